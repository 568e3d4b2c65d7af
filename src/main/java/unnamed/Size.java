/*
 * Mutable width and height pair passed between widgets and layouts. Its toString gives, for
 * example, "width:40 height:12".
 */
package unnamed;

public final class Size {
    public int width;
    public int height;

    public Size(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public final String toString() {
        return new StringBuffer().append("width:")
                                 .append(width)
                                 .append(" height:")
                                 .append(height)
                                 .toString();
    }
}

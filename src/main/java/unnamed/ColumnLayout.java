/*
 * Lays out a container's children in one row across the full canvas width. Each child gets a
 * column as wide as its weight times that width and is centred in it. Children beyond the weights
 * are packed at their own width. The container then takes the canvas width and the tallest child's
 * height.
 */
package unnamed;

import java.util.Vector;

public final class ColumnLayout extends Handler {
    private float[] columnWeights;

    public ColumnLayout(final float[] columnWeights) {
        this.columnWeights = columnWeights;
    }

    public final void handle(final Container container) {
        final int mywidth = MainCanvas.getInstance().getWidth();

        final Vector vector = container.getChildren();

        int x = 0;
        int h = 0;

        for (int i = 0; i < vector.size(); i++) {
            final int xx;

            final Widget widget = (Widget) vector.elementAt(i);

            final Size size = widget.getEffectiveSize();

            if (i < columnWeights.length) {
                // For example, weight 0.25 on a 240-pixel canvas gives a 60-pixel column, so a
                // 40-wide child starts 10 pixels into it.
                final int w = ExerciseXmlHandler.round(columnWeights[i] * mywidth);

                xx = x + (w - size.width) / 2;
                x += w;
            } else {
                System.out.println("Warning more columns than components");
                xx = x;
                x += size.width;
            }

            widget.setPosition(xx, 0);

            if (size != null) {
                widget.setWidth(size.width);
                widget.setHeight(size.height);
            }

            h = Math.max(h, widget.getHeight());
        }

        container.setWidth(mywidth);
        container.setHeight(h);
    }
}

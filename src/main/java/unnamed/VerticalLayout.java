/*
 * Stacks a container's children from top to bottom at x 0, each one sized to its effective size.
 * The container is then sized to the widest child and the sum of all the heights.
 */
package unnamed;

import java.util.Vector;

final class VerticalLayout extends Handler {
    public final void handle(final Container container) {
        final Vector vector = container.getChildren();

        int y = 0;
        int w = 0;

        for (int i = 0; i < vector.size(); i++) {
            final Widget component = (Widget) vector.elementAt(i);

            component.setPosition(0, y);

            final Size size = component.getEffectiveSize();

            // With no effective size, the child keeps its current size, and that size still counts
            // toward the totals.
            if (size != null) {
                component.setWidth(size.width);
                component.setHeight(size.height);
            }

            y += component.getHeight();
            w = Math.max(w, component.getWidth());
        }

        container.setWidth(w);
        container.setHeight(y);
    }
}

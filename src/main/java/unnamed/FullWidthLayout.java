/*
 * Stacks the container's children top to bottom at x 0. Each child gets the parent's width minus
 * the container's x and its own effective height, and the container's height becomes the sum of
 * those heights.
 */
package unnamed;

import java.util.Vector;

final class FullWidthLayout extends Handler {
  public final void handle(Container container) {
    Container parent = (Container) container.getParent();
    int parentWidth = parent.getWidth() - container.x;
    container.setWidth(parentWidth);
    int yOffset = 0;
    Vector children = container.getChildren();
    for (int i = 0; i < children.size(); i++) {
      Widget child = (Widget) children.elementAt(i);
      child.setWidth(parentWidth);
      // The width is set first, so the effective size is read with the final width in place.
      Size preferredSize = child.getEffectiveSize();
      child.setPosition(0, yOffset);
      child.setHeight(preferredSize.height);
      yOffset += preferredSize.height;
    }
    container.setWidth(parentWidth);
    container.setHeight(yOffset);
  }
}

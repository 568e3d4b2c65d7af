package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A node of the widget tree: a widget, or the canvas at its root, which has no parent.
 */
public interface Node {
	int getX();

	int getY();

	int getAbsoluteX();

	int getAbsoluteY();

	/**
	 * Null for the canvas at the root.
	 */
	Node getParent();

	int getColor();

	Font getFont();
}

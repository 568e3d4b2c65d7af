/*
 * Base for drawable elements: subclasses supply getPreferredSize and paint, may override the
 * pointer and key hooks (which by default do not consume events), and get tick calls only by
 * returning true from needsTick. getEffectiveSize merges the preferred size with an optional hint,
 * and requestRelayout asks a Container parent to invalidate. Repaints go through the MainCanvas
 * singleton, either for the whole screen or for a region found by walking the parent chain.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base UI node; position is relative to the parent, and a missing font or colour is inherited up
 * the parent chain.
 */
public abstract class Widget implements Node {
	public int x;
	public int y;
	private int width;
	private int height;
	private Size sizeHint;
	/**
	 * -1 means no own colour, so getColor defers to the parent.
	 */
	private int color = -1;
	private boolean visible = true;
	protected boolean shown = true;
	private boolean focused;
	private boolean focusable = true;
	/**
	 * Cleared automatically whenever the widget loses focus.
	 */
	private boolean focusPending;
	private Font font;
	private Node parent;
	private String name;

	public final void setName(String name) {
		this.name = name;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.name).append(" x:").append(this.x).append(" y:").append(this.y);
		return sb.toString();
	}

	public final void requestRelayout() {
		Node node = this.getParent();
		// Only a Container parent is told to relayout; any other parent, or none, leaves layout
		// unchanged.
		if (node != null && node instanceof Container) {
			((Container) node).invalidate();
		}

	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}

	public final int getAbsoluteX() {
		int absX = 0;
		int x = this.x;
		Node parent = this.getParent();
		if (parent != null) {
			// Recurses through the parents, so the result is the sum of x over the whole chain.
			absX = parent.getAbsoluteX();
		}

		return x + absX;
	}

	public final int getAbsoluteY() {
		int absY = 0;
		int y = this.y;
		Node parent = this.getParent();
		if (parent != null) {
			absY = parent.getAbsoluteY();
		}

		return y + absY;
	}

	public final void setSizeHint(Size size) {
		this.sizeHint = size;
	}

	public final void setSize(int width, int height) {
		this.sizeHint = new Size(width, height);
	}

	public final Size getSizeHint() {
		return this.sizeHint;
	}

	public final Size getEffectiveSize() {
		// Takes the larger value per dimension, writing into the Size that getPreferredSize
		// returned: preferred 40x20 with hint 30x25 gives 40x25.
		Size preferredSize = this.getPreferredSize();
		if (this.sizeHint != null) {
			if (this.sizeHint.width > preferredSize.width) {
				preferredSize.width = this.sizeHint.width;
			}

			if (this.sizeHint.height > preferredSize.height) {
				preferredSize.height = this.sizeHint.height;
			}
		}

		return preferredSize;
	}

	public abstract Size getPreferredSize();

	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
		if (!focused && this.focusPending) {
			this.focusPending = false;
		}

	}

	public final boolean isFocused() {
		return this.focused;
	}

	public abstract void paint(Graphics g);

	boolean needsTick() {
		return false;
	}

	void tick() {
	}

	protected boolean onPointerPressed(int x, int y) {
		return false;
	}

	protected boolean onPointerDragged(int startX, int startY, int endX, int endY) {
		return false;
	}

	protected boolean onPointerReleased() {
		return false;
	}

	public boolean onKeyPressed(int keyCode) {
		return false;
	}

	public boolean onKeyReleased(int keyCode) {
		return false;
	}

	// The delay is ignored; a full repaint is requested right away.
	public static void requestRepaint(int delay) {
		MainCanvas instance = MainCanvas.getInstance();
		instance.repaint();
	}

	public final void repaintArea() {
		MainCanvas instance = MainCanvas.getInstance();
		int x = this.x;
		int y = this.y;
		Node parent = this.getParent();

		// Unlike getScreenPosition, each Container ancestor also adds its offset: a widget at
		// (5,10) inside a container at (0,30) with offset (0,-20) is repainted at (5,20).
		while (parent != null) {
			x += parent.getX();
			y += parent.getY();
			if (parent instanceof Container) {
				Container container = (Container) parent;
				x += container.getOffsetX();
				y += container.getOffsetY();
			}

			parent = parent.getParent();
		}

		instance.repaintRegion(x, y, this.getWidth(), this.getHeight());
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public final int getColor() {
		// With no colour set and no parent, this throws NullPointerException; the same holds for
		// getFont.
		return this.color != -1 ? this.color : this.getParent().getColor();
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public Font getFont() {
		return this.font != null ? this.font : this.getParent().getFont();
	}

	public final void setFont(Font font) {
		this.font = font;
	}

	public Node getParent() {
		return this.parent;
	}

	public final void setParent(Node parent) {
		this.parent = parent;
	}

	public final boolean isShown() {
		return this.shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public final boolean isFocusable() {
		return this.focusable;
	}

	public final void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public final boolean isFocusPending() {
		return this.focusPending;
	}

	public final void setFocusPending(boolean pending) {
		this.focusPending = pending;
	}

	/**
	 * Passes the result to setScreenBounds rather than a repaint; the width and height are passed
	 * unchanged.
	 */
	public final void repaintAt(int x, int y, int width, int height) {
		MainCanvas instance = MainCanvas.getInstance();
		int finalX = x;
		int finalY = y;
		Node parent = this.getParent();

		// Accumulate offsets up to, but not including, the child of the window.
		while (parent != null) {
			Node grandParent = parent.getParent();
			// The ancestor whose parent is a Window is not added, so coordinates end up relative
			// to that ancestor.
			if (grandParent != null && grandParent instanceof Window) {
				break;
			}

			finalX += parent.getX();
			finalY += parent.getY();
			parent = parent.getParent();
		}

		instance.setScreenBounds(finalX, finalY, width, height);
	}

	public final Iso8601 getScreenPosition() {
		// Sums x and y over every ancestor, with no Container offsets.
		int px = this.x;
		int py = this.y;
		Node parent = this.getParent();

		while (parent != null) {
			px += parent.getX();
			py += parent.getY();
			parent = parent.getParent();
		}

		return new Iso8601(px, py);
	}

	public final boolean containsPoint(int x, int y) {
		Iso8601 position = this.getScreenPosition();
		// Bounds are strict: with a screen x of 10 and a width of 20, only x values 11 to 29
		// match, and the edges 10 and 30 do not.
		if (!(x > position.first) || !(x < position.first + this.getWidth())
				|| !(y > position.second) || !(y < position.second + this.getHeight())) {
			return false;
		}

		return true;
	}
}

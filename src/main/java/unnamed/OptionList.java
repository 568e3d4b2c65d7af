/*
 * Abstract popup list widget that keeps a vector of items, a selected index and one listener, and
 * leaves mapping a pointer y position to an index to subclasses through indexAt. UP and DOWN keys
 * move the selection, FIRE or a valid pointer press confirms it, and LEFT or onCancel cancels.
 * Confirming or cancelling closes the widget and sends the listener either the selected index as
 * an Integer or null. The static helpers build shared translated option vectors on first use.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public abstract class OptionList extends Widget {
	/**
	 * Built on the first call, then the same vector is returned to every caller.
	 */
	private static Vector yesNoChoices;
	private static Vector okChoices;

	protected Vector items = new Vector();
	protected int selected;
	protected ComponentListener listener;

	/**
	 * Returns a vector containing "Yes" and "No" possibly localized
	 * alternatives. Do not modify the contents of this vector.
	 */
	public static Vector yesNoOptions() {
		if (yesNoChoices == null) {
			yesNoChoices = new Vector();
			yesNoChoices.addElement(LanguageManager.translate("Yes"));
			yesNoChoices.addElement(LanguageManager.translate("No"));
		}
		return yesNoChoices;
	}

	/**
	 * Returns a vector containing "Ok" possibly localized alternative. Do not
	 * modify the contents of this vector.
	 */
	public static Vector okOptions() {
		if (okChoices == null) {
			okChoices = new Vector();
			okChoices.addElement(LanguageManager.translate("Ok"));
		}
		return okChoices;
	}

	public Size getPreferredSize() {
		final Font font = getFont();
		int width = 0;
		int iconHeight = 0;
		for (int i = 0; i < items.size(); ++i) {
			final Object item = items.elementAt(i);
			int itemWidth = font.stringWidth(item.toString());
			if (item instanceof MenuItem && ((MenuItem) item).icon != null) {
				final Image icon = ((MenuItem) item).icon;
				itemWidth += icon.getWidth() + 2;
				iconHeight = Math.max(iconHeight, icon.getHeight());
			}
			width = Math.max(width, itemWidth);
		}
		// One font line per item plus a 10 pixel margin; for example, 3 items with a 12 pixel font
		// give 36 + 10 = 46.
		int height = font.getHeight() * items.size();
		width += 10;
		height += 10;
		return new Size(width, height);
	}

	public void onCancel() {
		if (listener != null) {
			listener.handleEvent(this, null);
		}
		close();
	}

	public final boolean onPointerPressed(final int x, final int y) {
		boolean b = false;
		final Font font = getFont();
		// An index below 0 or past the last item leaves the selection unchanged and returns false.
		int index = indexAt(y);
		if (index >= 0 && index < items.size()) {
			selected = index;
			confirm();
			b = true;
		}
		return b;
	}

	public abstract int indexAt(int y);

	public final boolean onKeyPressed(final int key) {
		boolean b = false;
		if (isShown()) {
			final int action = MainCanvas.getInstance().getGameAction(key);
			switch (action) {
			case Canvas.UP:
				if (selected > 0) {
					--selected;
					b = true;
				}
				break;
			case Canvas.DOWN:
				if (selected < items.size() - 1) {
					++selected;
					b = true;
				}
				break;
			case Canvas.FIRE:
				confirm();
				b = true;
				break;
			case Canvas.LEFT: {
				// The listener is copied because close clears the field; unlike onCancel, the
				// listener is told after the widget has closed.
				final ComponentListener listener = this.listener;
				close();
				if (listener != null) {
					listener.handleEvent(this, null);
				}
				b = true;
				break;
			}
			}
			if (b) {
				requestRepaint(1231);
			}
		}
		return b;
	}

	public final void setItems(final Vector items) {
		this.items = items;
		selected = 0;
	}

	public final void setListener(final ComponentListener listener) {
		this.listener = listener;
	}

	protected final void setSelectedIndex(final int value) {
		this.selected = value;
	}

	protected final void close() {
		setShown(false);
		// Items become null here, so setItems must be called again before the list is sized or
		// used.
		items = null;
		listener = null;
		setSize(0, 0);
		repaintArea();
	}

	private void confirm() {
		// With no listener set, confirming does nothing and the list stays open.
		if (this.listener != null) {
			final ComponentListener listener = this.listener;
			close();
			listener.handleEvent(this, new Integer(selected));
		}
	}
}

package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Component that displays a single-line text label.
 * 
 */
public final class Label extends Widget {
	/** The text of this label. */
	private String text;
	
	/** The text position. */
	private int anchor = 0;
	
	/** The cached preferred size of this widget. */
	private Size cachedSize;

	/**
	 * Constructs a new label.
	 * 
	 * @param text
	 *            the text of the label
	 */
	public Label(final String text) {
		this.text = text;
		setFont(UiPainter.fontMedium);
		// A label takes no focus.
		setFocusable(false);
	}

	/**
	 * Sets the text that the label is to display.
	 * 
	 * @param text
	 *            the text of the label
	 */
	public final void setText(final String text) {
		this.text = text;

		if (getParent() != null) {
			repaintArea();
		}

		// The cached size must be dropped before relayout, or the old text width would be reused.
		cachedSize = null;
		requestRelayout();
	}

	/**
	 * Returns the text of the label.
	 * 
	 * @return The text of the label.
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Paints the text of this label in black.
	 * 
	 * @param graphics
	 *            the graphics context of this component
	 */
	public final void paint(final Graphics graphics) {
		graphics.setColor(0x000000);
		// A 3 px inset on each side, matching the 6 px added in the preferred size.
		graphics.translate(3, 3);
		
		graphics.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Widget#getPreferredSize()
	 */
	public final Size getPreferredSize() {
		if (cachedSize == null) {
			final Font font = getFont();
			// Computed once from the font in use at that time; only setText clears it, so changing
			// the font later keeps the old size.
			cachedSize = new Size(font.stringWidth(text) + 6, font.getHeight() + 6);
		}

		return cachedSize;
	}
}

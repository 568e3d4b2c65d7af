package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A popup that slides up from the bottom of the screen.
 */
public final class SlidingPopup extends OptionList {
	/**
	 * Rebuilt in layout only when the effective size changes, so repeated layouts reuse the panel
	 * image.
	 */
	private Image background;
	private String message;
	private int align = 0;
	private long startTime;
	private int animState;
	private int baseY;
	private boolean laidOut;

	public SlidingPopup() {
		// Items are drawn in the widget color, so the popup's text color is taken from the palette
		// here.
		setColor(UiPainter.getColor("16"));
	}

	/**
	 * Sets a message to be displayed in the popup before the choices it
	 * contains.
	 * 
	 * @param message
	 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Sets the alignment of the items in the list. Default is 0 (left).
	 * 
	 * @param align
	 *            0 aligns left, 2 aligns right, any other value centers
	 */
	public final void setAlign(int align) {
		this.align = align;
	}

	/**
	 * Adds the height of the wrapped message plus one blank line above the item rows. The message
	 * wraps to the wider of the list width and any size hint.
	 */
	public final Size getPreferredSize() {
		final Size size = super.getPreferredSize();
		if (message != null) {
			int availableWidth = size.width;
			final Size hint = getSizeHint();
			if (hint != null) {
				availableWidth = Math.max(availableWidth, hint.width);
			}
			final Font font = getFont();
			// Called with no Graphics, only to measure the wrapped text height. It uses the same
			// margins as paint, so the measured size matches what is drawn.
			final int textHeight = UiPainter.drawWrappedText(null, 10, 10, 10,
					availableWidth - 2 * 10,
					font, message, false);
			size.height += textHeight + font.getHeight();
		}
		return size;
	}

	public final void layout(final Size sizeHint) {
		if (sizeHint != null) {
			setSizeHint(sizeHint);
		}
		final Size size = getEffectiveSize();

		// create the background image when missing or of the wrong size
		if (background == null || background.getWidth() != size.width
				|| background.getHeight() != size.height) {
			background = UiPainter.createPanelImage(size.width, size.height,
					175);
		}
		final int width = background.getWidth();
		final int height = background.getHeight();
		setSize(width, height);
		setWidth(width);
		setHeight(height);
		laidOut = true;
	}

	/**
	 * Lays out lazily before capturing baseY, because the slide is computed from the laid-out
	 * height. Every call, including one that hides the popup, restarts the pop-up animation.
	 */
	public final void setShown(final boolean value) {
		if (value && !laidOut) {
			layout(null);
		}
		this.baseY = getY();
		this.startTime = System.currentTimeMillis();
		this.animState = ANIM_POP_UP;
		tick();
		super.setShown(value);
	}

	/**
	 * Unlike the base class, this does not close at once. The listener is told first, and close()
	 * runs when the close animation ends in tick().
	 */
	public final void onCancel() {
		if (this.listener != null) {
			this.listener.handleEvent(this, null);
		}
		this.startTime = System.currentTimeMillis();
		this.animState = ANIM_CLOSE;
	}

	public final void paint(final Graphics g) {
		if (background != null) {
			g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
			final int availableWidth = getWidth() - 2 * 10;

			// Message first, then one blank line, then items. indexAt must follow the same offsets
			// or taps select the wrong row.
			int y = 10;
			if (message != null) {
				g.setColor(0xFFFFFF);
				y += UiPainter.drawWrappedText(g, 10, y, 10, availableWidth,
						getFont(), message, false);
				y += getFont().getHeight();
			}
			for (int i = 0; i < items.size(); ++i) {
				final String s = items.elementAt(i).toString();
				final int itemY = y + i * getFont().getHeight();
				if (i == selected) {
					g.setColor(UiPainter.getColor("17"));
					g.fillRect(10, itemY, availableWidth, getFont()
							.getHeight());
				}
				g.setColor(getColor());
				final int stringWidth = getFont().stringWidth(s);
				int x;
				switch (align) {
				case 0:
					x = 10;
					break;
				case 2:
					// With width 100 and stringWidth 30, x is 100 - 10 - 30 = 60.
					x = availableWidth - 10 - stringWidth;
					break;
				default:
					x = 10 + (availableWidth - stringWidth) / 2;
					break;
				}
				g.drawString(s, x, itemY, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	private static final int ANIM_NONE = 0;
	private static final int ANIM_POP_UP = 1;
	private static final int ANIM_CLOSE = 2;

	/**
	 * Call this repeatedly while animating. A value of -1 for y means the position is left
	 * unchanged.
	 */
	public final void tick() {
		if (this.animState != ANIM_NONE) {
			int y = -1;
			final long currentTime = System.currentTimeMillis();
			// The travel d is 110% of the height. With a height of 100, d is 110.
			final int d = ExerciseXmlHandler.round(getHeight() * 1.10d);
			switch (this.animState) {
			case ANIM_POP_UP:
				final double t = Math.min(1.0d, (currentTime - this.startTime)
						/ (double) 500);
				// Over 500 ms, with height 100: y starts at baseY + 100, fully below. At t = 1 the
				// formula gives about baseY + 100 - 98 = baseY + 2, so y is then snapped to baseY
				// exactly.
				y = this.baseY
						+ ExerciseXmlHandler.round(Math.sin(Math.PI + t * Math.PI * 0.65d) * (double) d)
						+ getHeight();
				if (t == 1.0d) {
					this.animState = ANIM_NONE;
					y = this.baseY;
				}
				break;
			case ANIM_CLOSE:
				// cancel event was already delivered
				final double t2 = Math.min(1.0d, (currentTime - this.startTime)
						/ (double) 250);
				// Over 250 ms, with height 100: y starts near baseY + 100 - 89 = baseY + 11 and
				// ends at baseY + 100, out of view. The popup then closes.
				y = this.baseY
						+ ExerciseXmlHandler.round(Math.sin((1.7d * Math.PI) + t2 * Math.PI * 0.3d)
								* (double) d)
						+ getHeight();
				if (t2 == 1.0d) {
					this.animState = ANIM_NONE;
					close();
				}
				break;
			}
			if (y != -1) {
				setPosition(this.getX(), y);
				requestRepaint(123);
			}
		}
	}

	public final int indexAt(final int y) {
		final int availableWidth = getWidth() - 2 * 10;
		int itemY = 10;
		if (message != null) {
			itemY += UiPainter.drawWrappedText(null, 10, 10, 10, availableWidth,
					getFont(), message, false);
			itemY += getFont().getHeight();
		}
		// Rows are one font height tall, measured from the first item. Callers must range-check
		// the result, since it can be negative or past the last item.
		return (y - itemY) / getFont().getHeight();
	}
}

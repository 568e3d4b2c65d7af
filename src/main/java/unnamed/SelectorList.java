package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectorList extends Widget {
	private MenuItem[] items;
	private Image buffer;
	private int selectedIndex = -1;
	private int rowHeight;
	private Size itemSize;
	private int padding;
	private int animState;
	private double animOffset;
	private long animStart;
	private ComponentListener listener;

	public SelectorList(Font font) {
		this((MenuItem[]) null, font);
	}

	public SelectorList(MenuItem[] items, Font font) {
		this.items = items;
		this.setFont(font);
		this.setItems(items);
		this.padding = font.charWidth('@');
		this.rowHeight = 2 + Math.max(this.itemSize != null ? this.itemSize.height : 0,
				ExerciseXmlHandler.round((double) font.getHeight() * 1.5D));
	}

	public final void setItems(MenuItem[] items) {
		this.items = items;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				MenuItem item = items[i];
				if (item.icon != null) {
					this.itemSize = new Size(item.icon.getWidth(), item.icon.getHeight());
				}
			}

			this.selectedIndex = 0;
		}

		this.requestRelayout();
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final void setListener(ComponentListener l) {
		this.listener = l;
	}

	public final Size getPreferredSize() {
		Font font = this.getFont();
		int maxWidth = 1;
		if (this.items != null) {
			for (int i = 0; i < this.items.length; i++) {
				String text = this.items[i].toString();
				int textWidth = font.stringWidth(text);
				if (textWidth > maxWidth) {
					maxWidth = textWidth;
				}
			}
		}

		if (this.itemSize != null) {
			maxWidth += this.itemSize.width + this.padding;
		}

		int itemCount = this.items != null ? this.items.length : 0;
		return new Size(maxWidth + (this.padding << 1), this.rowHeight * itemCount);
	}

	public final void paint(Graphics g) {
		if (this.items != null) {
			if (this.buffer == null || this.buffer.getWidth() != this.getWidth()) {
				int width = this.getWidth();
				int height = this.rowHeight;
				int[] pixels = new int[width * height];
				this.buffer = Image.createImage(width, height);
				Graphics graphics = this.buffer.getGraphics();
				graphics.setColor(8947848);
				graphics.fillRoundRect(0, 0, width, height, this.padding / 2, this.padding / 2);
				graphics.fillRect(0, 0, this.padding, height);
				this.buffer.getRGB(pixels, 0, width, 0, 0, width, height);

				// White becomes fully transparent, everything else half-transparent.
				for (int i = 0; i < pixels.length; i++) {
					int pixel = pixels[i] & 16777215;
					if (pixel != 16777215) {
						pixels[i] = pixel | 0x80000000;
					} else {
						pixels[i] = '\u0000';
					}
				}

				this.buffer = Image.createRGBImage(pixels, width, height, true);
			}

			Image image = this.buffer;
			int x = this.x;
			int y = this.selectedIndex * this.rowHeight + (int) (this.animOffset * (double) this.rowHeight + 0.5D);
			g.drawImage(image, x, y, 20);
			int color = this.getColor();
			g.setColor(color);

			for (int j = 0; j < this.items.length; j++) {
				MenuItem item = this.items[j];
				UiPainter.drawText(g, item, j * this.rowHeight, 0, this.rowHeight);
			}

			MainCanvas.getInstance().setScreenBounds(x, y, image.getWidth(), image.getHeight());
		}
	}

	protected final boolean onPointerPressed(int x, int y) {
		int index = y / this.rowHeight;
		if (this.items != null && index < this.items.length) {
			this.selectedIndex = index;
			this.notifySelection();
		}

		return false;
	}

	public final boolean onKeyPressed(int keyCode) {
		boolean consumed = false;
		MainCanvas instance = MainCanvas.getInstance();
		switch (instance.getGameAction(keyCode)) {
		case Canvas.UP:
			if (this.items != null && this.selectedIndex > 0) {
				if (this.animState != 0 && this.selectedIndex > 1) {
					--this.selectedIndex;
				} else if (this.animState == 0) {
					this.animStart = System.currentTimeMillis();
					this.animState = 1;
				}

				consumed = true;
			}
			break;
		case Canvas.DOWN:
			if (this.items != null && this.selectedIndex < this.items.length - 1) {
				if (this.animState != 0 && this.selectedIndex < this.items.length - 2) {
					++this.selectedIndex;
				} else if (this.animState == 0) {
					this.animStart = System.currentTimeMillis();
					this.animState = 2;
				}

				consumed = true;
			}
			break;
		case Canvas.FIRE:
			if (this.animState == 0) {
				this.notifySelection();
			}
		}

		if (consumed) {
			requestRepaint(200);
		}

		return consumed;
	}

	final boolean needsTick() {
		return true;
	}

	final void tick() {
		if (this.animState != 0) {
			long elapsed = Math.min(250L, System.currentTimeMillis() - this.animStart);
			double phase = (double) elapsed / 500.0D * 3.141592653589793D
					+ (this.animState == 1 ? 3.141592653589793D : 0.0D);
			this.animOffset = Math.sin(phase);
			if (elapsed == 250L) {
				switch (this.animState) {
				case Canvas.UP:
					--this.selectedIndex;
					break;
				case 2:
					++this.selectedIndex;
				}

				this.animState = 0;
				this.animOffset = 0.0D;
			}

			requestRepaint(210);
		}
	}

	private void notifySelection() {
		if (this.listener != null) {
			this.listener.handleEvent(this, new Integer(this.selectedIndex));
		}

	}
}

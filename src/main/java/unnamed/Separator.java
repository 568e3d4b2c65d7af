/*
 * Non-focusable widget, canvas-wide and three pixels tall, painting a one-pixel line inset two
 * pixels each side.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Separator extends Widget {
	public Separator() {
		this.setFocusable(false);
	}

	public final void paint(Graphics g) {
		g.fillRect(2, 1, this.getWidth() - 4, 1);
	}

	public final Size getPreferredSize() {
		int width = MainCanvas.getInstance().getWidth();
		int height = 3;
		return new Size(width, height);
	}
}

package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A plain canvas, made only to read the screen size.
 */
final class AppCanvas extends Canvas {
	/**
	 * Left empty: nothing in this class draws.
	 */
	protected final void paint(Graphics g) {
	}
}

/*
 * Stand-in for JSR 226 (Scalable 2D Vector Graphics), which no registry serves: a plain
 * renderer that lets the program run. It draws an image as the frame of its viewport.
 */
package javax.microedition.m2g;

import javax.microedition.lcdui.Graphics;

public class ScalableGraphics {
	private Graphics target;

	private ScalableGraphics() {
	}

	public static ScalableGraphics createInstance() {
		return new ScalableGraphics();
	}

	public void bindTarget(Object target) {
		this.target = (Graphics) target;
	}

	public void releaseTarget() {
		target = null;
	}

	public void render(int x, int y, ScalableImage image) {
		// Only an outline; JSR 226 draws the image itself.
		target.drawRect(x, y, image.getViewportWidth() - 1, image.getViewportHeight() - 1);
	}
}

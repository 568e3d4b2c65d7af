/*
 * Stand-in for JSR 226 (Scalable 2D Vector Graphics), which no registry serves: a plain
 * renderer that lets the program run. Its canvas shows the image's frame; nothing moves.
 */
package javax.microedition.m2g;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SVGAnimator {
	private final SVGImage image;
	private final Canvas canvas = new Canvas() {
		protected void paint(Graphics g) {
			ScalableGraphics renderer = ScalableGraphics.createInstance();
			renderer.bindTarget(g);
			renderer.render(0, 0, image);
			renderer.releaseTarget();
		}
	};
	private float timeIncrement;

	private SVGAnimator(SVGImage image) {
		this.image = image;
	}

	public static SVGAnimator createAnimator(SVGImage image) {
		return new SVGAnimator(image);
	}

	/**
	 * Unused here, unlike JSR 226, which rejects increments of zero or less.
	 */
	public void setTimeIncrement(float timeIncrement) {
		this.timeIncrement = timeIncrement;
	}

	public Object getTargetComponent() {
		return canvas;
	}

	public void play() {
		canvas.repaint();
	}
}

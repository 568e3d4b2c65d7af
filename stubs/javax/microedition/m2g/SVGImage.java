/*
 * Stand-in for JSR 226 (Scalable 2D Vector Graphics), which no registry serves: a plain
 * renderer that lets the program run. An SVG image is a scalable image with nothing more.
 */
package javax.microedition.m2g;

/**
 * JSR 226's document access is absent.
 */
public class SVGImage extends ScalableImage {
	SVGImage() {
	}
}

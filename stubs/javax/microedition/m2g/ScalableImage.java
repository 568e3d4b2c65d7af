/*
 * Stand-in for JSR 226 (Scalable 2D Vector Graphics), which no registry serves: a plain
 * renderer that lets the program run. An image keeps the size the SVG gives and a viewport.
 */
package javax.microedition.m2g;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ScalableImage {
	int width;
	int height;
	private int viewportWidth;
	private int viewportHeight;

	/**
	 * Reads the SVG document; its root's width and height become the image's size and first
	 * viewport.
	 */
	public static ScalableImage createImage(InputStream stream, ExternalResourceHandler handler) throws IOException {
		// The handler is ignored here; JSR 226 asks it for external resources.
		KXmlParser parser = new KXmlParser();
		try {
			parser.setInput(new InputStreamReader(stream, "utf-8"));
			parser.nextTag();
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
		if (!"svg".equals(parser.getName())) {
			throw new IOException("Not an SVG document");
		}
		SVGImage image = new SVGImage();
		image.width = length(parser, "width");
		image.height = length(parser, "height");
		image.setViewportWidth(image.width);
		image.setViewportHeight(image.height);
		return image;
	}

	/** The leading number of a length attribute such as "120px"; 0 when there is none. */
	private static int length(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		int end = 0;
		while (value != null && end < value.length() && Character.isDigit(value.charAt(end))) {
			end++;
		}
		return end > 0 ? Integer.parseInt(value.substring(0, end)) : 0;
	}

	public void setViewportWidth(int width) {
		viewportWidth = width;
	}

	public void setViewportHeight(int height) {
		viewportHeight = height;
	}

	public int getViewportWidth() {
		return viewportWidth;
	}

	public int getViewportHeight() {
		return viewportHeight;
	}
}

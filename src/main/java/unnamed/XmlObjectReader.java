package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an XML-RPC methodResponse: int and i4 as Integer, boolean as Boolean, base64 as byte[],
 * array as Vector, struct as Hashtable, string or bare text as String, and a fault as an
 * Exception with its faultString.
 */
public final class XmlObjectReader {
	private final XmlPullParser parser;

	public XmlObjectReader(XmlPullParser parser) {
		this.parser = parser;
	}

	/**
	 * Returns the first value of the response, or null when it holds none.
	 */
	public final Object read() throws IOException, XmlPullParserException {
		boolean fault = false;
		int event;
		// Skips everything up to the first value, so the params and fault wrappers need no
		// handling of their own.
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && "fault".equals(parser.getName())) {
				fault = true;
			} else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
				Object value = readValue();
				if (fault) {
					// A fault's value must be a struct, or the cast throws ClassCastException;
					// only faultString is kept.
					return new Exception((String) ((Hashtable) value).get("faultString"));
				}
				return value;
			}
		}
		return null;
	}

	/**
	 * Reads from a value's start tag to its end tag.
	 */
	private Object readValue() throws IOException, XmlPullParserException {
		// Bare text with no type tag is a string; when several text events come, the last one
		// wins.
		String text = "";
		Object value = null;
		int event;
		// Whitespace between tags arrives as TEXT too; a typed child overrides it through value.
		while ((event = next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.TEXT) {
				text = parser.getText();
			} else if (event == XmlPullParser.START_TAG) {
				value = readTyped(parser.getName());
			}
		}
		// A typed child wins over text, and an empty value element gives the empty string.
		return value != null ? value : text;
	}

	private Object readTyped(String type) throws IOException, XmlPullParserException {
		if ("array".equals(type)) {
			Vector array = new Vector();
			int event;
			// Runs until the array's own end tag, so the inner data end tag is passed over.
			while ((event = next()) != XmlPullParser.END_TAG || !type.equals(parser.getName())) {
				if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
					array.addElement(readValue());
				}
			}
			return array;
		}
		if ("struct".equals(type)) {
			Hashtable struct = new Hashtable();
			String name = null;
			int event;
			while ((event = next()) != XmlPullParser.END_TAG || !type.equals(parser.getName())) {
				// The name must come before its value; a value with no name before it is put under
				// null, and Hashtable throws NullPointerException.
				if (event == XmlPullParser.START_TAG && "name".equals(parser.getName())) {
					name = readText();
				} else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
					struct.put(name, readValue());
				}
			}
			return struct;
		}
		String text = readText();
		if ("int".equals(type) || "i4".equals(type)) {
			// Whitespace around the digits is trimmed; anything else that is not a number throws
			// NumberFormatException.
			return new Integer(Integer.parseInt(text.trim()));
		}
		if ("boolean".equals(type)) {
			// Only "1" is true; "true" gives false.
			return new Boolean("1".equals(text.trim()));
		}
		if ("base64".equals(type)) {
			return Base64.decode(text);
		}
		return text;
	}

	/**
	 * Reads the text up to the end tag of the element it is in.
	 */
	private String readText() throws IOException, XmlPullParserException {
		StringBuffer text = new StringBuffer();
		// Stops at the first event that is not text, normally the end tag.
		while (next() == XmlPullParser.TEXT) {
			text.append(parser.getText());
		}
		return text.toString();
	}

	private int next() throws IOException, XmlPullParserException {
		int event = parser.next();
		// Turns a truncated response into an exception instead of an endless loop.
		if (event == XmlPullParser.END_DOCUMENT) {
			throw new XmlPullParserException("Unexpected end of response");
		}
		return event;
	}
}

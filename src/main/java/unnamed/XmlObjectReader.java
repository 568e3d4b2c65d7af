package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads an XML-RPC methodResponse: int and i4 as Integer, boolean as Boolean, base64 as byte[],
 * array as Vector, struct as Hashtable, string or bare text as String, and a fault as an
 * Exception with its faultString.
 */
public final class XmlObjectReader {
	private final Node2 node;

	public XmlObjectReader(Node2 node) {
		this.node = node;
	}

	/**
	 * Returns the first value of the response, or null when it holds none.
	 */
	public final Object read() throws IOException, ParseException {
		boolean fault = false;
		int event;
		while ((event = node.nextEvent()) != 1) {
			if (event == 2 && "fault".equals(node.getTagName())) {
				fault = true;
			} else if (event == 2 && "value".equals(node.getTagName())) {
				Object value = readValue();
				if (fault) {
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
	private Object readValue() throws IOException, ParseException {
		String text = "";
		Object value = null;
		int event;
		while ((event = next()) != 3) {
			if (event == 4) {
				text = node.getText();
			} else if (event == 2) {
				value = readTyped(node.getTagName());
			}
		}
		return value != null ? value : text;
	}

	private Object readTyped(String type) throws IOException, ParseException {
		if ("array".equals(type)) {
			Vector array = new Vector();
			int event;
			while ((event = next()) != 3 || !type.equals(node.getTagName())) {
				if (event == 2 && "value".equals(node.getTagName())) {
					array.addElement(readValue());
				}
			}
			return array;
		}
		if ("struct".equals(type)) {
			Hashtable struct = new Hashtable();
			String name = null;
			int event;
			while ((event = next()) != 3 || !type.equals(node.getTagName())) {
				if (event == 2 && "name".equals(node.getTagName())) {
					name = readText();
				} else if (event == 2 && "value".equals(node.getTagName())) {
					struct.put(name, readValue());
				}
			}
			return struct;
		}
		String text = readText();
		if ("int".equals(type) || "i4".equals(type)) {
			return new Integer(Integer.parseInt(text.trim()));
		}
		if ("boolean".equals(type)) {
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
	private String readText() throws IOException, ParseException {
		StringBuffer text = new StringBuffer();
		while (next() == 4) {
			text.append(node.getText());
		}
		return text.toString();
	}

	private int next() throws IOException, ParseException {
		int event = node.nextEvent();
		if (event == 1) {
			throw new ParseException("Unexpected end of response");
		}
		return event;
	}
}

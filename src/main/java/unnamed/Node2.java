package unnamed;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML pull parser on kXML 2. Events use its codes: 1 end of document, 2 start tag, 3 end tag,
 * 4 text.
 */
public final class Node2 {
	private final KXmlParser parser = new KXmlParser();

	public final void setInput(java.io.Reader reader) throws ParseException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	public final void parse(java.io.Reader reader) throws ParseException {
		setInput(reader);
	}

	public final int nextEvent() throws IOException, ParseException {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	public final String getTagName() {
		return parser.getName();
	}

	public final String getText() {
		return parser.getText();
	}

	public final String getAttributeValue(String namespace, String name) {
		return parser.getAttributeValue(namespace, name);
	}

	public final String getAttribute(String namespace, String name) {
		return parser.getAttributeValue(namespace, name);
	}
}

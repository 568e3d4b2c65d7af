package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * An XML element: its namespace, name, attributes and namespace prefixes, and its children
 */
public final class Element extends TaggedList
{
	protected String namespace;
	protected String name;
	private Vector attributes; // contains triples of strings
	private TaggedList parent;
	private Vector prefixes; // contains pairs of strings (prefix and namespace)

	/**
	 * With a parent set, element creation is delegated to it, so children are built by the
	 * parent's factory.
	 */
	public final Element createElement(final String namespace, final String name) {
		return parent == null ? super.createElement(namespace, name)
				: parent.createElement(namespace, name);
	}

	public final String getName() {
		return name;
	}

	public final void parse(final XmlPullParser parser) throws IOException, XmlPullParserException {
		// Copies the namespace prefixes declared at this depth into prefixes as prefix/namespace
		// pairs.
		for (int pos = parser.getNamespaceCount(parser.getDepth() - 1); pos < parser.getNamespaceCount(parser
				.getDepth()); pos++) {
			final String k = parser.getNamespacePrefix(pos);
			final String v = parser.getNamespaceUri(pos);
			if (prefixes == null) {
				prefixes = new Vector();
			}
			prefixes.addElement(new String[] { k, v });

		}
		for (int j = 0; j < parser.getAttributeCount(); j++) {
			// Attributes are merged by namespace and name; a later duplicate overwrites the
			// earlier value.
			setAttribute(parser.getAttributeNamespace(j), parser.getAttributeName(j), parser.getAttributeValue(j));
		}
		if (parser.isEmptyElementTag()) {
			parser.nextToken();
		} else {
			parser.nextToken();
			super.parse(parser);
			// A non-empty element with no children gets an empty type-7 entry, so it still has
			// content.
			if (this.getChildCount() == 0) {
				addChild(7, "");
			}
		}
		parser.require(XmlPullParser.END_TAG, namespace, name);
		parser.nextToken();
	}

	private void setAttribute(String namespace, final String name, final String value) {
		if (attributes == null) {
			attributes = new Vector();
		}
		// A null namespace is stored as "" so the equals checks below never meet null.
		namespace = namespace == null ? "" : namespace;
		for (int i = attributes.size() - 1; i >= 0; i--) {
			final String[] e = (String[]) attributes.elementAt(i);
			if (e[0].equals(namespace) && e[1].equals(name)) {
				// A null value removes a matching entry; with no match, the null is stored as a
				// new entry.
				if (value == null) {
					attributes.removeElementAt(i);
				} else {
					e[2] = value;
				}
				return;
			}
		}
		attributes.addElement(new String[] { namespace, name, value });
	}

	protected final void setParent(final TaggedList taggedList) {
		parent = taggedList;
	}

	public final void write(final XmlSerializer serializer) throws IOException {
		// Prefixes are set before the start tag, keeping the order in which they were read.
		if (prefixes != null) {
			for (int i = 0; i < prefixes.size(); i++) {
				final String prefix = ((String[]) prefixes.elementAt(i))[0];
				final String namespace = ((String[]) prefixes.elementAt(i))[1];
				serializer.setPrefix(prefix, namespace);
			}
		}
		serializer.startTag(namespace, name);
		final int count = attributes == null ? 0 : attributes.size();
		for (int i = 0; i < count; i++) {
			final String namespace = ((String[]) attributes.elementAt(i))[0];
			final String name = ((String[]) attributes.elementAt(i))[1];
			final String value = ((String[]) attributes.elementAt(i))[2];
			serializer.attribute(namespace, name, value);
		}
		writeChildren(serializer);
		serializer.endTag(namespace, name);
	}
}

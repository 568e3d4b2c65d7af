/*
 * Holds one XML element between an XmlPull parser and serializer. parse must begin with the parser
 * on the element's start tag. It records the prefixes declared there and the attributes, lets
 * TaggedList read the content, and then steps past the matching end tag. write replays the
 * prefixes, the attributes in stored order, the children and the end tag.
 */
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
	/**
	 * Each triple is namespace, name and value, and a null namespace is stored as the empty
	 * string.
	 */
	private Vector entries; // contains triples of strings
	private TaggedList parent;
	/**
	 * The prefixes come from this element's own declarations, and write hands them to setPrefix
	 * before startTag so that they apply to this element's tag.
	 */
	private Vector pendingEntries; // contains pairs of strings (key and value)

	/**
	 * Once setParent has run, new elements come from the parent; until then they come from
	 * TaggedList itself.
	 */
	public final Element createElement(final String namesap, final String name) {
		return parent == null ? super.createElement(namesap, name)
				: parent.createElement(namesap, name);
	}

	public final String getName() {
		return name;
	}

	public final void parse(final XmlPullParser parser) throws IOException, XmlPullParserException {
		// Copies the namespace prefixes declared on this element into pendingEntries as
		// prefix/namespace pairs.
		for (int pos = parser.getNamespaceCount(parser.getDepth() - 1); pos < parser.getNamespaceCount(parser
				.getDepth()); pos++) {
			final String k = parser.getNamespacePrefix(pos);
			final String v = parser.getNamespaceUri(pos);
			if (pendingEntries == null) {
				pendingEntries = new Vector();
			}
			pendingEntries.addElement(new String[] { k, v });

		}
		for (int j = 0; j < parser.getAttributeCount(); j++) {
			putEntry(parser.getAttributeNamespace(j), parser.getAttributeName(j), parser.getAttributeValue(j));
		}
		if (parser.isEmptyElementTag()) {
			parser.nextToken();
		} else {
			parser.nextToken();
			super.parse(parser);
			// An element with separate start and end tags but nothing between them gets one empty
			// child here.
			if (this.getChildCount() == 0) {
				addChild(7, "");
			}
		}
		// This throws XmlPullParserException unless the parser stands on the end tag of this
		// namespace and name, so both must be set before parse.
		parser.require(XmlPullParser.END_TAG, namespace, name);
		parser.nextToken();
	}

	private void putEntry(String key, final String attr, final String level) {
		if (entries == null) {
			entries = new Vector();
		}
		key = key == null ? "" : key;
		// The search runs from the end. A repeated namespace and name pair overwrites the stored
		// value, and a null value removes the triple instead: putEntry(null, "id", null) deletes
		// the entry stored as "", "id".
		for (int i = entries.size() - 1; i >= 0; i--) {
			final String[] e = (String[]) entries.elementAt(i);
			if (e[0].equals(key) && e[1].equals(attr)) {
				if (level == null) {
					entries.removeElementAt(i);
				} else {
					e[2] = level;
				}
				return;
			}
		}
		entries.addElement(new String[] { key, attr, level });
	}

	protected final void setParent(final TaggedList taggedList) {
		parent = taggedList;
	}

	public final void write(final XmlSerializer serializer) throws IOException {
		if (pendingEntries != null) {
			for (int i = 0; i < pendingEntries.size(); i++) {
				final String key = ((String[]) pendingEntries.elementAt(i))[0];
				final String value = ((String[]) pendingEntries.elementAt(i))[1];
				serializer.setPrefix(key, value);
			}
		}
		serializer.startTag(namespace, name);
		final int count = entries == null ? 0 : entries.size();
		for (int i = 0; i < count; i++) {
			final String key = ((String[]) entries.elementAt(i))[0];
			final String attr = ((String[]) entries.elementAt(i))[1];
			final String value = ((String[]) entries.elementAt(i))[2];
			serializer.attribute(key, attr, value);
		}
		writeChildren(serializer);
		serializer.endTag(namespace, name);
	}
}

/*
 * Collects "muscle" elements from a parsed XML stream into the given table, mapping the integer id
 * to the name.
 */
package unnamed;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public final class MuscleHandler implements Listener {
	private Hashtable table;

	public MuscleHandler(final Hashtable table) {
		this.table = table;
	}

	public final void startTag(final XmlPullParser parser) {
		if ("muscle".equalsIgnoreCase(parser.getName())) {
			// A non-numeric id throws NumberFormatException; a repeated id replaces the earlier
			// name.
			final Integer id = Integer.valueOf(parser.getAttributeValue("", "id"));
			final String name = parser.getAttributeValue("", "name");

			this.table.put(id, name);
		}
	}

	public final void endTag(final XmlPullParser parser) {
	}
}

package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Settings record class SettingsRecord
 */
public final class SettingsRecord2 extends TaggedList
{
	protected String key;
	protected String value;
	private Vector entries; // contains triples of strings
	private TaggedList parent;
	private Vector pendingEntries; // contains pairs of strings (key and value)

	/**
	 * With a parent set, element creation is delegated to it, so children are built by the
	 * parent's factory.
	 */
	public final SettingsRecord2 createElement(final String namesap, final String name) {
		return parent == null ? super.createElement(namesap, name)
				: parent.createElement(namesap, name);
	}

	public final String getValue() {
		return value;
	}

	public final void read(final Reader reader) throws IOException, ParseException {
		// Copies the entries of the last group, from its start to the next group start, into
		// pendingEntries as key/value pairs.
		for (int pos = reader.groupStart(reader.groupCount() - 1); pos < reader.groupStart(reader
				.groupCount()); pos++) {
			final String k = reader.keyAt(pos);
			final String v = reader.valueAt(pos);
			if (pendingEntries == null) {
				pendingEntries = new Vector();
			}
			pendingEntries.addElement(new String[] { k, v });

		}
		for (int j = 0; j < reader.attributeCount(); j++) {
			// Attributes are merged by key and attribute name; a later duplicate overwrites the
			// earlier value.
			putEntry(reader.attrKeyAt(j), reader.attrNameAt(j), reader.attrValueAt(j));
		}
		if (reader.isLeaf()) {
			reader.closeGroup();
		} else {
			reader.closeGroup();
			super.read(reader);
			// A non-leaf element with no children gets an empty type-7 entry, so it still has
			// content.
			if (this.size() == 0) {
				add(7, "");
			}
		}
		reader.writeEntry(3, key, value);
		reader.closeGroup();
	}

	private void putEntry(String key, final String attr, final String level) {
		if (entries == null) {
			entries = new Vector();
		}
		// A null key is stored as "" so the equals checks below never meet null.
		key = key == null ? "" : key;
		for (int i = entries.size() - 1; i >= 0; i--) {
			final String[] e = (String[]) entries.elementAt(i);
			if (e[0].equals(key) && e[1].equals(attr)) {
				// A null level removes a matching entry; with no match, the null is stored as a
				// new entry.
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

	public final void write(final Writer writer) throws IOException {
		// Pending pairs are written before the start tag, keeping the order in which they were
		// read.
		if (pendingEntries != null) {
			for (int i = 0; i < pendingEntries.size(); i++) {
				final String key = ((String[]) pendingEntries.elementAt(i))[0];
				final String value = ((String[]) pendingEntries.elementAt(i))[1];
				writer.writePair(key, value);
			}
		}
		writer.writeStart(key, value);
		final int count = entries == null ? 0 : entries.size();
		for (int i = 0; i < count; i++) {
			final String key = ((String[]) entries.elementAt(i))[0];
			final String attr = ((String[]) entries.elementAt(i))[1];
			final String value = ((String[]) entries.elementAt(i))[2];
			writer.writeAttribute(key, attr, value);
		}
		writeElements(writer);
		writer.writeEnd(key, value);
	}
}

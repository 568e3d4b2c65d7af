package unnamed;

import java.util.Hashtable;

public final class MuscleHandler implements Listener {
	private Hashtable table;

	public MuscleHandler(final Hashtable table) {
		this.table = table;
	}

	public final void onAttached(final Node2 node) {
		if ("muscle".equalsIgnoreCase(node.getTagName())) {
			// Throws NumberFormatException if the id attribute is not a decimal integer; a
			// repeated id replaces the earlier name.
			final Integer id = Integer.valueOf(node.getAttribute("", "id"));
			final String name = node.getAttribute("", "name");

			this.table.put(id, name);
		}
	}

	public final void onDetached(final Node2 node) {
	}
}

package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A program: the exercise tree, root to groups to exercises, with the chosen exercises flagged.
 * Its record id is its node id, and a negative id marks a program that is not stored yet.
 */
public final class GroupTree extends TreeNode implements Persistable {
	/**
	 * One codec, built on first use, serves every program.
	 */
	private static Codec codec;

	public GroupTree(String name, int id) {
		super(name, id);
	}

	/**
	 * Copies this tree as a new, unsaved program with nothing flagged.
	 */
	public final GroupTree newProgram() {
		// The negative id marks the copy as not stored yet.
		GroupTree tree = new GroupTree(getName(), -1);
		for (int i = 0; i < getChildCount(); i++) {
			tree.addChild(getChild(i).copy());
		}
		return tree;
	}

	public final int getRecordId() {
		return getId();
	}

	public final void setRecordId(int id) {
		setId(id);
	}

	/**
	 * Layout: the name, then the id of each flagged exercise as an int, as ProgramLoader reads it.
	 */
	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bo);
		// writeUTF takes at most 65535 encoded bytes; a longer name throws UTFDataFormatException.
		dos.writeUTF(getName());
		// Only two levels are walked, groups and then their exercises.
		for (int i = 0; i < getChildCount(); i++) {
			TreeNode group = getChild(i);
			for (int j = 0; j < group.getChildCount(); j++) {
				TreeNode exercise = group.getChild(j);
				if (exercise.isFlagged()) {
					// No count comes before the ids, so the record length gives their number:
					// "Legs" takes 2 + 4 bytes, three ids 12 more, 18 in all.
					dos.writeInt(exercise.getId());
				}
			}
		}
		dos.close();
		return bo.toByteArray();
	}

	public final String getTypeName() {
		return "Program";
	}

	public static Codec getSerializer() {
		if (codec == null) {
			codec = new ProgramLoader();
		}
		return codec;
	}
}

/*
 * Rebuilds a Note from a big-endian int day number followed by a modified-UTF-8 string, in that
 * order, and names the type "Note".
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class NoteSerializer implements Codec {

	public final Persistable deserialize(byte[] data) throws IOException {
		ByteArrayInputStream bo = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bo);
		int dayNumber = dis.readInt();
		String text = dis.readUTF();
		Note note = new Note(dayNumber, text);
		dis.close();
		return note;
	}

	public final String getTypeName() {
		return "Note";
	}

}

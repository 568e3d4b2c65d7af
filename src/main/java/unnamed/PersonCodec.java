/*
 * Rebuilds a Person from bytes in fixed order: int, short, UTF string, short, boolean, two shorts.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class PersonCodec implements Codec {
	public final Persistable deserialize(byte[] inputBytes) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(inputBytes));
		// Input shorter than this sequence raises EOFException.
		Person person = new Person(in.readInt(), in.readShort(), in.readUTF(), in.readShort(), in.readBoolean(), in.readShort(), in.readShort());
		return person;
	}
	
	public final String getTypeName() {
		return "Person";
	}
}

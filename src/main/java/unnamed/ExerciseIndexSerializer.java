package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class ExerciseIndexSerializer implements Codec {

	/**
	 * Fields are stored as the key then the day record id; the object is built from the record id
	 * first.
	 */
	public final Persistable deserialize(byte[] data) throws IOException {
		ByteArrayInputStream bo = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bo);
		int key = dis.readInt();
		int dayRecordId = dis.readInt();
		ExerciseIndex exIdx = new ExerciseIndex(dayRecordId);
		exIdx.setKey(key);
		return exIdx;
	}

	public final String getTypeName() {
		return "exerIndex";
	}

}

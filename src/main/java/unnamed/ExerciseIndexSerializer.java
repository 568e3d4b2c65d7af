package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class ExerciseIndexSerializer implements Codec {

	/**
	 * Fields are stored as max exercises then section size; the object is built from the size
	 * first.
	 */
	public final Persistable deserialize(byte[] data) throws IOException {
		ByteArrayInputStream bo = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bo);
		int maxExercises = dis.readInt();
		int sectionSize = dis.readInt();
		ExerciseIndex exIdx = new ExerciseIndex(sectionSize);
		exIdx.setExerciseIndex(maxExercises);
		return exIdx;
	}

	public final String getTypeName() {
		return "exerIndex";
	}

}

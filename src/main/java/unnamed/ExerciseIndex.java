package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ExerciseIndex implements Persistable {
    private static Codec defaultStore;

    /**
     * Transient field to store the record id.
     */
    private transient int recordId;

    private int exerciseIndex;

    private int count;

    public ExerciseIndex(int count) {
        this.count = count;
    }

    public final void setExerciseIndex(int index) {
        exerciseIndex = index;
    }

    public final int getRecordId() {
        return recordId;
    }

    public final void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * The byte form is two big-endian ints: exerciseIndex then count. ExerciseIndexSerializer must
     * read them in this order.
     */
    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream das = new DataOutputStream(baos);
        das.writeInt(this.exerciseIndex);
        das.writeInt(this.count);
        das.close();
        return baos.toByteArray();
    }

    public final String getTypeName() {
        return "exerIndex";
    }

    /**
     * Lazily creates one shared serializer. There is no synchronization.
     */
    public static Codec getStore() {
        if (defaultStore == null) {
            defaultStore = new ExerciseIndexSerializer();
        }
        return defaultStore;
    }

}

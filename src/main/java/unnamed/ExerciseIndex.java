/*
 * Persistable record that pairs a key with a day record id. toBytes writes these two values as
 * eight bytes, and getSerializer hands out one shared ExerciseIndexSerializer to read them back.
 * The record id is held only in memory and is not part of the byte form.
 */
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

    private int key;

    private int dayRecordId;

    public ExerciseIndex(int dayRecordId) {
        this.dayRecordId = dayRecordId;
    }

    public final void setKey(int key) {
        this.key = key;
    }

    public final int getRecordId() {
        return recordId;
    }

    public final void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public final int getDayRecordId() {
        return dayRecordId;
    }

    public final void setDayRecordId(int dayRecordId) {
        this.dayRecordId = dayRecordId;
    }

    /**
     * The byte form is two big-endian ints: key then dayRecordId. ExerciseIndexSerializer must
     * read them in this order.
     */
    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream das = new DataOutputStream(baos);
        das.writeInt(this.key);
        das.writeInt(this.dayRecordId);
        das.close();
        return baos.toByteArray();
    }

    public final String getTypeName() {
        return "exerIndex";
    }

    public static Codec getSerializer() {
        // Created on the first call and reused after that, so all callers share one serializer.
        if (defaultStore == null) {
            defaultStore = new ExerciseIndexSerializer();
        }
        return defaultStore;
    }

}

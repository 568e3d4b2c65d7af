/*
 * Record filter that accepts a record when its first four bytes, read as a big-endian int, equal
 * the id given to the constructor.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

public final class RecordIdFilter implements RecordFilter {
    private int id;

    public RecordIdFilter(int id) {
        this.id = id;
    }

    public final boolean matches(byte[] candidate) {
        ByteArrayInputStream bais = new ByteArrayInputStream(candidate);
        DataInputStream dis = new DataInputStream(bais);

        try {
            // A record shorter than four bytes makes readInt fail, and the record is rejected.
            int recordId = dis.readInt();
            if (id == recordId) {
                return true;
            }
        } catch (IOException e) {}

        return false;
    }
}

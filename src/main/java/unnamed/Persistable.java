/*
 * Contract for objects stored as bytes, with a record id and a type name.
 */
package unnamed;

import java.io.IOException;

public interface Persistable {
    public int getRecordId();

    public void setRecordId(int id);

    public byte[] toBytes() throws IOException;

    public String getTypeName();
}

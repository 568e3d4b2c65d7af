/*
 * Turns a byte array into a Persistable and names the type it handles.
 */
package unnamed;

import java.io.IOException;

public interface Codec {
	Persistable deserialize(byte[] inputBytes) throws IOException;

	String getTypeName();
}

/*
 * Persistable record of a short code and a name, tracking a record id that is not serialized;
 * toBytes writes the short and then the name, and getSerializer lazily creates one shared Codec on
 * first call.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SettingsRecord implements Persistable {
	public short code;
	public String name;
	private static Codec instance;
	private transient int cacheIndex;

	public SettingsRecord() {
	}

	public final int getRecordId() {
		return this.cacheIndex;
	}

	public final void setRecordId(int id) {
		this.cacheIndex = id;
	}

	public final String getTypeName() {
		return "Settings";
	}

	public static Codec getSerializer() {
		if (instance == null) {
			instance = new SettingsDeserializer();
		}

		return instance;
	}

	public SettingsRecord(short s1, String s2) {
		this.code = s1;
		this.name = s2;
	}

	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DataOutputStream dataOut = new DataOutputStream(output);
		dataOut.writeShort(this.code);
		// A null name makes writeUTF throw NullPointerException, and a name over 65535 encoded
		// bytes throws UTFDataFormatException.
		dataOut.writeUTF(this.name);
		dataOut.close();
		return output.toByteArray();
	}

	public final void update(short s1, String s2) {
		this.code = s1;
		this.name = s2;
		// Changing the contents clears the record id, so getRecordId returns 0 until setRecordId
		// is called again.
		this.cacheIndex = 0;
	}
}

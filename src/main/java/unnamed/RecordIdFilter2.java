package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

public final class RecordIdFilter2 implements RecordFilter {
	private int recordId;

	public RecordIdFilter2( int id ) {
		this.recordId = id;
	}

	/**
	 * Compares the record's first int, the day written by Note and Person, not the store's own
	 * record id.
	 */
	public final boolean matches( byte[] bs ) {
		ByteArrayInputStream bais = new ByteArrayInputStream( bs );
		DataInputStream dis = new DataInputStream( bais );
		try {
			int recId = dis.readInt();
			boolean matches = this.recordId == recId;
			return matches;
		} catch( IOException e ) {
			// A record shorter than four bytes never matches.
			return false;
		}
	}
}

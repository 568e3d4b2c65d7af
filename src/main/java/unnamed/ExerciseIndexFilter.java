package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

/**
 * Matches the records whose leading int equals the key given at construction.
 */
public final class ExerciseIndexFilter implements RecordFilter {
	private int key;

	public ExerciseIndexFilter( int key ) {
		this.key = key;
	}

	/**
	 * Compares the record's first int, the key an ExerciseIndex writes first, not the store's own
	 * record id.
	 */
	public final boolean matches( byte[] bs ) {
		// Only the first four bytes are read; the rest of the record is ignored.
		ByteArrayInputStream bais = new ByteArrayInputStream( bs );
		DataInputStream dis = new DataInputStream( bais );
		try {
			int recId = dis.readInt();
			boolean matches = this.key == recId;
			return matches;
		} catch( IOException e ) {
			// A record shorter than four bytes never matches.
			return false;
		}
	}
}

/*
 * Rebuilds a WorkoutDay from bytes: its id, a short count of entries, then per entry an int key, a
 * short count of sets and three shorts per set for weight, reps and grade.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class DayLoader implements Codec {
	public final Persistable deserialize( byte[] bs ) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream( bs );
		DataInputStream dis = new DataInputStream( bais );
		int id = dis.readInt();
		WorkoutDay workout = new WorkoutDay( id );
		// Counts are shorts, so a zero or negative count reads nothing.
		short length = dis.readShort();
		for( int i = 0; i < length; i++ ) {
			int eid = dis.readInt();
			short lines = dis.readShort();
			ItemList entry = new ItemList( id );
			for( int j = 0; j < lines; j++ ) {
				short weight = dis.readShort();
				short reps = dis.readShort();
				short grade = dis.readShort();
				WorkoutSet set = new WorkoutSet( weight, reps, grade );
				entry.addItem( set );
			}
			WorkoutDay.addEntry( workout, new Integer( eid ), entry );
		}
		return workout;
	}

	public final String getTypeName() {
		return "day";
	}
}

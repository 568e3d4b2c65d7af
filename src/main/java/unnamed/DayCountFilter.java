package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

/**
 * Counts the records per day, the record's leading int, for the days first to last; it matches
 * none, since only the counts are wanted.
 */
final class DayCountFilter implements RecordFilter {
	private final int first;
	private final int last;
	private final int[] target;

	DayCountFilter(WorkoutStore store, int first, int last, int[] target) {
		this.first = first;
		this.last = last;
		this.target = target;
	}

	public final boolean matches(byte[] candidate) {
		try {
			// A record under four bytes throws here and is left uncounted.
			int day = new DataInputStream(new ByteArrayInputStream(candidate)).readInt();
			if (day >= first && day <= last) {
				// target needs last - first + 1 slots; with first 10, day 12 counts into slot 2.
				target[day - first]++;
			}
		} catch (IOException e) {
		}
		return false;
	}
}

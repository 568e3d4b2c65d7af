package unnamed;

/**
 * Maps the days from firstDay to lastDay, both included, to one int each.
 */
public interface Mapper {
	int[] compute( int firstDay, int lastDay );
}

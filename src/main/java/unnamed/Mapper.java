package unnamed;

/**
 * Maps a start and a length to an int array.
 */
public interface Mapper {
	int[] compute( int start, int length );
}

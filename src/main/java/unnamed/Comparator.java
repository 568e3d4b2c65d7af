package unnamed;

/**
 * Orders two objects: negative, zero or positive as a comes before, with or after b.
 */
public interface Comparator {
	/**
	 * Only the sign of the result counts, not its size.
	 */
	int compare(Object a, Object b);
}

/*
 * Holds two object references, fixed when the pair is built.
 */
package unnamed;

public final class Pair {
	public final Object first;
	public final Object second;

	public Pair( Object first, Object second ) {
		this.first = first;
		this.second = second;
	}
}

/*
 * Orders Person objects by ascending order value, computed by subtraction.
 */
package unnamed;

final class OrderComparator implements Comparator {
	public final int compare( Object a, Object b ) {
		return ((Person)a).order - ((Person)b).order;
	}
}

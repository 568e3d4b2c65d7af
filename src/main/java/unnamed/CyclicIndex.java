/*
 * Keeps a position that wraps between a minimum and a maximum, with -1 meaning no position. A
 * default set through setDefault also fixes where stepping starts when no position is held. next
 * and previous step from the current position, or from that start point, and wrap past either end.
 * A static helper sorts a Vector with a recursive quicksort, but only when some neighbouring pair
 * of elements compares unequal.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class CyclicIndex implements Holder {
  /**
   * With -1, getValue returns null and the next step starts from startIndex.
   */
  private int index = -1;
  private int minIndex;
  private int maxIndex;
  private int startIndex;
  private int defaultIndex;


  public CyclicIndex(int min, int max) {
    this.minIndex = min;
    this.maxIndex = max;
  }

  // The minimum is always 1; the first argument is ignored
  public CyclicIndex(int min, int max, int current) {
    if (current > 0 && current <= max) {
    	this.minIndex = 1;
      this.maxIndex = max;
      this.index = current;
    } else {
      throw new IllegalArgumentException("Current " + current + " must be within min:" + 1 + " and max:" + max);
    }
  }

  public final int getIndex() {
    return index;
  }

  /**
   * Values outside min..max are ignored and the current position stays as it was.
   */
  public final void select(int index) {
    if (index >= minIndex && index <= maxIndex) {
      this.index = index;
    }
  }

  public final void reset() {
    index = -1;
  }

  /**
   * Only defaultIndex is cleared, so stepping still starts from the startIndex recorded by the
   * last setDefault.
   */
  public final void clearDefault() {
    this.defaultIndex = -1;
  }

  public final void setDefault(int defaultIndex) {
    this.defaultIndex = defaultIndex;
    this.startIndex = defaultIndex;
  }

  public final Object getValue() {
    return index > 0 ? new Integer(index) : null;
  }

  public final Object getDefaultValue() {
    return defaultIndex > 0 ? new Integer(defaultIndex) : null;
  }

  /**
   * Example with no position, startIndex left at 0, min 1 and max 5: the first call gives 1. From
   * 5 the next call wraps to 1.
   */
  public final void next() {
    if (index < 0) {
      index = startIndex;
    }
    index++;
    if (index > maxIndex) {
      index = minIndex;
    }
  }

  /**
   * Example from no position with startIndex 0 and min 1: index becomes -1, which is below min, so
   * it wraps to max.
   */
  public final void previous() {
    if (index < 0) {
      index = startIndex;
    }
    index--;
    if (index < minIndex) {
      index = maxIndex;
    }
  }

  /**
   * Returns the maximum as text, so a maximum of 12 gives "12".
   */
  public final Object getWidestValue() {
    return maxIndex + "";
  }

  /**
   * Sorts vector using the comparator passed in, unless all elements compare equal
   *
   * @param vector     The vector to be sorted.
   * @param comparator The comparator implementation used to compare the elements.
   * @param asc        not used; the sort is always ascending
   */
  public static void sort(Vector vector, Comparator comparator, boolean asc) {
    // Each element is compared only with the one before it, and the first unequal pair triggers
    // the sort. A vector with fewer than two elements, or whose neighbours all compare equal, is
    // left untouched.
    boolean needsSort = false;
    Object largest = null;
    for (Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();) {
      Object next = enumeration.nextElement();
      if (largest != null && comparator.compare(largest, next) != 0) {
        needsSort = true;
        break;
      }
      largest = next;
    }
    if (needsSort) {
      quickSort(vector, 0, vector.size() - 1, comparator, true);
    }
  }

  private static void swap(Vector vector, int p1, int p2) {
    Object temp = vector.elementAt(p1);
    vector.setElementAt(vector.elementAt(p2), p1);
    vector.setElementAt(temp, p2);
  }

  private static void quickSort(Vector vector, int lo0, int hi0, Comparator comparator, boolean asc) {
    int lo = lo0;
    int hi = hi0;
    if (lo < hi) {
      // The middle element is moved to lo0 to act as pivot. l marks the end of the block of
      // elements that compare below it.
      swap(vector, lo, (lo + hi) / 2);
      int l = lo;
      for (lo++; lo <= hi; lo++) {
        Object n = vector.elementAt(lo);
        Object k = vector.elementAt(lo0);
        if (asc && comparator.compare(n, k) < 0) {
          swap(vector, ++l, lo);
        } else if (!asc && comparator.compare(n, k) > 0) {
          swap(vector, ++l, lo);
        }
      }
      // Places the pivot between the smaller block and the rest, then sorts each side without the
      // pivot.
      swap(vector, lo0, l);
      quickSort(vector, lo0, l - 1, comparator, asc);
      quickSort(vector, l + 1, hi0, comparator, asc);
    }
  }

  public CyclicIndex() {
  }
}

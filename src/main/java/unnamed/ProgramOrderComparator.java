/*
 * Orders GroupTree programs by ascending id; getPrograms sorts with it.
 */
package unnamed;

final class ProgramOrderComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return ((GroupTree) a).getId() - ((GroupTree) b).getId();
    }
}

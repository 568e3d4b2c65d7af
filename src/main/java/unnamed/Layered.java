package unnamed;

/**
 * Persistable that also reports its day.
 */
public interface Layered extends Persistable {
	int getDay();
}

package unnamed;

/**
 * Persistable that also reports a layer value.
 */
public interface Layered extends Persistable {
	int getLayer();
}

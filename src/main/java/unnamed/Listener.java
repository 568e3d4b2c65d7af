package unnamed;

/**
 * Callback pair reporting a node being attached or detached.
 */
public interface Listener {
	void onAttached( Node2 node ); 

	void onDetached( Node2 node );
}

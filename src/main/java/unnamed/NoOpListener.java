package unnamed;

/**
 * Default activate listener of a tree view: an activated exercise is chosen, or no longer chosen.
 */
final class NoOpListener implements ComponentListener {
	public final void handleEvent(Widget widget, Object event) {
		// The event data must be the activated TreeNode; anything else throws ClassCastException.
		TreeNode node = (TreeNode) event;
		node.setFlagged(!node.isFlagged());
		Widget.requestRepaint(0);
	}
}

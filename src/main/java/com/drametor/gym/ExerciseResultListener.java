/*
 * Forwards events from the exercise browser's tree to the ExerciseSelectForm that owns it, which
 * shows the description for the node now selected in that tree.
 */
package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.TreeView;
import unnamed.Widget;

/*********************************************************************************************************************
 * ItemListener (for exercise browser)
 *******************************************************************************************************************/
final class ExerciseResultListener implements ComponentListener {
	/**
	 * The form this listener was built for; every event is routed back to it.
	 */
	private final ExerciseSelectForm owner;

	ExerciseResultListener(ExerciseSelectForm owner) {
		this.owner = owner;
	}

	public final void handleEvent(Widget sourceView, Object data) {
		// Show exercise detail on selection change
		ExerciseSelectForm.showDescriptionFor(owner, (TreeView) sourceView);
	}
}

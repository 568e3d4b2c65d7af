/*
 * Lets a ProgramEditWindow react to its exercise tree: each event opens the detail of the exercise
 * selected in the tree that fired it.
 */
package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.TreeView;
import unnamed.Widget;

/*********************************************************************************************************************
 * ItemListener
 *******************************************************************************************************************/

final class ProgramResultListener implements ComponentListener {
	private final ProgramEditWindow owner;

	ProgramResultListener(ProgramEditWindow owner) {
		this.owner = owner;
	}

	/**
	 * The source widget must be a TreeView, since it is cast to one.
	 */
	public final void handleEvent(Widget sourceView, Object data) {
		// Open the detail of the exercise selected in the tree
		ProgramEditWindow.openExerciseDetailFor(owner, (TreeView) sourceView);
	}
}

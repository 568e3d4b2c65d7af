/*
 * Opens the exercise detail from a ProgramEditWindow when an action arrives with data, using that
 * window's exercise list rather than the widget that fired the event.
 */
package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.Widget;

/*********************************************************************************************************************
 * ActionListener
 *******************************************************************************************************************/
final class ProgramActionListener implements ComponentListener {
	private final ProgramEditWindow owner;

	ProgramActionListener(ProgramEditWindow owner) {
		this.owner = owner;
	}

	public final void handleEvent(Widget c, Object data) {
		// Open the detail of the selected exercise
		if (data != null) {
			ProgramEditWindow.openExerciseDetailFor(owner, ProgramEditWindow.getExerciseList(owner));
		}
	}
}

/*
 * Reacts to any event by first saving the owner training window's current sets, then switching it
 * to the person now selected in its person list.
 */
package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.Person;
import unnamed.Widget;

final class ProgramItemListener implements ComponentListener {
	private final TrainingWindow owner;

	ProgramItemListener(TrainingWindow owner) {
		this.owner = owner;
	}

	public final void handleEvent(Widget widget, Object objResult) {
		TrainingWindow.saveSetsFor(owner);
		Person person = (Person) TrainingWindow.getPersonList(owner).getSelectedItem();
		TrainingWindow.selectPerson(owner, person);
	}
}

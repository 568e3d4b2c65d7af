package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.GroupTree;
import unnamed.Widget;
import unnamed.WorkoutStore;

final class DeleteConfirmListener implements ComponentListener {
	private final ProgramSelectWindow owner;

	DeleteConfirmListener(ProgramSelectWindow owner) {
		this.owner = owner;
	}

	public final void handleEvent(Widget widget, Object objResult) {
		// Index 0 is the confirming choice; a cancelled question gives null. The program list is
		// reloaded even after a failed delete so the view matches the store.
		int index = objResult != null ? ((Integer) objResult).intValue() : -1;
		if (index == 0) {
			try {
				GroupTree group = (GroupTree) ProgramSelectWindow.getPrograms(
						owner).elementAt(
						ProgramSelectWindow.getProgramList(owner).getSelectedIndex());
				WorkoutStore.getInstance().removeProgram(group);
			} catch (Exception ex) {
				GymLog.displayError("Error can't delete", ex);
			}
			ProgramSelectWindow.reloadPrograms(owner);
		}
	}
}

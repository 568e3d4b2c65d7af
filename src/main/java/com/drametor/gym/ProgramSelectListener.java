/*
 * Handles a choice in an exercise tree. A leaf saves the training window's current sets, selects
 * that exercise and shows the training window again. Group nodes are ignored.
 */
package com.drametor.gym;

import unnamed.Flags;
import unnamed.ComponentListener;
import unnamed.TreeNode;
import unnamed.Widget;

final class ProgramSelectListener implements ComponentListener {
	private final TrainingWindow owner;

	ProgramSelectListener(TrainingWindow owner) {
		this.owner = owner;
	}

	public final void handleEvent(Widget widget, Object objResult) {
		TreeNode treenode = (TreeNode) objResult;
		if (treenode.isLeaf()) {
			TrainingWindow.saveSetsFor(owner);
			TrainingWindow.selectExercise(owner, treenode);
			GymLog.transistToWindow(owner, Flags.DISABLED);
		}
	}
}

/*
 * Edits one training program through a name field above a tree of exercises. setProgram binds the
 * field and tree to the given program, and edits change that cached program in place. On leaving,
 * the program is saved if a flagged node is found; otherwise the user is asked whether to drop the
 * changes, and the yes/no answer returns through handleEvent. A selected leaf can open the
 * exercise detail window, which comes back here.
 */
package com.drametor.gym;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import unnamed.Container;
import unnamed.ComponentListener;
import unnamed.Flags;
import unnamed.GroupTree;
import unnamed.Handler;
import unnamed.Label;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.MaskedTextField;
import unnamed.OptionList;
import unnamed.SlidingPopup;
import unnamed.TreeNode;
import unnamed.TreeView;
import unnamed.UiPainter;
import unnamed.Widget;
import unnamed.Window;
import unnamed.WorkoutStore;

public final class ProgramEditWindow extends Window implements ComponentListener {
	private ComponentListener showDescriptionListener;
	private ComponentListener exerciseListListener;
	private TreeView exerciseList;
	/**
	 * Program being edited; null until setProgram is called, and onBack dereferences it.
	 */
	private GroupTree program;
	private MaskedTextField nameField;

	public final void resetScroll() {
	}

	private void openExerciseDetail(TreeView treeView) {
		TreeNode exercise = treeView.getSelectedNode();
		// Group nodes and an empty selection do nothing; only a leaf's id is shown as an exercise.
		if (exercise != null && exercise.isLeaf()) {
			ExerciseDetailWindow window = (ExerciseDetailWindow) GymLog
					.getWindow(GymLog.DISPLAY_EXERCISE);
			// The detail window returns to this editor when it is closed.
			window.setBackWindow(this);
			window.showExercise(exercise.getId());
			GymLog.transistToWindow(window, Flags.ENABLED);
		}
	}

	public final void setProgram(GroupTree newProgram) {
		program = newProgram;
		nameField.setText(newProgram.getName());
		exerciseList.setRoot(program, false);
	}

	public ProgramEditWindow() {
		showDescriptionListener = new ProgramActionListener(this);
		exerciseListListener = new ProgramResultListener(this);
		Container nameContainer = new Container();
		nameContainer.setLayout(Handler.horizontalLayout);
		String nameLabel = LanguageManager.translate("Name");
		nameContainer.add(new Label(nameLabel));
		// At most 16 characters, with no MIDP input constraint (TextField.ANY).
		nameField = new MaskedTextField(16, TextField.ANY);
		int labelWidth = getFont().stringWidth(nameLabel);
		// The field takes the screen width left after the label and 10 pixels. For example, 240 -
		// 50 - 10 = 180.
		nameField.setSize(MainCanvas.getInstance().getWidth() - labelWidth - 10,
				0);
		nameContainer.add(nameField);
		Container listContainer = new Container();
		// Starts with no root until setProgram supplies the program tree.
		exerciseList = new TreeView(null, false);
		exerciseList.setActivateListener(TreeView.defaultListener);
		exerciseList.setSecondaryListener(exerciseListListener);
		exerciseList.setFont(UiPainter.fontMedium);
		exerciseList.setIcons(ImageResources.getCachedImage(1020),
				ImageResources.getCachedImage(1021), ImageResources.getCachedImage(1022));
		listContainer.add(exerciseList);
		Container contentContainer = new Container();
		contentContainer.add(nameContainer);
		contentContainer.add(listContainer);
		add(contentContainer);
	}

	/**
	 * The typed name is always copied into the program; leaving without saving drops it again
	 * with the other changes.
	 */
	protected final void onBack() {
		program.setName(nameField.getText());
		// The program is saved only if findFlagged finds a flagged node in it; otherwise the user
		// is asked instead.
		TreeNode checkedLeaf = TreeNode.findFlagged(program);
		if (checkedLeaf != null) {
			WorkoutStore.getInstance().saveProgram(program);
			GymLog.showWindow(GymLog.PROGRAMS_WINDOW, Flags.DISABLED);
		} else {
			String confirmText = LanguageManager
					.translate("At least one exercise must be chosen to create a program. Leave without saving?");
			SlidingPopup dialog = MainCanvas.getInstance().showTitledList(
					OptionList.yesNoOptions(), confirmText);
			dialog.setListener(this);
		}
	}

	/**
	 * Answer 0 (yes) drops the changes, which were made on the cached program, by reading the
	 * programs from the store again, and goes back to the program list. Any other answer stays in
	 * the editor.
	 */
	public final void handleEvent(Widget widget, Object objResult) {
		if (objResult != null) {
			int index = ((Integer) objResult).intValue();
			if (index == 0) {
				WorkoutStore.getInstance().clearProgramCache();
				GymLog.showWindow(GymLog.PROGRAMS_WINDOW, Flags.DISABLED);
			}
		}
	}

	public final void onMenu() {
		menuItems = new Vector();
		menuItems.addElement(LanguageManager.translate("Show description"));
		SlidingPopup menu = MainCanvas.getInstance().showList(menuItems);
		menu.setListener(showDescriptionListener);
	}

	public final void onSlideout() {
		openExerciseDetail(exerciseList);
	}

	public final boolean hasMenu() {
		return true;
	}

	public final boolean hasSlideout() {
		return true;
	}

	/**
	 * Static access to the private tree for other classes in this package.
	 */
	static TreeView getExerciseList(ProgramEditWindow editWindow) {
		return editWindow.exerciseList;
	}

	static void openExerciseDetailFor(ProgramEditWindow editWindow,
			TreeView exerciseList) {
		editWindow.openExerciseDetail(exerciseList);
	}
}

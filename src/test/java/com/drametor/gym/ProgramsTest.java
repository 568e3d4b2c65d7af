/*
 * Drives the program list through the Phone helper's taps, key presses and text entry, and checks
 * both the screen and the stored GroupTree records. A new program left with Back asks before
 * leaving unsaved. A named program is saved with one chosen exercise, then reopened with its
 * choice marked. Its edits are dropped after a Yes, and it feeds a training. Finally it is deleted
 * after a confirmation, so the store ends with only the full program again.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.GroupTree;
import unnamed.WorkoutStore;

/**
 * Programs: create, choose exercises, rename, reopen, leave changes unsaved, describe and delete.
 */
public class ProgramsTest {
	@Test
	public void aProgramIsCreatedChosenRenamedReopenedAndDeleted() throws Exception {
		Phone.start("programs");
		Phone.tap("Programs");
		// The list shows a header and only the full program stored at first start.
		assertEquals("[Select Program, Full Program]", Phone.screen().toString());
		Phone.press(Phone.OPTIONS);
		Phone.tap("Create new");
		// Back on a fresh program asks first; No keeps the edit window open and Yes leaves it.
		Phone.press(Phone.BACK);
		assertTrue(Phone.screen().text(), Phone.screen().text().endsWith("Leave without saving? | Yes | No"));
		Phone.tap("No");
		assertTrue(Phone.window() instanceof ProgramEditWindow);
		Phone.press(Phone.BACK);
		Phone.tap("Yes");
		assertEquals("[Select Program, Full Program]", Phone.screen().toString());
		// Leaving with Yes stored nothing: the full program is still the only GroupTree record.
		assertEquals(1, WorkoutStore.loadFiltered(GroupTree.getSerializer(), null).size());

		Phone.press(Phone.OPTIONS);
		Phone.tap("Create new");
		assertEquals("[Name, New, Chest, Back, Legs]", Phone.screen().toString());
		Phone.open("Chest", 0);
		Phone.tap("Bench press");
		// After two taps the exercise carries image 1022, which the test takes as its chosen mark;
		// further on, three more taps remove it.
		Phone.tap("Bench press");
		assertTrue(Phone.screen().images.contains(ImageResources.getCachedImage(1022)));
		Phone.open("New", 0);
		Phone.enterText("Push day");

		Phone.press(Phone.OPTIONS);
		Phone.tap("Show description");
		assertTrue(Phone.window() instanceof ExerciseDetailWindow);
		assertTrue(Phone.screen().text(), Phone.screen().text().startsWith("Bench press | Preparation | Lie on the bench"));
		Phone.press(Phone.BACK);
		assertTrue(Phone.window() instanceof ProgramEditWindow);

		Phone.press(Phone.BACK);
		// Back on a named program saves without asking, so Push day joins the list.
		assertEquals("[Select Program, Full Program, Push day]", Phone.screen().toString());
		GroupTree stored = (GroupTree) StoreTest.stored(WorkoutStore.loadFiltered(GroupTree.getSerializer(), null), "Push day");
		// Bench press is exercise 6001 and is the only one flagged in the saved record.
		assertEquals("[6001]", StoreTest.chosen(stored).toString());
		Phone.tap("Push day");
		Phone.Screen reopened = Phone.screen();
		assertTrue(reopened.toString(), reopened.toString().startsWith("[Name, Push day, Chest, Bench press,"));
		assertTrue(reopened.images.contains(ImageResources.getCachedImage(1022)));
		Phone.open("Push day", 0);
		Phone.enterText("Pull day");
		// The rename and the unchoosing are then thrown away by Yes, so the list keeps the old
		// name.
		for (int i = 0; i < 3; i++) {
			Phone.tap("Bench press");
		}
		assertFalse(Phone.screen().images.contains(ImageResources.getCachedImage(1022)));
		Phone.press(Phone.BACK);
		Phone.tap("Yes");
		assertEquals("[Select Program, Full Program, Push day]", Phone.screen().toString());
		Phone.press(Phone.BACK);
		Phone.tap("Start training");
		Phone.tap("Push day");
		assertTrue(Phone.window() instanceof TrainingWindow);
		// The training opens on the program's only exercise, shown as the screen's second text.
		assertEquals("Bench press", Phone.screen().texts.elementAt(1));
		Phone.press(Phone.BACK);
		Phone.tap("Programs");

		// DOWN moves the selection from Full Program to Push day, the row Delete selected acts on.
		Phone.key(Canvas.DOWN);
		Phone.press(Phone.OPTIONS);
		Phone.tap("Delete selected");
		assertTrue(Phone.screen().text(), Phone.screen().text().endsWith("Delete Push day | Yes | No"));
		// Back on the confirmation deletes nothing.
		Phone.press(Phone.BACK);
		assertEquals("[Select Program, Full Program, Push day]", Phone.screen().toString());
		Phone.press(Phone.OPTIONS);
		Phone.tap("Delete selected");
		Phone.tap("Yes");
		assertEquals("[Select Program, Full Program]", Phone.screen().toString());
		// Deleting removed the record too, leaving one program.
		assertEquals(1, WorkoutStore.loadFiltered(GroupTree.getSerializer(), null).size());
	}
}

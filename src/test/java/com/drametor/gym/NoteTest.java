package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import unnamed.DateUtil;
import unnamed.Note;
import unnamed.TimeUtil;
import unnamed.WorkoutStore;

/**
 * Note: today's note, written, edited and kept.
 */
public class NoteTest {
	@Test
	public void todaysNoteIsWrittenEditedAndKept() throws Exception {
		Phone.start("note");
		Phone.tap("Note");
		TextBox box = (TextBox) Phone.current();
		assertEquals("Note for " + DateUtil.formatDate(TimeUtil.getCurrentDay()), box.getTitle());
		assertEquals("", box.getString());
		Phone.enterText("Squats felt heavy");
		assertTrue(Phone.window() instanceof MainMenuWindow);

		Phone.tap("Note");
		assertEquals("Squats felt heavy", ((TextBox) Phone.current()).getString());
		Phone.enterText("Squats felt light");
		assertEquals(1, WorkoutStore.loadFiltered(Note.getSerializer(), null).size());

		Phone.restart(NoteTest.class, "theNoteIsThereAfterARestart");
	}

	public void theNoteIsThereAfterARestart() throws Exception {
		Phone.tap("Note");
		assertEquals("Squats felt light", ((TextBox) Phone.current()).getString());
	}
}

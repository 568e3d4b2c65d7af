/*
 * Writes, reads back and rewrites today's note with the default time zone set west of UTC, then
 * checks the note in a new VM started on the same record stores.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import unnamed.Note;
import unnamed.TimeUtil;
import unnamed.WorkoutStore;

/**
 * Note: today's note, written, edited and kept, on a phone west of UTC.
 */
public class NoteTest {
	@Test
	public void todaysNoteIsWrittenEditedAndKept() throws Exception {
		// This is set before start, so the phone's local date can differ from the UTC date the
		// title must show.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		Phone.start("note");
		Phone.tap("Note");
		TextBox box = (TextBox) Phone.current();
		SimpleDateFormat utc = new SimpleDateFormat("dd/MM/yyyy");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The title is today's day number turned into milliseconds and formatted in UTC as
		// dd/MM/yyyy.
		assertEquals("Note for " + utc.format(new Date(TimeUtil.daysToMillis(TimeUtil.getCurrentDay()))), box.getTitle());
		assertEquals("", box.getString());
		Phone.enterText("Squats felt heavy");
		assertTrue(Phone.window() instanceof MainMenuWindow);

		Phone.tap("Note");
		assertEquals("Squats felt heavy", ((TextBox) Phone.current()).getString());
		Phone.enterText("Squats felt light");
		// Editing replaced the note's record rather than adding a second one.
		assertEquals(1, WorkoutStore.loadFiltered(Note.getSerializer(), null).size());

		Phone.restart(NoteTest.class, "theNoteIsThereAfterARestart");
	}

	public void theNoteIsThereAfterARestart() throws Exception {
		Phone.tap("Note");
		assertEquals("Squats felt light", ((TextBox) Phone.current()).getString());
	}
}

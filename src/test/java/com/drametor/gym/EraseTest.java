/*
 * Generates 100 days of results and a note for today, then erases the results from yesterday
 * through a week from today. It checks that the days before and after the range stay, and that a
 * second erase over an emptied range reports no data.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.DateUtil;
import unnamed.Note;
import unnamed.TimeUtil;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

/**
 * Results, Erase results: the range is set, its results and notes go.
 */
public class EraseTest {
	@Test
	public void theResultsAndNotesOfTheRangeAreErased() throws Exception {
		Phone.start("erase");
		Phone.tap("Note");
		Phone.enterText("Rest");
		Phone.press(Phone.OPTIONS);
		Phone.tap("Generate");
		int today = TimeUtil.getCurrentDay();

		Phone.tap("Results");
		Phone.tap("Erase results");
		assertEquals("Erase results | Results between: | " + range(today, today) + " | Erase data! | ", Phone.screen().text());
		// In the calendar, DOWN moves the to date a week on and LEFT moves the from date a day
		// back, which gives today - 1 to today + 7.
		Phone.pickDate("Set to date", Canvas.DOWN);
		Phone.pickDate("Set from date", Canvas.LEFT);
		assertEquals("Erase results | Results between: | " + range(today - 1, today + 7) + " | Erase data! | ", Phone.screen().text());
		Phone.tap("Erase data!");
		assertTrue(Phone.screen().text(), Phone.screen().text().endsWith("Data was deleted sucessfully Ok"));
		// Generate made days today to today + 99. The range covers today to today + 7, so 8 days
		// go and 100 - 8 = 92 stay.
		assertEquals(92, WorkoutStore.loadFiltered(WorkoutDay.getSerializer(), null).size());
		assertEquals(0, WorkoutStore.loadFiltered(Note.getSerializer(), null).size());
		Phone.tap("Ok");

		Phone.tap("Results");
		Phone.tap("Erase results");
		// The range is now today to today + 7 again, and those days were erased above.
		Phone.pickDate("Set to date", Canvas.DOWN);
		Phone.tap("Erase data!");
		assertTrue(Phone.screen().text(), Phone.screen().text().endsWith("No data in given period Ok"));
	}

	private static String range(int from, int to) {
		return DateUtil.formatDate(from) + " - " + DateUtil.formatDate(to);
	}
}

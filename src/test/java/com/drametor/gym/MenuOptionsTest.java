/*
 * Drives the main menu's options menu. Generate is checked through the stored days and the first
 * result log. A changed date is checked through a weight entered on the next day, and List Persons
 * through what it prints to System.out.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.DateUtil;
import unnamed.RecordIdFilter;
import unnamed.TimeUtil;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

/**
 * The main menu's options: Generate, Set date and List Persons.
 */
public class MenuOptionsTest {
	@Test
	public void optionsGenerateSetTheDayAndListPersons() throws Exception {
		Phone.start("options");
		int today = TimeUtil.getCurrentDay();
		Phone.press(Phone.OPTIONS);
		assertTrue(Phone.screen().text().endsWith("| Set date | Generate | List Persons"));
		Phone.tap("Generate");
		// A null filter loads every stored WorkoutDay.
		Vector days = WorkoutStore.loadFiltered(WorkoutDay.getSerializer(), null);
		assertEquals(100, days.size());
		for (int i = 0; i < days.size(); i++) {
			WorkoutDay day = (WorkoutDay) days.elementAt(i);
			// The days lie in today to today + 99, one record each, since there are 100 of them.
			assertTrue(day.getDay() >= today && day.getDay() < today + 100);
			assertEquals(20, day.entryCount());
		}
		Phone.tap("Results");
		Phone.tap("View Results");
		Phone.key(Canvas.FIRE);
		assertTrue(Phone.screen().text(), Phone.screen().text().startsWith("Log " + DateUtil.formatDate(today)
				+ " | Bench press | Person 1 | 1 | 11 | 12 | 2 | 12 | 10 | 3 | 13 | 8 | Person 2 | 1 | 41 | 12 |"));
		Phone.press(Phone.BACK);
		Phone.press(Phone.BACK);

		// RIGHT moves the program's date one day on, so training now writes to today + 1.
		Phone.pickDate("Set date", Canvas.RIGHT);
		assertTrue(Phone.window() instanceof MainMenuWindow);
		Phone.tap("Start training");
		Phone.tap("Full Program");
		Phone.keys(Canvas.DOWN, 2);
		Phone.type(99);
		Phone.press(Phone.BACK);
		// Still 100 records, so the weight went into the generated day for today + 1 and no new
		// day was added.
		assertEquals(100, WorkoutStore.loadFiltered(WorkoutDay.getSerializer(), null).size());
		assertEquals(99, firstSet(today + 1).weight);
		assertEquals(11, firstSet(today).weight);

		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped only while List Persons prints, and the finally block
		// restores it even when the tap fails.
		System.setOut(new PrintStream(printed, true));
		try {
			Phone.press(Phone.OPTIONS);
			Phone.tap("List Persons");
		} finally {
			System.setOut(console);
		}
		String list = printed.toString();
		assertTrue(list, list.indexOf("Found 3 persons in database") >= 0);
		// Each name is searched with a leading space and a trailing newline, and its index must be
		// above 0, so each one ends its own line after earlier output.
		assertTrue(list, list.indexOf(" Person 1\n") > 0 && list.indexOf(" Person 2\n") > 0 && list.indexOf(" Person 3\n") > 0);
	}

	private static unnamed.WorkoutSet firstSet(int day) {
		WorkoutDay log = (WorkoutDay) WorkoutStore.findFirst(WorkoutDay.getSerializer(), new RecordIdFilter(day));
		// Takes the first item of the entry keyed 6001, 0 in the day found by the filter.
		return log.getEntry((short) 6001, (short) 0).getItem(0);
	}
}

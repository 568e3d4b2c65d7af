/*
 * Checks the Results screens from a note and the Generate option onward. The store usage reads 0
 * kb until data is generated. The calendar then marks days with data in a colour taken from
 * UiPainter, and the selected day is found by its own background. FIRE on today opens a
 * ResultsViewForm listing each exercise's sets per person, with the typed note at its end.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.DateUtil;
import unnamed.TimeUtil;
import unnamed.UiPainter;

/**
 * Results: the store's use, the calendar's marked days and a day's results and note.
 */
public class ResultsTest {
	/**
	 * Background of the selected calendar cell; selected() looks for it to find today's index.
	 */
	private static final int SELECTED = 0xAAAAFF;

	@Test
	public void calendarMarksTheDaysWithDataAndShowsADay() throws Exception {
		Phone.start("results");
		Phone.tap("Note");
		Phone.enterText("Heavy bench");
		Phone.tap("Results");
		// Before Generate both sizes read 0 kb.
		assertTrue(Phone.screen().text(), Phone.screen().text().matches(
				"Handle results \\| View Results \\| Upload results \\| Erase results \\| Database usage \\| "
						+ "Size: 0 kb. \\| Available: 0 kb."));
		Phone.tap("View Results");
		// Colour of a marked day, looked up by UiPainter's key "6".
		int mark = UiPainter.getColor("6");
		Phone.Screen month = Phone.screen();
		int today = selected(month);
		// With no data yet, the day after today is not marked.
		assertFalse(mark == month.background(today + 1));
		Phone.press(Phone.BACK);

		Phone.press(Phone.OPTIONS);
		Phone.tap("Generate");
		Phone.tap("Results");
		assertTrue(Phone.screen().text(), Phone.screen().text().matches(".*Size: [1-9][0-9]* kb. \\| Available: [1-9][0-9]* kb."));
		Phone.tap("View Results");
		month = Phone.screen();
		assertEquals(selected(month), today);
		// After Generate the next day is marked and the day before is not.
		assertEquals(mark, month.background(today + 1));
		assertFalse(mark == month.background(today - 1));
		Phone.key(Canvas.RIGHT);
		// Once the selection moves right, today's own cell shows the mark instead of the selected
		// colour.
		assertEquals(mark, Phone.screen().background(today));

		Phone.key(Canvas.LEFT);
		// LEFT returns to today and FIRE opens that day's results.
		Phone.key(Canvas.FIRE);
		assertTrue(Phone.window() instanceof ResultsViewForm);
		String day = Phone.screen().text();
		assertTrue(day, day.startsWith("Log " + DateUtil.formatDate(TimeUtil.getCurrentDay()) + " | "));
		assertTrue(day, day.indexOf("| Person 2 | 1 | 41 | 12 | 2 | 42 | 10 | 3 | 43 | 8 | Incline press | Person 1 | 1 | 14 | 12 |") > 0);
		// Scrolls down at most 40 times, until the note closes the text.
		for (int i = 0; i < 40 && !Phone.screen().text().endsWith("Heavy bench"); i++) {
			Phone.key(Canvas.DOWN);
		}
		assertTrue(Phone.screen().text(), Phone.screen().text().endsWith(
				"| Calf raise | Person 1 | 1 | 38 | 12 | 2 | 39 | 10 | 3 | 40 | 8 | Person 2 | 1 | 27 | 12 | 2 | 28 | 10 | 3 | 29 | 8 | Heavy bench"));
	}

	/** The text of the selected day in the calendar. */
	private static int selected(Phone.Screen month) {
		// Returns the index of the first text whose background is the selected colour, and fails
		// the test if none has it.
		for (int i = 0; i < month.texts.size(); i++) {
			if (month.background(i) == SELECTED) {
				return i;
			}
		}
		throw new AssertionError("no day is selected");
	}
}

/*
 * Builds and saves a Legs program with two exercises, then logs sets for two persons on each
 * through the training window. It checks today's WorkoutDay record keyed by exercise and person,
 * then how logged sets show when reopened. After a restart it checks that a new set joins the same
 * day record. Helpers move between exercises and persons through the window's two header texts and
 * type rows of weight, reps and grade.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.DateUtil;
import unnamed.GroupTree;
import unnamed.ItemList;
import unnamed.RecordIdFilter;
import unnamed.TimeUtil;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

/**
 * Start training: sets of two persons for two exercises of a program.
 */
public class TrainingTest {
	@Test
	public void setsAreLoggedPerExerciseAndPersonAndKept() throws Exception {
		Phone.start("training");
		GroupTree legs = GymLog.getInstance().getCoreProgram().newProgram();
		legs.setName("Legs");
		// Exercises 6007 and 6010 are Squat and Calf raise.
		legs.findById(6007, true).setFlagged(true);
		legs.findById(6010, true).setFlagged(true);
		WorkoutStore.getInstance().saveProgram(legs);

		startTraining();
		// Training opens on the program's first exercise.
		assertEquals("Squat", Phone.screen().texts.elementAt(1));
		Phone.open("Squat", 0);
		Phone.tap("Legs");
		assertEquals("[Select Exercises, Legs, Squat, Calf raise]", Phone.screen().toString());
		Phone.press(Phone.BACK);

		choose("Squat", "Person 1");
		// Each row is weight, reps and grade; a grade of 0 is not typed.
		enterSets(new int[][] { { 60, 10, 3 }, { 65, 8, 2 } });
		choose("Squat", "Person 2");
		enterSets(new int[][] { { 40, 12, 0 } });
		choose("Calf raise", "Person 1");
		enterSets(new int[][] { { 30, 20, 1 } });
		choose("Calf raise", "Person 2");
		enterSets(new int[][] { { 25, 15, 2 } });
		Phone.press(Phone.BACK);
		assertTrue(Phone.window() instanceof MainMenuWindow);
		// Person 1 is stored as person index 0 and Person 2 as 1.
		assertEquals("6007/0 [SET w:60 reps:10 grade:3, SET w:65 reps:8 grade:2], 6007/1 [SET w:40 reps:12 grade:0], "
				+ "6010/0 [SET w:30 reps:20 grade:1], 6010/1 [SET w:25 reps:15 grade:2]", storedDay());

		startTraining();
		choose("Squat", "Person 1");
		Phone.Screen squat = Phone.screen();
		// Stored sets show again; a graded set leaves its grade text empty and shows image 1104.
		assertTrue(squat.toString(), squat.toString().indexOf("1, 60, 10, , 2, 65, 8, , 3") > 0);
		assertTrue(squat.images.contains(ImageResources.getCachedImage(1104)));
		choose("Squat", "Person 2");
		Phone.Screen ungraded = Phone.screen();
		// An ungraded set has no empty grade text and no grade image.
		assertTrue(ungraded.toString(), ungraded.toString().indexOf("1, 40, 12, 2, 3") > 0);
		assertFalse(ungraded.images.contains(ImageResources.getCachedImage(1104)));
		Phone.press(Phone.BACK);
		// Reopening without typing leaves the stored sets as they were.
		assertTrue(storedDay().indexOf("6007/1 [SET w:40 reps:12 grade:0]") >= 0);

		Phone.restart(TrainingTest.class, "setsAreThereAfterARestart");
	}

	public void setsAreThereAfterARestart() throws Exception {
		startTraining();
		choose("Calf raise", "Person 2");
		Phone.Screen calf = Phone.screen();
		assertTrue(calf.toString(), calf.toString().indexOf("1, 25, 15, ") > 0);
		assertTrue(calf.shows("Last: " + DateUtil.formatDate(TimeUtil.getCurrentDay())));
		// Two DOWN presses reach the row below the stored set, where weight 27 and reps 14 are
		// typed.
		Phone.keys(Canvas.DOWN, 2);
		Phone.type(27);
		Phone.key(Canvas.RIGHT);
		Phone.type(14);
		Phone.press(Phone.BACK);
		// The new set is added to today's record, not stored as a second day.
		assertEquals(1, WorkoutStore.loadFiltered(WorkoutDay.getSerializer(), null).size());
		assertTrue(storedDay(), storedDay().endsWith("6010/1 [SET w:25 reps:15 grade:2, SET w:27 reps:14 grade:0]"));
	}

	private static void startTraining() throws Exception {
		Phone.tap("Start training");
		Phone.tap("Legs");
		assertTrue(Phone.window() instanceof TrainingWindow);
	}

	/** Picks the exercise in the program's tree, its group opened, then the person in the list. */
	private static void choose(String exercise, String person) throws Exception {
		// Opens the exercise header to show the program tree, opening the Legs group if the
		// exercise is hidden.
		Phone.open((String) Phone.screen().texts.elementAt(1), 0);
		if (!Phone.screen().shows(exercise)) {
			Phone.tap("Legs");
		}
		Phone.tap(exercise);
		Phone.tap(exercise);
		// Opens the person header and picks the person; the check confirms both headers changed.
		Phone.open((String) Phone.screen().texts.elementAt(0), 0);
		Phone.tap(person);
		assertEquals(person + " " + exercise, Phone.screen().texts.elementAt(0) + " " + Phone.screen().texts.elementAt(1));
	}

	/** Types weight, reps and grade of the rows, from the exercise list down. */
	private static void enterSets(int[][] rows) throws Exception {
		// DOWN leaves the exercise header for the first set row.
		Phone.key(Canvas.DOWN);
		for (int i = 0; i < rows.length; i++) {
			Phone.type(rows[i][0]);
			Phone.key(Canvas.RIGHT);
			Phone.type(rows[i][1]);
			Phone.key(Canvas.RIGHT);
			if (rows[i][2] > 0) {
				Phone.type(rows[i][2]);
			}
			Phone.key(Canvas.DOWN);
		}
	}

	/** Today's stored sets, as exercise/person and sets. */
	private static String storedDay() {
		// Today's record is found by the current day number as its id.
		WorkoutDay day = (WorkoutDay) WorkoutStore.findFirst(WorkoutDay.getSerializer(), new RecordIdFilter(TimeUtil.getCurrentDay()));
		Vector lines = new Vector();
		int[] exercises = { 6007, 6010 };
		for (int e = 0; e < exercises.length; e++) {
			// Persons 0 to 2 are tried; pairs with no entry are left out.
			for (int person = 0; person < 3; person++) {
				ItemList sets = day.getEntry((short) exercises[e], (short) person);
				if (sets != null) {
					lines.addElement(exercises[e] + "/" + person + " " + sets.items);
				}
			}
		}
		String text = lines.toString();
		// Drops the Vector's brackets, leaving comma-separated lines.
		return text.substring(1, text.length() - 1);
	}
}

/*
 * Shows the same description window from two places, training and program editing, and checks its
 * picture frame and texts. Both paths go through describe, which opens a group, selects an
 * exercise, takes "Show description" from the options menu and scrolls until the texts end as
 * expected.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.UiPainter;

/**
 * Show description: an exercise's picture, through JSR 226, and its texts.
 */
public class ExerciseDetailTest {
	@Test
	public void descriptionShowsThePictureAndTexts() throws Exception {
		// This is set before start, so the emulated phone reports JSR 226 support to GymLog.
		System.setProperty("microedition.m2g.version", "1.1");
		Phone.start("detail");
		Phone.tap("Start training");
		Phone.tap("Full Program");
		Phone.open("Bench press", 0);
		assertEquals("Bench press | Preparation | Lie on the bench, hands on the bar a little wider than the shoulders. | "
				+ "Execution | Lower the bar to the chest, then press it up until the arms are straight. | Hints | "
				+ "Keep the feet on the floor.", describe("Chest", "Bench press", "floor."));
		// Back from the description returns to the list it was opened from. Two more presses lead
		// back to the main menu.
		Phone.press(Phone.BACK);
		assertTrue(Phone.window() instanceof ExerciseSelectForm);
		Phone.press(Phone.BACK);
		Phone.press(Phone.BACK);

		Phone.tap("Programs");
		Phone.tap("Full Program");
		// This exercise has no hints, and the expected text ends in " | " because the last drawn
		// piece is an empty string.
		assertEquals("Push-up | Preparation | Lie face down, hands under the shoulders. | Execution | "
				+ "Push the body up until the arms are straight, then lower it. | ", describe("Chest", "Push-up", "lower it. | "));
		Phone.press(Phone.BACK);
		assertTrue(Phone.window() instanceof ProgramEditWindow);
	}

	/** Whether the tree shows the exercise selected. */
	private static boolean selected(String exercise) throws Exception {
		Phone.Screen screen = Phone.screen();
		// Selection is read from the last fill painted under the text's tap point, compared with
		// the painter's colour for that key.
		return screen.background(screen.texts.indexOf(exercise)) == UiPainter.getColor("18");
	}

	/**
	 * Opens the group, picks the exercise and shows its description; returns its texts,
	 * scrolled down to the end given, after checking the picture's frame.
	 */
	private static String describe(String group, String exercise, String end) throws Exception {
		// Up to three taps are made, because a tap may only move the focus before the group opens.
		for (int i = 0; i < 3 && !Phone.screen().shows(exercise); i++) {
			Phone.tap(group);
		}
		for (int i = 0; i < 2 && !selected(exercise); i++) {
			Phone.tap(exercise);
		}
		Phone.press(Phone.OPTIONS);
		Phone.tap("Show description");
		assertTrue(Phone.window() instanceof ExerciseDetailWindow);
		// drawRect records width + 1 by height + 1, so this matches a frame drawn with drawRect(x,
		// y, 171, 195).
		assertTrue(Phone.screen().frames.toString(), Phone.screen().frames.contains("172x196"));
		// At most ten DOWN presses scroll the texts until they end with the given end.
		for (int i = 0; i < 10 && !Phone.screen().text().endsWith(end); i++) {
			Phone.key(Canvas.DOWN);
		}
		return Phone.screen().text();
	}
}

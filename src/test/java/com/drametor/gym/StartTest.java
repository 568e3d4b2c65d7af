/*
 * Checks the start-up sequence. It paints the splash canvas onto a recording screen, then checks
 * that the root pane with the main menu and its icons is current. It scrolls to the menu's end and
 * opens Help. A pause and resume through MicroEmulator's MIDletAccess must leave the main canvas
 * and the Help window in place.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import unnamed.MainCanvas;

/**
 * Start: the splash, then the main menu; a pause and a resume keep the window shown.
 */
public class StartTest {
	@Test
	public void startShowsTheSplashThenTheMainMenu() throws Exception {
		Phone.start("start");
		Phone.Screen splash = new Phone.Screen();
		// The splash is painted straight onto a fresh recording screen, not read from the display.
		new SplashCanvas().paint(splash);
		assertEquals("[The Gymlog 1.18, Initializing]", splash.toString());
		assertTrue(splash.images.contains(ImageResources.getCachedImage(1022)));

		assertTrue(Phone.current() == GymLog.getInstance().getRootPane());
		Phone.Screen menu = Phone.screen();
		assertEquals("[The GymLog, Start training, Persons, Programs, Note, Results, Settings]", menu.toString());
		int[] icons = { 1000, 1001, 1003, 1004, 1005, 1006 };
		for (int i = 0; i < icons.length; i++) {
			assertTrue(menu.images.contains(ImageResources.getCachedImage(icons[i])));
		}
		// Seven DOWN presses reach the end of the menu, where Exit and Help with icons 1008 and
		// 1009 come into view.
		Phone.keys(Canvas.DOWN, 7);
		Phone.Screen end = Phone.screen();
		assertTrue(end.toString(), end.shows("Exit") && end.shows("Help"));
		assertTrue(end.images.contains(ImageResources.getCachedImage(1008)));
		assertTrue(end.images.contains(ImageResources.getCachedImage(1009)));

		Phone.tap("Help");
		MIDletAccess platform = MIDletBridge.getMIDletAccess();
		// Pauses and resumes the application; settle lets the resulting display changes finish
		// before the checks.
		platform.pauseApp();
		platform.startApp();
		Phone.settle();
		assertTrue(Phone.current() == MainCanvas.getInstance());
		assertTrue(Phone.window() instanceof InfoWindow);
	}
}

/*
 * Opens Help from the main menu and checks its text, then selects Exit and waits for MicroEmulator
 * to drop the MIDlet.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Help shows the info text; Exit ends the MIDlet.
 */
public class HelpExitTest {
	@Test
	public void helpShowsTheInfoAndExitEndsGymLog() throws Exception {
		Phone.start("exit");
		// Seven DOWN presses move the focus from the first menu entry to Help, and the later UP
		// moves it back one entry, to Exit.
		Phone.keys(Canvas.DOWN, 7);
		Phone.key(Canvas.FIRE);
		assertTrue(Phone.window() instanceof InfoWindow);
		assertEquals("GymLog Info | Gymlog version 1.18 | Visit www.workout-site.example for full instructions and to create "
				+ "an account. | Always use 'Exit' in the main menu to close this application, to make sure results are saved "
				+ "| Good training!", Phone.screen().text().replaceAll("\\| \\n \\| ", "| "));
		Phone.press(Phone.BACK);

		Phone.key(Canvas.UP);
		GymLog gymLog = GymLog.getInstance();
		int fire = gymLog.getRootPane().getKeyCode(Canvas.FIRE);
		// The key is pressed directly, without Phone.press. Its settle runs a task through
		// Display.getDisplay(GymLog.getInstance()), which may no longer exist after Exit.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(fire);
		// Polls for up to 50 × 100 ms = 5 s until the MIDlet has no context.
		for (int i = 0; i < 50 && MIDletBridge.getMIDletContext(gymLog) != null; i++) {
			Thread.sleep(100);
		}
		assertTrue("GymLog is destroyed", MIDletBridge.getMIDletContext(gymLog) == null);
		assertTrue(MIDletBridge.getCurrentMIDlet() != gymLog);
	}
}

/*
 * Changes units, default sets, URL, login and password, then a person's weight and height. It
 * checks that training still shows kg and three sets before a restart. After Phone.restart, the
 * second method finds pounds and five set rows, with the password masked. Restore defaults then
 * resets units, sets and URL, but keeps login and password.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Settings: units, default sets, URL, login and password, kept and restored.
 */
public class SettingsTest {
	@Test
	public void settingsAreSavedAndTakeEffect() throws Exception {
		Phone.start("settings");
		// Before any change, training shows kg, three set rows and no earlier training.
		assertTrue(training(), training().indexOf("| Set | Kg | Reps | Grade | 1 | 2 | 3 | Last: Never") > 0);

		Phone.tap("Settings");
		assertEquals("Settings | Units | Metric (kg) | Default sets | 3 | URL | workouts.example/xmlrpc/ | Login |  | "
				+ "Password |  | Serial", Phone.screen().text());
		Phone.open("Metric (kg)", 0);
		Phone.tap("GB/US (lbs)");
		// Tapping the default sets value and typing 5 replaces 3.
		Phone.tap("3");
		Phone.type(5);
		Phone.open("workouts.example/xmlrpc/", 0);
		Phone.enterText("localhost:8080/rpc/");
		// The first empty text is the login; once it is filled, the next empty one is the
		// password.
		Phone.open("", 0);
		Phone.enterText("ann");
		Phone.open("", 0);
		Phone.enterText("secret");
		Phone.press(Phone.BACK);

		Phone.tap("Persons");
		Phone.tap("90");
		Phone.type(1500);
		Phone.tap("180");
		Phone.type(400);
		// After typing 400, the height field reads 40.
		assertTrue(Phone.screen().text(), Phone.screen().text().endsWith("| Weight | 1500 | Height | 40"));
		Phone.press(Phone.BACK);
		// Until a restart, training still shows kg and three sets.
		assertTrue(training(), training().indexOf("| Set | Kg | Reps | Grade | 1 | 2 | 3 | Last: Never") > 0);

		// Restarts the application and then runs the named method on it.
		Phone.restart(SettingsTest.class, "settingsAreThereAfterARestart");
	}

	public void settingsAreThereAfterARestart() throws Exception {
		assertTrue(training(), training().indexOf("| Set | Lbs | Reps | Grade | 1 | 2 | 3 | 4 | 5 |") > 0);
		Phone.tap("Settings");
		assertEquals("Settings | Units | GB/US (lbs) | Default sets | 5 | URL | localhost:8080/rpc/ | Login | ann | "
				+ "Password | ****** | Serial", Phone.screen().text());
		Phone.press(Phone.OPTIONS);
		Phone.tap("Restore defaults");
		Phone.press(Phone.BACK);
		Phone.tap("Settings");
		// The restored URL differs from the one shown at first start, and login and password stay
		// set.
		assertEquals("Settings | Units | Metric (kg) | Default sets | 3 | URL | sync.example/xmlrpc/ | Login | ann | "
				+ "Password | ****** | Serial", Phone.screen().text());
		Phone.press(Phone.BACK);
	}

	/** The training window of the full program, left again at once. */
	private static String training() throws Exception {
		// Opens training for Full Program, records its text and goes back, leaving the main menu
		// shown.
		Phone.tap("Start training");
		Phone.tap("Full Program");
		String text = Phone.screen().text();
		Phone.press(Phone.BACK);
		return text;
	}
}

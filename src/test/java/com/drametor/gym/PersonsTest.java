/*
 * Edits every field of the first person, switches to the second person, and then checks in a
 * restarted VM that the list shows the renamed first person with the changed values.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Persons: one person's name, sex, age, weight and height changed, then another picked.
 */
public class PersonsTest {
	@Test
	public void changesToAPersonAreKeptBesideTheOthers() throws Exception {
		Phone.start("persons");
		Phone.tap("Persons");
		assertEquals("[Maintain persons, Person 1, Name, Person 1, Sex, Male, Age, 25, Weight, 90, Height, 180]",
				Phone.screen().toString());
		// Index 1 is the second "Person 1" drawn, the Name field. The first is the person
		// selector.
		Phone.open("Person 1", 1);
		Phone.enterText("Anna");
		Phone.open("Male", 0);
		Phone.tap("Female");
		// Each numeric field is tapped for the focus, and the digits are typed over its value.
		Phone.tap("25");
		Phone.type(31);
		Phone.tap("90");
		Phone.type(62);
		Phone.tap("180");
		Phone.type(168);
		assertEquals("[Maintain persons, Person 1, Name, Anna, Sex, Female, Age, 31, Weight, 62, Height, 168]",
				Phone.screen().toString());

		// Index 0 is the person selector, which opens a list of all persons over the form.
		Phone.open("Person 1", 0);
		assertEquals("[Person 1, Person 2, Person 3]", popup());
		Phone.tap("Person 2");
		assertEquals("[Maintain persons, Person 2, Name, Person 2, Sex, Male, Age, 25, Weight, 90, Height, 180]",
				Phone.screen().toString());
		Phone.press(Phone.BACK);

		// The new VM runs allPersonsAreListedAfterARestart on the stores written here.
		Phone.restart(PersonsTest.class, "allPersonsAreListedAfterARestart");
	}

	public void allPersonsAreListedAfterARestart() throws Exception {
		Phone.tap("Persons");
		Phone.open("Anna", 0);
		assertEquals("[Anna, Person 2, Person 3]", popup());
		Phone.tap("Anna");
		assertEquals("[Maintain persons, Anna, Name, Anna, Sex, Female, Age, 31, Weight, 62, Height, 168]",
				Phone.screen().toString());
	}

	/** The person list opened over the form: what comes after the form's twelve texts. */
	private static String popup() throws Exception {
		// The form draws twelve texts, so the list's entries start at index 12.
		Phone.Screen screen = Phone.screen();
		return screen.texts.subList(12, screen.texts.size()).toString();
	}
}

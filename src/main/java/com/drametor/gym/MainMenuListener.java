/*
 * Handles choices from the main menu list, keyed by the Integer index in the event data. Index 0
 * opens the calendar bound to the main menu and its date listener. Index 1 writes generated
 * workout records for 100 consecutive days. Any other index loads the stored persons and prints
 * each one to standard output.
 */
package com.drametor.gym;

import java.io.IOException;
import java.util.Vector;

import unnamed.ComponentListener;
import unnamed.Person;
import unnamed.TimeUtil;
import unnamed.Flags;
import unnamed.Widget;
import unnamed.WorkoutDay;
import unnamed.WorkoutSet;
import unnamed.WorkoutStore;
import unnamed.ItemList;

final class MainMenuListener implements ComponentListener {
	private final MainMenuWindow owner;

	MainMenuListener(MainMenuWindow owner) {
		this.owner = owner;
	}

	public final void handleEvent(Widget disp, Object data) {
		// Invoke selected window as dialog
		int index;
		// Null data means no item was chosen, and nothing happens.
		if (data != null) {
			index = ((Integer) data).intValue();
			if (index == 0) {
				// Select a date, bind it to another window
				DateSelectForm setLogWindow = (DateSelectForm) GymLog.getWindow(GymLog.CALENDAR_WINDOW);
				setLogWindow.setTargetWindow(GymLog.getWindow(GymLog.MAIN_MENU_WINDOW), owner.setDateListener);
				GymLog.transistToWindow(setLogWindow, Flags.ENABLED);
			}
			else if (index == 1) {
				int date = TimeUtil.getCurrentDay();
				// Each day gets 2 persons times 10 exercises (ids 6001 to 6010) of 3 sets; set l
				// has 12 - 2l reps and grade l + 1, so reps run 12, 10, 8.
				int exerciseId = 6001;
				short PERSON_COUNT = 2;
				int dates = 100;
				int exercises = 10;
				int sets = 3;
				short weight = 10;
				for (int i = 0; i < dates; i++) {
					WorkoutDay workoutLog = new WorkoutDay(date);
					//people
					for (int j = 0; j < PERSON_COUNT; j++) {
						for (int k = 0; k < exercises; k++) {
							//exercises
							ItemList exerciseSets = new ItemList(date);

							for (int l = 0; l < sets; l++) {
								short reps = (short) (12 - (l << 1));
								short grade = (short) (l + 1);
								// Weight rises by one per set across all days and wraps from 51
								// back to 10, so values stay in 10..50, starting at 11.
								weight++;
								if (weight > 50) {
									weight = 10;
								}
								WorkoutSet record = new WorkoutSet(weight, reps, grade);
								exerciseSets.addItem(record);
							}

							workoutLog.setEntry((short) (exerciseId + k), (short) j, exerciseSets);
						}
					}

					// Dates advance by one per record, starting at today.
					date++;

					// Update daily workout
					WorkoutStore.saveRecord(workoutLog);
				}

			}
			else {
				Vector persons = new Vector();
				WorkoutStore persist = WorkoutStore.getInstance();
				// Records from day 0 to today are loaded as raw byte arrays; each is deserialized
				// on its own, and one that fails is only traced.
				persist.loadRecordsInto(Person.getSerializer(), 0,
					TimeUtil.getCurrentDay(), persons);
				System.out.println("Found " + persons.size() + " persons in database");
				for (int i = 0; i < persons.size(); i++) {
					try {
						Person person = (Person) Person.getSerializer()
							.deserialize((byte[]) persons.elementAt(i));
						System.out.println("Person " + i + " " + person.toString());
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}

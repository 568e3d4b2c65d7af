/*
 * Stores entered text as today's note, creating the note if the day has none and replacing any
 * earlier text, then returns to the main menu.
 */
package com.drametor.gym;

import unnamed.Flags;
import unnamed.InputType;
import unnamed.Note;
import unnamed.TimeUtil;
import unnamed.WorkoutStore;

final class NoteSaveListener implements InputType
{
	NoteSaveListener(GymLog log)
	{
	}

	public final void onTextEntered(String text)
	{
		int dateIndex = TimeUtil.getCurrentDay();
		Note note = WorkoutStore
			.getInstance().findNote(dateIndex);
		if (note == null)
		{
			note = new Note(dateIndex, null);
		}
		note.text = text;
		WorkoutStore.getInstance().saveRecord(note);
		GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.ENABLED);
	}
}

/*
 * Deletes the workout days and notes whose dates fall between the owning EraseWindow's fromDate
 * and toDate, then tells the user whether anything was removed.
 */
package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.LanguageManager;
import unnamed.Note;
import unnamed.Widget;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

final class DeleteDataListener implements ComponentListener
{
	private final EraseWindow owner;

	DeleteDataListener(EraseWindow owner)
	{
		this.owner = owner;
	}

	public final void handleEvent(Widget source, Object eventData)
	{
		int days = WorkoutStore.getInstance().deleteRecords(WorkoutDay.getSerializer(), owner.fromDate, owner.toDate);
		days += WorkoutStore.getInstance().deleteRecords(Note.getSerializer(), owner.fromDate, owner.toDate);
		// Counts from both deletions are summed, so the empty-period message shows only when
		// neither workout days nor notes were removed.
		if (days == 0)
		{
			GymLog.displayError(LanguageManager.translate("No data in given period"), null);
		}
		else
		{
			GymLog.displayError(LanguageManager.translate("Data was deleted sucessfully"), null);
		}
	}
}

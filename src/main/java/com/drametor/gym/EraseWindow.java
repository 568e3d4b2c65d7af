/*
 * Turns the results window into an erase screen: it gives its own title and a button labelled for
 * erasing, whose listener is a DeleteDataListener. It also gives the date range, running from the
 * configured first day to the day of the last upload.
 */
package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.LanguageManager;
import unnamed.TimeUtil;

/*************************************************************************
 * EraseWindow
 ************************************************************************/

public final class EraseWindow extends ResultsWindow {

	public final String getTitle() {
		return LanguageManager.translate("Erase results");
	}

	protected final String getUploadLabel() {
		return new StringBuffer().append(LanguageManager.translate("Erase data")).append("!").toString();
	}

	protected final ComponentListener getUploadListener() {
		return new DeleteDataListener(this);
	}

	protected final int getEndDate() {
		// The erase range ends at the day of the last upload; with none, at today.
		int days = TimeUtil.secondsToDays(Settings.getLastUploadTime());
		if (days == 0) {
			days = TimeUtil.getCurrentDay();
		}
		return days;
	}

	protected final int getStartDate() {
		// The range starts at the first day held in the settings, whatever the last upload was.
		return Settings.getFirstDay();
	}
}

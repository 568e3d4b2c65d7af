package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.LanguageManager;
import unnamed.TimeUtil;

/*************************************************************************
 * EraseWindow
 ************************************************************************/

public final class EraseWindow extends ResultsWindow {

	public final String getTitle() {
		String s = ("Erase results");
		return LanguageManager.translate(s);
	}

	protected final String getUploadLabel() {
		StringBuffer buffer = new StringBuffer();
		String s = ("Erase data");
		return buffer.append(LanguageManager.translate(s)).append("!").toString();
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
		return Settings.getFirstDay();
	}
}

/*
 * Makes a picked day value the app's current day and loads the training window's log for that day;
 * a null value changes nothing.
 */
package com.drametor.gym;

import unnamed.TimeUtil;
import unnamed.Widget;

final class WindowIndexListener implements unnamed.ComponentListener {

    /**
     * Constructs a new listener for the date picker.
     */
    WindowIndexListener(final MainMenuWindow mainMenuWindow) {
    }

    public final void handleEvent(final Widget widget, final Object o) {
        if (o != null) {
            final int intValue;
            TimeUtil.setCurrentDay(intValue = (int) o);
            ((TrainingWindow) GymLog.getWindow(GymLog.TRAINING_WINDOW)).loadLog(intValue);
        }
    }
}

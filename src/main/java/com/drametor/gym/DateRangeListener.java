/*
 * Receives a day value picked for the upload range and stores it in the results window's fromDate
 * when that window's mode is 1, otherwise in toDate; a null value is ignored.
 */
package com.drametor.gym;

import unnamed.Widget;

final class DateRangeListener implements unnamed.ComponentListener {

    private final ResultsWindow syncForm;

    DateRangeListener(final ResultsWindow syncForm) {
        this.syncForm = syncForm;
    }

    public final void handleEvent(final Widget widget, final Object o) {
        if (o != null) {
            final int intValue = (int) o;
            if (ResultsWindow.getMode(this.syncForm) == 1) {
                this.syncForm.fromDate = intValue;
                return;
            }
            this.syncForm.toDate = intValue;
        }
    }
}

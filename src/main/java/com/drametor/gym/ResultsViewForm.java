/*
 * Shows the workout day and the note stored for a picked date in one results view and puts that
 * date in the title. The picked value arrives through handleEvent; a null value leads back to the
 * results menu, as does the back action.
 */
package com.drametor.gym;

import javax.microedition.lcdui.Canvas;

import unnamed.Container;
import unnamed.DateUtil;
import unnamed.Flags;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.Note;
import unnamed.RecordIdFilter;
import unnamed.TitleBar;
import unnamed.Widget;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

public final class ResultsViewForm extends unnamed.Window implements unnamed.ComponentListener {

    private ExerciseEntryItem resultsView;
    private TitleBar titleItem;

    public ResultsViewForm() {
        this.titleItem = new TitleBar(LanguageManager.translate("View Results"));
        this.addContent(this.titleItem);
        final Container container = new Container();
        this.resultsView = new ExerciseEntryItem();
        container.add(this.resultsView);
        this.add(container);
    }

    protected final void onBack() {
        GymLog.showWindow(GymLog.HANDLERESULTS_WINDOW, Flags.DISABLED);
    }

    public final boolean onKeyPressed(final int keyCode) {
        boolean onKeyPressed;
        if (!(onKeyPressed = super.onKeyPressed(keyCode))) {
            switch (MainCanvas.getInstance().getGameAction(keyCode)) {
                case Canvas.LEFT: {
                    // LEFT repaints the results view.
                    ExerciseEntryItem.requestRepaint(776);
                    break;
                }
            }
        }
        return onKeyPressed;
    }

    public final void handleEvent(final Widget object, final Object o) {
        // A null value means no date was picked, so the form goes back to the results menu.
        if (o != null) {
            final int intValue;
            // The picked day value serves both as the record id for the workout-day lookup and as
            // the key for the note lookup, so both belong to the same date.
            final WorkoutDay workoutDay = (WorkoutDay) WorkoutStore.getInstance().findFirst(WorkoutDay.getSerializer(), new RecordIdFilter(intValue = (int) o));
            final Note note = WorkoutStore.getInstance().findNote(intValue);
            this.resultsView.setWorkoutAndNote(workoutDay, note);
            // The title becomes 'Log ' plus the formatted date; the 'Log ' prefix is not
            // translated.
            this.titleItem.setText(new StringBuffer().append("Log ").append(DateUtil.formatDate(intValue)).toString());
            return;
        }
        GymLog.showWindow(GymLog.HANDLERESULTS_WINDOW, Flags.DISABLED);
    }
}

package com.drametor.gym;

import unnamed.CalendarView;
import unnamed.ComponentListener;
import unnamed.Container;
import unnamed.Flags;
import unnamed.LanguageManager;
import unnamed.Mapper;
import unnamed.Note;
import unnamed.Spacer;
import unnamed.TimeUtil;
import unnamed.TitleBar;
import unnamed.UiPainter;
import unnamed.Widget;
import unnamed.Window;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

/**
 * Calendar date picker that highlights days holding results or notes and passes the picked date to
 * the caller's listener.
 */
public final class DateSelectForm extends unnamed.Window implements unnamed.ComponentListener, Mapper {

    private CalendarView datePicker;
    private Window returnWindow;
    private TitleBar titleItem;
    private ComponentListener resultListener;
    private int[] dayStatus;
    private int startDay;
    private int endDay;

    public DateSelectForm() {
        this.titleItem = new TitleBar(LanguageManager.translate("Select Date"));
        this.addContent(this.titleItem);
        this.add(new Spacer(0, 2));
        final Container container = new Container();
        this.datePicker = new CalendarView(this);
        this.datePicker.setDate(TimeUtil.getCurrentDay());
        this.datePicker.setListener(this);
        container.add(this.datePicker);
        this.add(container);
    }

    protected final void onBack() {
        this.setTargetWindow(null, null);
        GymLog.transistToWindow(GymLog.getWindow(GymLog.MAIN_MENU_WINDOW), Flags.DISABLED);
    }

    /**
     * Returns one entry per day from startDay to endDay: the highlight color
     * for days that hold results or notes, otherwise 0.
     */
    public final int[] compute(final int startDay, final int endDay) {
        final WorkoutStore store = WorkoutStore.getInstance();
        // The result is cached and rebuilt only when the requested range changes or the calendar
        // is shown again, so repeated repaints of the same month do not reread the store.
        if (this.startDay != startDay || this.endDay != endDay || this.dayStatus == null) {
            // One slot per day, both ends included: days 10 to 40 give 31 entries.
            this.dayStatus = new int[endDay - startDay + 1];
            store.countDays(WorkoutDay.getSerializer(), startDay, endDay, this.dayStatus);
            store.countDays(Note.getSerializer(), startDay, endDay, this.dayStatus);
            for (int i = 0; i < this.dayStatus.length; ++i) {
                // Any non-zero count from the two scans becomes the same highlight color.
                if (this.dayStatus[i] > 0) {
                    this.dayStatus[i] = UiPainter.getColor("6");
                }
            }
            this.startDay = startDay;
            this.endDay = endDay;
        }
        return this.dayStatus;
    }

    /**
     * Sets the window to return to and the listener that receives the picked date.
     */
    public final void setTargetWindow(final Window returnWindow, final ComponentListener resultListener) {
        this.returnWindow = returnWindow;
        this.resultListener = resultListener;
    }

    /**
     * Dispatches the selection and returns to the caller.
     */
    public final void handleEvent(final Widget object, final Object o) {
        // The caller's listener must be set first; after the selection the target is cleared, so
        // each setTargetWindow call serves one pick.
        this.resultListener.handleEvent(object, o);
        final Window window = (this.returnWindow != null) ? this.returnWindow : GymLog.getWindow(GymLog.MAIN_MENU_WINDOW);
        this.setTargetWindow(null, null);
        GymLog.transistToWindow(window, Flags.DISABLED);
    }

    /**
     * Sets the title to the provided one.
     */
    public final void setTitle(final String title) {
        this.titleItem.setText(title);
    }

    /**
     * Resets the picked date to today; the marks are read again, since days may have been added.
     */
    final void resetToToday() {
        this.setTitle(LanguageManager.translate("Select Date"));
        this.dayStatus = null;
        this.datePicker.setDate(TimeUtil.getCurrentDay());
    }
}

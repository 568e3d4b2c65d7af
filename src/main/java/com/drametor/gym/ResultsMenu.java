/*
 * Menu window for stored results, listing View, Upload and Erase entries and, below them, the
 * space used and still available in the workout-day store. The sizes are read once when the window
 * is built, so they show the state at that time. handleEvent turns the picked entry index into the
 * matching window, and the back action returns to the main menu.
 */
package com.drametor.gym;

import unnamed.Container;
import unnamed.Flags;
import unnamed.Handler;
import unnamed.Label;
import unnamed.LanguageManager;
import unnamed.MenuItem;
import unnamed.SelectorList;
import unnamed.Separator;
import unnamed.Spacer;
import unnamed.TitleBar;
import unnamed.UiPainter;
import unnamed.Widget;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

public final class ResultsMenu extends unnamed.Window implements unnamed.ComponentListener {

    /**
     * Constructs a new menu form containing the options.
     */
    public ResultsMenu() {
        this.addContent(new TitleBar(LanguageManager.translate("Handle results")));
        final int[] dbSize;
        // getDbSize gives the used size at index 0 and the available size at index 1 in bytes;
        // integer division by 1024 drops the remainder, so 5000 bytes show as 4 kb.
        final int usedKb = (dbSize = WorkoutStore.getInstance().getDbSize(WorkoutDay.getSerializer()))[0] / 1024;
        final int availableKb = dbSize[1] / 1024;
        final Container usagePanel = new Container();
        usagePanel.setLayout(Handler.verticalLayout);
        final Label titleLabel = new Label(LanguageManager.translate("Database usage"));
        titleLabel.setFont(UiPainter.fontLarge);
        final Label sizeLabel = new Label(new StringBuffer().append(LanguageManager.translate("Size: ")).append(usedKb).append(" kb.").toString());
        sizeLabel.setFont(UiPainter.fontMedium);
        final Label availableLabel = new Label(new StringBuffer().append(LanguageManager.translate("Available: ")).append(availableKb).append(" kb.").toString());
        availableLabel.setFont(UiPainter.fontMedium);
        usagePanel.add(titleLabel);
        usagePanel.add(sizeLabel);
        usagePanel.add(availableLabel);
        this.add(new Spacer(2, 2));
        // The entry order fixes the indexes that handleEvent switches on: 0 view, 1 upload, 2
        // erase.
        final SelectorList selectorList = new SelectorList(new MenuItem[]
                {
                        new MenuItem(LanguageManager.translate("View Results"), ImageResources.getCachedImage(1005)),
                        new MenuItem(LanguageManager.translate("Upload results"), ImageResources.getCachedImage(1005)),
                        new MenuItem(LanguageManager.translate("Erase results"), ImageResources.getCachedImage(1005))
                }, UiPainter.fontLarge);
        selectorList.setListener(this);
        this.add(selectorList);
        this.add(new Separator());
        this.add(new Spacer(2, 2));
        // The usage panel is added last, so it sits below the entries and the separator.
        this.add(usagePanel);
    }

    protected final void onBack() {
        GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
    }

    public final void handleEvent(final Widget widget, final Object o) {
        if (o != null) {
            // Any index other than 0, 1 or 2 does nothing.
            switch ((int) o) {
                case 0:
                    GymLog.showWindow(GymLog.LOGS_WINDOW, Flags.ENABLED);
                    return;
                case 2:
                    GymLog.showWindow(GymLog.ERASE_WINDOW, Flags.ENABLED);
                    return;
                case 1:
                    GymLog.showWindow(GymLog.UPLOAD_WINDOW, Flags.ENABLED);
                    break;
            }
        }
    }
}

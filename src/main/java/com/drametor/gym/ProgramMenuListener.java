/*
 * Handles the program menu: choice 0 creates a new program in the core program, names it with the
 * translated 'New' and opens it in the program edit window. Any other choice asks whether to
 * delete the program selected in the form's list.
 */
package com.drametor.gym;

import unnamed.Flags;
import unnamed.GroupTree;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.OptionList;
import unnamed.SlidingPopup;
import unnamed.Widget;

final class ProgramMenuListener implements unnamed.ComponentListener {

    private final ProgramSelectWindow programForm;

    ProgramMenuListener(final ProgramSelectWindow programForm) {
        this.programForm = programForm;
    }

    public final void handleEvent(final Widget widget, final Object o) {
        if (o != null) {
            final int intValue;
            if ((intValue = (int) o) == 0) {
                final GroupTree group = GymLog.getInstance().getCoreProgram().newProgram();
                group.setName(LanguageManager.translate("New"));
                final ProgramEditWindow window = (ProgramEditWindow) GymLog.getWindow(GymLog.CREATE_PROG_WINDOW);
                window.setProgram(group);
                GymLog.transistToWindow(window, Flags.ENABLED);
                return;
            }
            try {
                // The program is taken from the form's programs vector at the list's selected
                // index; an out-of-range index or other failure is caught below and shown as an
                // error.
                final GroupTree toDelete = (GroupTree) ProgramSelectWindow.getPrograms(this.programForm).elementAt(ProgramSelectWindow.getProgramList(this.programForm).getSelectedIndex());
                final String question = new StringBuffer().append(LanguageManager.translate("Delete ")).append(toDelete.getName()).toString();
                final SlidingPopup popup = MainCanvas.getInstance().showTitledList(OptionList.yesNoOptions(), question);
                // The yes/no answer is handled by the form's delete listener, not by this class.
                popup.setListener(ProgramSelectWindow.getDeleteListener(this.programForm));
                return;
            } catch (Exception ex) {
                GymLog.displayError("Error todo program", ex);
            }
        }
    }
}

/*
 * Shows the exercises of the core program as a tree and lets the user open a selected exercise's
 * description with the RIGHT key, the slideout action or a menu entry. Every route goes through
 * showDescription, which acts only when the selected node is a leaf. onMenu builds the menu fresh
 * into menuItems, and handleEvent later maps the picked index back to those strings, so both must
 * use the same translated labels. A return window can be set before the form is shown; onBack uses
 * it once and clears it, falling back to the main menu.
 */
package com.drametor.gym;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import unnamed.ComponentListener;
import unnamed.Flags;
import unnamed.GroupTree;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.Spacer;
import unnamed.TitleBar;
import unnamed.TreeNode;
import unnamed.TreeView;
import unnamed.UiPainter;
import unnamed.Widget;
import unnamed.Window;

public final class ExerciseSelectForm extends unnamed.Window implements unnamed.ComponentListener {

    /**
     * Tree of groups and exercises; its filter state decides which filter label the menu offers.
     */
    private TreeView exerciseList;
    /**
     * Window to go back to; null means the main menu, and onBack resets it to null after each use.
     */
    private Window returnWindow;
    private ComponentListener changeListener;

    public final void resetScroll() {
    }

    /**
     * Displays the description for the currently selected exercise.
     */
    private void showDescription(final TreeView treeView) {
        final ExerciseDetailWindow window = (ExerciseDetailWindow) GymLog.getWindow(GymLog.DISPLAY_EXERCISE);
        // The detail window is told to come back here before the leaf check, so its back target is
        // set even when nothing is shown.
        window.setBackWindow(this);
        final TreeNode node;
        // Group nodes have no description; only a selected leaf's id is passed on and the window
        // opened.
        if ((node = treeView.getSelectedNode()) != null && node.isLeaf()) {
            window.showExercise(node.getId());
            GymLog.transistToWindow(window, Flags.ENABLED);
        }
    }

    ExerciseSelectForm() {
        this.changeListener = new ExerciseResultListener(this);
        this.setColor(0);
        this.setFont(UiPainter.fontLarge);
        this.addContent(new TitleBar(LanguageManager.translate("Select Exercises")));
        this.add(new Spacer(0, 2));
        // The tree starts on the core program; setProgram can later swap in another root.
        final TreeView treeView = new TreeView(GymLog.getInstance().getCoreProgram(), false);
        treeView.setFont(UiPainter.fontMedium);
        treeView.setIcons(ImageResources.getCachedImage(1020), ImageResources.getCachedImage(1021), ImageResources.getCachedImage(1022));
        // Secondary events from the tree go to an ExerciseResultListener bound to this form.
        treeView.setSecondaryListener(this.changeListener);
        this.add(this.exerciseList = treeView);
    }

    protected final void onBack() {
        Window window;
        if (this.returnWindow != null) {
            window = this.returnWindow;
        } else {
            window = GymLog.getWindow(GymLog.MAIN_MENU_WINDOW);
        }
        this.returnWindow = null;
        GymLog.transistToWindow(window, Flags.DISABLED);
    }

    public final void setProgram(final GroupTree treeNode) {
        this.exerciseList.setRoot(treeNode, false);
    }

    public final void setPreviousWindow(final Window returnWindow) {
        this.returnWindow = returnWindow;
    }

    public final boolean onKeyPressed(final int keyCode) {
        boolean onKeyPressed;
        // Keys the base window already handled are passed through untouched; only unhandled keys
        // reach the switch.
        if (!(onKeyPressed = super.onKeyPressed(keyCode))) {
            switch (MainCanvas.getInstance().getGameAction(keyCode)) {
                // RIGHT on a selected leaf opens its description; in any other case the key stays
                // unhandled.
                case Canvas.RIGHT: {
                    final TreeNode selectedNode;
                    if ((selectedNode = this.exerciseList.getSelectedNode()) != null && selectedNode.isLeaf()) {
                        this.showDescription(this.exerciseList);
                        onKeyPressed = true;
                        break;
                    }
                    break;
                }
            }
        }
        return onKeyPressed;
    }

    final void setChosenOnly(final boolean filterActive) {
        this.exerciseList.setFilterActive(true);
    }

    final void setSelectionListener(final ComponentListener activateListener) {
        this.exerciseList.setActivateListener(activateListener);
    }

    public final void onMenu() {
        // A new vector is made each time, so entries from an earlier menu never linger.
        this.menuItems = new Vector();
        // Offers the opposite of the current filter state: 'Show all exercises' while filtering,
        // 'Show only chosen' otherwise.
        if (this.exerciseList.isFilterActive()) {
            this.menuItems.addElement(LanguageManager.translate("Show all exercises"));
        } else {
            this.menuItems.addElement(LanguageManager.translate("Show only chosen"));
        }
        final TreeNode selectedNode;
        if ((selectedNode = this.exerciseList.getSelectedNode()) != null && selectedNode.isLeaf()) {
            this.menuItems.addElement(LanguageManager.translate("Show description"));
        }
        MainCanvas.getInstance().showList(this.menuItems).setListener(this);
    }

    public final void onSlideout() {
        this.showDescription(this.exerciseList);
    }

    public final boolean hasMenu() {
        return true;
    }

    public final boolean hasSlideout() {
        return true;
    }

    public final void handleEvent(final Widget w, final Object o) {
        if (o != null) {
            final int index;
            // Indexes past the end of the current menu are ignored.
            if ((index = (int) o) < this.menuItems.size()) {
                final String choice;
                // Choices are matched by their translated text, so these labels must stay the same
                // as those added in onMenu.
                if ((choice = (String) this.menuItems.elementAt(index)).equals(LanguageManager.translate("Show all exercises"))) {
                    this.exerciseList.setFilterActive(false);
                    return;
                }
                if (choice.equals(LanguageManager.translate("Show only chosen"))) {
                    this.exerciseList.setFilterActive(true);
                    return;
                }
                if (choice.equals(LanguageManager.translate("Show description"))) {
                    this.showDescription(this.exerciseList);
                }
            }
        }
    }

    /**
     * Static entry that forwards to the private showDescription for the given form and tree.
     */
    static void showDescriptionFor(final ExerciseSelectForm selectForm, final TreeView treeView) {
        selectForm.showDescription(treeView);
    }
}

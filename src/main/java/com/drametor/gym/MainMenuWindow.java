/*
 * Main menu with a list of eight icon entries. The selected position, shifted by one, names the
 * GymLog window to open, and Note and Exit are handled directly. This window listens to its own
 * list, while the options popup (set date, generate, list persons) is answered by a separate
 * MainMenuListener.
 */
package com.drametor.gym;

import java.util.Vector;

import unnamed.ComponentListener;
import unnamed.Flags;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.MenuItem;
import unnamed.SelectorList;
import unnamed.SlidingPopup;
import unnamed.Spacer;
import unnamed.TitleBar;
import unnamed.UiPainter;
import unnamed.Widget;
import unnamed.Window;

public final class MainMenuWindow extends Window implements ComponentListener {
	private ComponentListener optionsListener;
	ComponentListener setDateListener;

	MainMenuWindow() {
		setDateListener = new WindowIndexListener(this);
		optionsListener = new MainMenuListener(this);
		// Order matters because position plus one is used as a GymLog window index. For example,
		// Persons at position 1 opens window 2.
		MenuItem items[] = {
				new MenuItem(LanguageManager.translate("Start training"), ImageResources.getCachedImage(1000)),
				new MenuItem(LanguageManager.translate("Persons"), ImageResources.getCachedImage(1001)),
				new MenuItem(LanguageManager.translate("Programs"), ImageResources.getCachedImage(1003)),
				new MenuItem(LanguageManager.translate("Note"), ImageResources.getCachedImage(1004)),
				new MenuItem(LanguageManager.translate("Results"), ImageResources.getCachedImage(1005)),
				new MenuItem(LanguageManager.translate("Settings"), ImageResources.getCachedImage(1006)),
				new MenuItem(LanguageManager.translate("Exit"), ImageResources.getCachedImage(1008)),
				new MenuItem(LanguageManager.translate("Help"), ImageResources.getCachedImage(1009)) };
		SelectorList list = new SelectorList(items, UiPainter.fontLarge);
		add(new Spacer(2, 2));
		add(list);
		list.setListener(this);

		TitleBar titleBar = new TitleBar("The GymLog");
		addContent(titleBar);
	}

	public final void onMenu() {
		menuItems = new Vector();
		menuItems.addElement(LanguageManager.translate("Set date"));
		menuItems.addElement(LanguageManager.translate("Generate"));
		menuItems.addElement(LanguageManager.translate("List Persons"));
		SlidingPopup menu = MainCanvas.getInstance().showList(menuItems);
		// Popup answers go to the options listener; handleEvent here serves only the main list.
		menu.setListener(optionsListener);
	}

	public final boolean hasMenu() {
		return false;
	}

	public final void handleEvent(Widget widget, Object objResult) {
		Window window = null;
		if (objResult != null) {
			int index = ((Integer) objResult).intValue();
			// A negative index means nothing was chosen, and it is ignored.
			if (index < 0)
				return;
			// For example, Start training at position 0 becomes 1, the index later handed to
			// GymLog.getWindow.
			index++;
			// After the shift, Note and Exit open no window.
			if (index == GymLog.NOTES_WINDOW) {
				GymLog.getInstance().createNote();
				return;
			}
			if (index == GymLog.EXIT) {
				GymLog.getInstance().destroyApp(true);
				return;
			}
			window = GymLog.getWindow(index);
			GymLog.transistToWindow(window, Flags.ENABLED);
		}
	}

	protected final boolean hasBack() {
		return false;
	}
}

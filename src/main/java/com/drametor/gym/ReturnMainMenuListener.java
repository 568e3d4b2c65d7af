package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.Flags;
import unnamed.MainCanvas;
import unnamed.Widget;
import unnamed.Window;

final class ReturnMainMenuListener implements ComponentListener
{
	/**
	 * Both arguments are ignored, so any event from the widget returns to the main menu.
	 */
	public final void handleEvent(Widget source, Object eventData)
	{
		// The main menu is shown with the transition back.
		Window mainMenu = GymLog.getWindow(GymLog.MAIN_MENU_WINDOW);
		MainCanvas.getInstance().setScreenWithTransition(mainMenu, Flags.DISABLED, true);
	}
}

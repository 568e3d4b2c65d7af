package com.drametor.gym;

import unnamed.ComponentListener;
import unnamed.Flags;
import unnamed.MainCanvas;
import unnamed.Widget;
import unnamed.Window;

final class MainMenuListener2 implements ComponentListener
{
	public final void handleEvent(Widget source, Object eventData)
	{
		// Window 0 is shown with disabled flags and a transition.
		Window mainMenu = GymLog.getWindow(0);
		MainCanvas.getInstance().setScreenWithTransition(mainMenu, Flags.DISABLED, true);
	}
}

/*
 * Builds an information screen with a title bar and a vertical container. The container holds a
 * wrapped text block in the medium font, followed by an 8-pixel spacer. Going back returns to the
 * main menu window.
 */
package com.drametor.gym;

import unnamed.Container;
import unnamed.Flags;
import unnamed.Handler;
import unnamed.LanguageManager;
import unnamed.Spacer;
import unnamed.TextItem;
import unnamed.TitleBar;
import unnamed.UiPainter;
import unnamed.Window;

public final class InfoWindow extends Window
{
	private final TextItem infoText;
	InfoWindow()
	{
		addContent(new TitleBar(LanguageManager.translate("GymLog Info")));
		Container container = new Container();
		container.setLayout(Handler.verticalLayout);
		infoText = new TextItem();
		infoText.setText("Gymlog version 1.18\n\nVisit www.workout-site.example for full instructions and to create an account." + "\n\nAlways use 'Exit' in the main menu to close this application, to make sure results are saved" + "\n\nGood training!");
		// The text item takes the window's width so that its text wraps to the screen.
		infoText.setWidth(getWidth());
		infoText.setFont(UiPainter.fontMedium);
		container.add(infoText);
		container.add(new Spacer(2, 8));
		// The pane uses fullWidthLayout while the inner container uses verticalLayout.
		pane.setLayout(Handler.fullWidthLayout);
		add(container);
	}

	protected final void onBack()
	{
		GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
	}
}

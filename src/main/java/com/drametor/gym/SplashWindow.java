package com.drametor.gym;

import unnamed.Container;
import unnamed.Flags;
import unnamed.Handler;
import unnamed.Spacer;
import unnamed.TextItem;
import unnamed.TitleBar;
import unnamed.Window;

/**
 * Startup window: an empty title bar above one text item, inset by a small spacer inside a
 * container laid out by the vertical layout.
 */
public final class SplashWindow extends Window {
	private TextItem contentView;
	private TitleBar header;

	public SplashWindow() {
		header = new TitleBar("");
		addContent(header);
		Container splashContainer = new Container();
		splashContainer.setLayout(Handler.verticalLayout);
		contentView = new TextItem();
		splashContainer.add(new Spacer(2, 2));
		splashContainer.add(contentView);
		add(splashContainer);
	}

	/**
	 * Any layout change on the splash moves straight to the main menu.
	 */
	protected final void onBack() {
		GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
	}
}

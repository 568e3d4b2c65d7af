/*
 * Settings screen that builds one labelled row per option from the stored Settings values and
 * writes them all back when the user leaves. The constructor fills the units, default sets,
 * language, server URL, login and password controls; onBack reads each control, saves Settings and
 * returns to the main menu. The window is its own menu listener, and its one menu entry resets
 * some controls to defaults, which are stored only if onBack later saves them.
 */
package com.drametor.gym;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import unnamed.ChoiceItem;
import unnamed.ComponentListener;
import unnamed.Container;
import unnamed.CyclicIndex;
import unnamed.Handler;
import unnamed.Label;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.MaskedTextField;
import unnamed.PickerItem;
import unnamed.SlidingPopup;
import unnamed.Spacer;
import unnamed.TitleBar;
import unnamed.Flags;
import unnamed.UiPainter;
import unnamed.Widget;
import unnamed.Window;

/*************************************************************************
 * SettingsWindow
 ************************************************************************/
public final class SettingsWindow extends Window implements ComponentListener {

	/**
	 * Controls are kept as fields so onBack and the restore handler can reach them after
	 * construction.
	 */
	private ChoiceItem unitsChoice;
	private PickerItem defaultSetsField;
	private ChoiceItem languageChoice;
	private MaskedTextField urlField;
	private MaskedTextField loginField;
	private MaskedTextField passwordField;

	public SettingsWindow() {
		//Title
		addContent(new TitleBar(LanguageManager.translate("Settings")));
		//units
		{
			Container container = new Container();
			container.setLayout(Handler.horizontalLayout);
			Label settingLabel = new Label(LanguageManager.translate("Units"));
			container.add(settingLabel);

			unitsChoice = new ChoiceItem();
			unitsChoice.addItem(LanguageManager.translate("Metric (kg)"));
			unitsChoice.addItem(LanguageManager.translate("GB/US (lbs)"));
			// Index 0 is metric; the choice is written back in onBack.
			int selection = Settings.isMetricUnits() ? 0 : 1;
			unitsChoice.setSelectedIndex(selection);

			container.add(unitsChoice);
			this.add(new Spacer(2,2));
			this.add(container);
		}
		//set timer
		{
			Container container = new Container();
			container.setLayout(Handler.horizontalLayout);
			Label settingLabel = new Label(LanguageManager.translate("Default sets"));
			container.add(settingLabel);

			// The default set count is limited to 1..19 by the picker.
			int setcnt = Settings.getDefaultSets();
			CyclicIndex sets = new CyclicIndex(1, 19, setcnt);
			defaultSetsField = new PickerItem(sets);
			defaultSetsField.setFont(UiPainter.fontLarge);
			container.add(defaultSetsField);

			this.add(new Spacer(2,2));
			this.add(container);
		}

		//languages (built but not added to the window)
		{
			Container container = new Container();
			container.setLayout(Handler.horizontalLayout);
			Label settingLabel = new Label(LanguageManager.translate("Language"));
			container.add(settingLabel);

			String currentLangCode = Settings.getLanguage();
			Vector languages = LanguageManager.getInstance().getLanguages();
			languageChoice = new ChoiceItem();
			for (int i = 0; i < languages.size(); i++) {
				languageChoice.addItem(languages.elementAt(i));
			}
			// A stored code not in the list gives -1, which becomes 0, the first language.
			int selection = languages.indexOf(currentLangCode);
			if (selection == -1) {
				selection = 0;
			}
			languageChoice.setSelectedIndex(selection);
			languageChoice.setFont(UiPainter.fontBold);

			container.add(languageChoice);
		}

		//URL
		{
			Container container = new Container();
			container.setLayout(Handler.horizontalLayout);
			Label settingLabel = new Label(LanguageManager.translate("URL"));
			container.add(settingLabel);
			// 25, 12 and 10 are the sizes passed to MaskedTextField, with the lcdui constraints
			// for URL, any text and password input.
			urlField = new MaskedTextField(25, TextField.URL);
			String serverURL = Settings.getServerUrl();
			urlField.setText(serverURL);
			urlField.setTextSource(settingLabel);

			container.add(urlField);
			this.add(new Spacer(2,2));
			this.add(container);
		}
		//login
		{
			Container container = new Container();
			container.setLayout(Handler.horizontalLayout);
			Label settingLabel = new Label(LanguageManager.translate("Login"));
			container.add(settingLabel);

			loginField = new MaskedTextField(12, TextField.ANY);
			String serverLogin = Settings.getUsername();
			loginField.setText(serverLogin);
			loginField.setTextSource(settingLabel);

			container.add(loginField);
			this.add(new Spacer(2,2));
			this.add(container);
		}
		//pwd
		{
			Container container = new Container();
			container.setLayout(Handler.horizontalLayout);
			Label settingLabel = new Label(LanguageManager.translate("Password"));
			container.add(settingLabel);

	   	   	passwordField = new MaskedTextField(10, TextField.PASSWORD);
	   	   	String serverPassword = Settings.getPassword();
			passwordField.setText(serverPassword);
			passwordField.setTextSource(settingLabel);

			container.add(passwordField);
			this.add(new Spacer(2,2));
			this.add(container);
		}
		//serial
		{
			// The serial row has a label and no input field, and onBack saves nothing for it.
			Container container = new Container();
			container.setLayout(Handler.horizontalLayout);
			Label settingLabel = new Label(LanguageManager.translate("Serial"));
			container.add(settingLabel);
			this.add(new Spacer(2,2));
			this.add(container);
		}
	}

	/**
	 * Saves the settings and returns to the main menu
	 */
	protected final void onBack() {
		// Index 0 maps back to metric, matching the constructor.
		int val = unitsChoice.getSelectedIndex();
		Settings.setMetricUnits(val == 0);
		Integer setsCount = (Integer) defaultSetsField.getSelectedValue();
		// A null picker value leaves the stored default sets unchanged.
		if (setsCount != null) {
			Settings.setDefaultSets(setsCount.intValue());
		}
		// The language is saved from its choice even though its row is not on screen, so it keeps
		// the value set in the constructor or by Restore defaults.
		Settings.setLanguage(languageChoice.getSelectedItem().toString());

		Settings.setServerUrl(urlField.getText());
		Settings.setUsername(loginField.getText());
		Settings.setPassword(passwordField.getText());
		// Save runs after all setters, so every value is stored in one step.
		Settings.save();
		GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
	}

	public final boolean hasMenu() {
		return true;
	}

	public final void onMenu() {
		// The list is rebuilt on each open; its single entry arrives as index 0 in handleEvent.
		menuItems = new Vector();
		menuItems.addElement(LanguageManager.translate("Restore defaults"));
		SlidingPopup menu = MainCanvas.getInstance().showList(menuItems);
		menu.setListener(this);
	}

	public final void handleEvent(Widget c, Object data) {
		// Null data is ignored.
		if (data == null) {
			return;
		}
		int index = ((Integer)data).intValue();
		switch (index) {
			case 0: {
				// Restore defaults picks metric units, picker index 3 for sets, the default server
				// URL and the first language; login and password stay as they are.
				unitsChoice.setSelectedIndex(0);
				defaultSetsField.selectIndex(3);
				urlField.setText("sync.example/xmlrpc/");
				languageChoice.setSelectedIndex(0);
			}
		}
	}
}

/*
 * Screen for uploading results over a date range, with a range label, an upload button, a status
 * line and a hidden progress bar. In mode 0 the default range is recomputed on every resetScroll.
 * The menu switches to mode 1 or 2 and opens the calendar form to pick the from or to date.
 * Subclasses change the title, button text, default dates and button listener through the
 * protected hooks. runQuery starts an UploadThread, and while busy is set, back and the menu do
 * nothing.
 */
package com.drametor.gym;

import java.util.Vector;

import unnamed.Button;
import unnamed.Container;
import unnamed.DateUtil;
import unnamed.Flags;
import unnamed.Handler;
import unnamed.HttpClient;
import unnamed.Label;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.ComponentListener;
import unnamed.ProgressBar;
import unnamed.SlidingPopup;
import unnamed.Spacer;
import unnamed.TimeUtil;
import unnamed.TitleBar;
import unnamed.Widget;
import unnamed.Window;

public class ResultsWindow extends Window implements ComponentListener {
	private ComponentListener dateRangeListener = new DateRangeListener(this);
	private ComponentListener uploadListener = new UploadListener(this);
	protected int fromDate;
	/**
	 * 0 uses the default range; 1 and 2 mean the from date or the to date is being picked.
	 */
	private int mode;
	protected int toDate;
	protected Button uploadCommand;
	private Label resultsLabel;
	protected Label statusLabel;
	protected ProgressBar progressBar;
	protected HttpClient client;
	/**
	 * While true, back and the options menu are blocked.
	 */
	protected boolean busy;

	public ResultsWindow() {
		addContent(new TitleBar(getTitle()));
		Container dateLabelContainer = new Container();
		dateLabelContainer.add(new Label(
				(new StringBuffer())
						.append(LanguageManager.translate("Results between"))
						.append(":").toString()));
		resultsLabel = new Label("");
		dateLabelContainer.add(resultsLabel);
		Container commandContainer = new Container();
		// These hooks are called from this constructor, so overrides must not rely on fields of a
		// subclass, which are not yet set at that point.
		uploadCommand = new Button(getUploadLabel());
		commandContainer.add(uploadCommand);
		uploadCommand.setListener(getUploadListener());

		Container statusContainer = new Container();
		statusLabel = new Label("");
		statusContainer.add(statusLabel);
		Container progressContainer = new Container();
		progressContainer.setLayout(Handler.horizontalLayout);
		progressBar = new ProgressBar();
		progressContainer.add(new Spacer(10, 2));
		progressContainer.add(progressBar);
		progressContainer.add(new Spacer(10, 2));
		// The width leaves room for the two 10-pixel spacers. For example, a screen width of 240
		// gives 220.
		progressBar.setSize(MainCanvas.getInstance().getWidth() - 20, 0);
		progressBar.setShown(false);

		add(new Spacer(2, 2));
		add(dateLabelContainer);
		add(new Spacer(2, 10));
		add(commandContainer);
		add(new Spacer(2, 10));
		add(statusContainer);
		add(new Spacer(2, 10));
		add(progressContainer);
	}

	protected final void onBack() {
		if (!busy) {
			GymLog.showWindow(GymLog.HANDLERESULTS_WINDOW, Flags.DISABLED);
		}
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void resetScroll() {
		uploadCommand.setVisible(true);
		// Dates are recomputed only in mode 0. After a date has been picked, the stored dates are
		// shown as they are.
		if (mode == 0) {
			fromDate = getStartDate();
			toDate = getEndDate();
		}
		resultsLabel.setText((new StringBuffer())
				.append(DateUtil.formatDate(fromDate)).append(" - ")
				.append(DateUtil.formatDate(toDate)).toString());
	}

	public final void onMenu() {
		if (!busy) {
			menuItems = new Vector();
			menuItems
					.addElement(LanguageManager.translate("Set from date"));
			menuItems
					.addElement(LanguageManager.translate("Set to date"));
			SlidingPopup menu = MainCanvas.getInstance().showList(menuItems);
			menu.setListener(this);
		}
	}

	public final boolean hasMenu() {
		return !busy;
	}

	public final void handleEvent(Widget widget, Object objResult) {
		if (objResult != null) {
			int modeResult = ((Integer) objResult).intValue();
			String title = null;
			int localMode = 0;
			// Menu position 0 picks the from date (mode 1) and position 1 the to date (mode 2);
			// any other value opens nothing.
			switch (modeResult) {
			case 0:
				localMode = 1;
				title = LanguageManager.translate("Select from date");
				break;

			case 1:
				localMode = 2;
				title = LanguageManager.translate("Select to date");
				break;

			default:
				break;
			}
			if (localMode != 0) {
				DateSelectForm dateSelect = (DateSelectForm) GymLog
						.getWindow(GymLog.CALENDAR_WINDOW);
				dateSelect.setTitle(title);
				// Set before opening the calendar, so getMode reports which bound is being picked.
				mode = localMode;
				dateSelect.setTargetWindow(this, dateRangeListener);
				GymLog.transistToWindow(dateSelect, Flags.ENABLED);
			}
		}
	}

	protected String getTitle() {
		return LanguageManager.translate("Upload");
	}

	protected String getUploadLabel() {
		return LanguageManager.translate("Upload");
	}

	/**
	 * Starts from the day of the last upload. With none it falls back to the first day, then to
	 * today.
	 */
	protected int getStartDate() {
		int lastUploadTime = Settings.getLastUploadTime();
		// A day of 0 is taken to mean no upload has happened yet.
		int startDate = TimeUtil.secondsToDays(lastUploadTime);
		if (startDate == 0) {
			startDate = Settings.getFirstDay();
			if (startDate == 0) {
				startDate = TimeUtil.getCurrentDay();
			}
		}
		return startDate;
	}

	protected int getEndDate() {
		return TimeUtil.getCurrentDay();
	}

	protected ComponentListener getUploadListener() {
		return uploadListener;
	}

	static int getMode(ResultsWindow resultsWindow) {
		return resultsWindow.mode;
	}

	static void runQuery(ResultsWindow resultsWindow, Vector query) {
		// Each call starts a new thread, so the query runs in the background.
		UploadThread t = new UploadThread(resultsWindow, query);
		t.start();
	}
}

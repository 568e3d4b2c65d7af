/*
 * MIDlet entry point that builds the app's shared resources and UI and acts as the registry of its
 * screens. startApp loads graphics, images, settings and the exercise database in that order,
 * showing a splash meanwhile, then creates the MainCanvas with the main menu; a failing step shows
 * an error and stops before rootPane is set. getWindow maps an id constant to a Window, reusing
 * the main menu, calendar and training windows and building the others anew, and showWindow and
 * transistToWindow hand the result to the canvas. A static instance set in startApp gives other
 * classes the canvas, the exercise database and error display.
 */
package com.drametor.gym;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ComponentListener;
import unnamed.DateUtil;
import unnamed.ExerciseDatabase;
import unnamed.GroupTree;
import unnamed.InputType;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.NativeInputHost;
import unnamed.Note;
import unnamed.OptionList;
import unnamed.ScreenTransition;
import unnamed.SlidingPopup;
import unnamed.SvgPlayer;
import unnamed.TimeUtil;
import unnamed.UiPainter;
import unnamed.WorkoutStore;
import unnamed.Window;

/**
 * This class is the main entry point of Gymlog
 */
public class GymLog extends MIDlet implements NativeInputHost {
	public static final String GYMLOG_VERSION = "1.18";
	/**
	 * Ids taken by getWindow and showWindow; EXIT has no case in getWindow, so it yields null
	 * there.
	 */
	public static final int MAIN_MENU_WINDOW = 0;
	public static final int SELECT_PROG_WINDOW = 1;
	public static final int PERSONS_WINDOW = 2;
	public static final int PROGRAMS_WINDOW = 3;
	public static final int NOTES_WINDOW = 4;
	public static final int HANDLERESULTS_WINDOW = 5;
	public static final int SETTINGS_WINDOW = 6;
	public static final int EXIT = 7;
	public static final int HELP_WINDOW = 8;
	public static final int EXCERCISE_WINDOW = 10;
	public static final int CREATE_PROG_WINDOW = 11;
	public static final int TRAINING_WINDOW = 12;
	public static final int DISPLAY_EXERCISE = 13;
	public static final int CALENDAR_WINDOW = 14;
	public static final int UPLOAD_WINDOW = 15;
	public static final int ERASE_WINDOW = 16;
	public static final int LOGS_WINDOW = 17;
	public static final int INFO_WINDOW = 18;

	public MainCanvas rootPane;
	/**
	 * Set on every startApp call; getInstance returns null before the first start.
	 */
	private static GymLog instance;

	/**
	 * Built once in startApp and returned as is for MAIN_MENU_WINDOW.
	 */
	private Window mainWindow;
	/**
	 * Created on the first TRAINING_WINDOW request and reused after that, so the same window and
	 * its loaded log come back each time.
	 */
	private TrainingWindow trainingWindow;
	/**
	 * Shared by CALENDAR_WINDOW and LOGS_WINDOW, created by whichever is requested first.
	 */
	private DateSelectForm calendarWindow;
	/**
	 * Created on the first transistToSVG call and reused for every later SVG.
	 */
	private SvgPlayer svgWindow;

	private ExerciseDatabase exerciseRepository;
	/**
	 * One listener instance, set on every error popup that displayError opens on the canvas.
	 */
	public static final ComponentListener returnMainMenuAction = new ReturnMainMenuListener();

	/**
	 * Returns the main canvas
	 */
	public MainCanvas getRootPane() {
		return rootPane;
	}

	/**
	 * Retrieves the current GymLog instance
	 */
	public static GymLog getInstance() {
		return instance;
	}

	/**
	 * Called by the J2ME runtime to start the application
	 */
	public void startApp() {
		GymLog.instance = this;
		// A resume calls startApp again: the screens built at the first start are kept.
		if (rootPane != null) {
			return;
		}

		// Initialize resources
		try {
			// Graphics come first; each failing step shows an error and returns, so no later step
			// runs.
			UiPainter.initResources();
		} catch (Exception e) {
			displayError("Fatal Error while initializing gfx", e);
			return;
		}
		try {
			ImageResources.loadDefaultImages();
		} catch (Exception e) {
			displayError("Fatal Error while initializing images", e);
			return;
		}

		// The splash is shown once graphics and images are ready and stays until rootPane replaces
		// it.
		SplashCanvas splash = new SplashCanvas();
		Display.getDisplay(this).setCurrent(splash);

		// Load the configuration
		try {
			// The returned instance is not kept; the call is made here so a failure while loading
			// is caught.
			Settings.getInstance();
		} catch (Exception e) {
			displayError("Fatal Error while loading configuration", e);
			return;
		}
		try {
			exerciseRepository = new ExerciseDatabase();
		} catch (Exception e) {
			displayError("Fatal Error while initializing excercises", e);
			return;
		}
		WorkoutStore persist = WorkoutStore.getInstance();
		// Only when no program store exists is the full program loaded into the store.
		if (!WorkoutStore.hasProgramStore()) {
			persist.loadFullProgram();
		}

		// rootPane is assigned only here, so any early return above leaves it null and destroyApp
		// skips goHome().
		rootPane = new MainCanvas(this);
		rootPane.setColors(0x00EFF3F6, 0x008C9EB5);
		mainWindow = new MainMenuWindow();
		
		rootPane.setScreen(mainWindow, true);
		Display display = Display.getDisplay(this);
		display.setCurrent(rootPane);
	}

	/**
	 * Pause the application (does nothing atm)
	 */
	public void pauseApp() {
	
	}

	/**
	 * Destroy the application
	 */
	public void destroyApp(boolean unconditional) {
		if (rootPane != null) {
			rootPane.goHome();
		}
		// notifyDestroyed tells the runtime the MIDlet is destroyed; it runs even when startApp
		// never finished.
		notifyDestroyed();
	}

	/**
	 * Returns a root window by id
	 */
	public static Window getWindow(int id) {
		// Relies on startApp having set the instance.
		GymLog app = getInstance();
		Window uiroot = null;
		try {
			// An id with no case leaves uiroot null; a constructor exception is reported and also
			// yields null.
			switch (id) {
			case MAIN_MENU_WINDOW :
				uiroot = app.mainWindow;
				break;
			case CALENDAR_WINDOW :
				if (app.calendarWindow == null) {
					app.calendarWindow = new DateSelectForm();
				}
				app.calendarWindow.resetToToday();
				uiroot = app.calendarWindow;
				break;
			case LOGS_WINDOW :
				// LOGS_WINDOW returns the calendar, not the results view: a fresh ResultsViewForm
				// is bound to it as both target window and listener.
				ResultsViewForm resultsViewWindow = new ResultsViewForm();
				if (app.calendarWindow == null) {
					app.calendarWindow = new DateSelectForm();
				} else {
					app.calendarWindow.resetToToday();
				}
				app.calendarWindow.setTargetWindow(resultsViewWindow, resultsViewWindow);
				uiroot = app.calendarWindow;
				break;
			case UPLOAD_WINDOW :
				ResultsWindow uploadBrowser = new ResultsWindow();
				// Upload and erase browsers are new on each request and start in mode 0.
				uploadBrowser.setMode(0);
				uiroot = uploadBrowser;
				break;
			case ERASE_WINDOW :
				EraseWindow eraseBrowser = new EraseWindow();
				eraseBrowser.setMode(0);
				uiroot = eraseBrowser;
				break;
			case TRAINING_WINDOW :
				if (app.trainingWindow == null) {
					app.trainingWindow = new TrainingWindow();
				}
				uiroot = app.trainingWindow;
				break;
			case SELECT_PROG_WINDOW :
				uiroot = new ProgramPickWindow();
				break;
			case PROGRAMS_WINDOW :
				uiroot = new ProgramSelectWindow();
				break;
			case EXCERCISE_WINDOW :
				uiroot = new ExerciseSelectForm();
				break;
			case CREATE_PROG_WINDOW :
				uiroot = new ProgramEditWindow();
				break;
			case DISPLAY_EXERCISE :
				uiroot = new ExerciseDetailWindow();
				break;
			case PERSONS_WINDOW :
				uiroot = new PersonForm();
				break;
			case HANDLERESULTS_WINDOW :
				uiroot = new ResultsMenu();
				break;
			case HELP_WINDOW :
				uiroot = new InfoWindow();
				break;
			case SETTINGS_WINDOW :
				uiroot = new SettingsWindow();
				break;
			case INFO_WINDOW :
				uiroot = new SplashWindow();
				break;
			}
		} catch (Exception e) {
			displayError("Error initialising Window", e);
		}
		return uiroot;
	}

	/**
	 * Shows a native input capture screen
	 */
	public void showNativeInput(String title, String input, InputType input_type, int max_len, int dialog_type) {
		// The text box replaces the canvas on the display; switchToCanvasDisplay brings the canvas
		// back.
		TextInputBox captureScreen = new TextInputBox(title, input, input_type, max_len, dialog_type);
		Display.getDisplay(this).setCurrent(captureScreen);
	}

	/**
	 * Creates a new note, or edits the existing note of the current day
	 */
	public void createNote() {
		try {
			// The note is keyed by the current day: an existing note's text is preloaded,
			// otherwise the box starts empty, and 511 is passed on as the maximum length.
			NoteSaveListener callback = new NoteSaveListener(this);
			int date = TimeUtil.getCurrentDay();
			Note noteToEdit = WorkoutStore.getInstance().findNote(date);
			String text = "";
			if (noteToEdit != null) {
				text = noteToEdit.text;
			}
			String header = LanguageManager.translate("Note for") + " " + DateUtil.formatDate(date);
			showNativeInput(header, text, callback, 511, 0);
		} catch (Exception e) {
			// The canvas is put back first so the error popup is shown on it.
			switchToCanvasDisplay();
			displayError("Error while loading note", e);
		}
	}

	/**
	 * Returns control back from NativeInput to our canvas
	 */
	public void switchToCanvasDisplay() {
		Display d = Display.getDisplay(this);
		d.setCurrent(rootPane);
		rootPane.setFullScreenMode(true);
	}

	/**
	 * Transists to a new MainWindow subclass, without any dialog
	 * Basically used from elsewhere in the code to change screens
	 */
	static void showWindow(int windowType, ScreenTransition transitionAnim) {
		Window window;
		// getWindow returns null for an unknown id or a failed construction; both end here in an
		// "Unknown window" error.
		if ((window = GymLog.getWindow(windowType)) != null) {
			GymLog.transistToWindow(window, transitionAnim, true);
		} else {
			displayError("Unknown window " + windowType, null);
		}
	}

	/**
	 * Transists to a new root window
	 */
	public static void transistToWindow(Window window, ScreenTransition transitionAnim) {
		// Delegates with wndModeJustChanging set to true.
		transistToWindow(window, transitionAnim, true);
	}
	/**
	 * Transists to a new root window (now also showing/hiding keys)
	 */
	public static void transistToWindow(Window window, ScreenTransition transitionAnim, boolean wndModeJustChanging) {
		// Needs startApp to have built rootPane.
		MainCanvas canvas = getInstance().getRootPane();
		canvas.setScreenWithTransition(window, transitionAnim, wndModeJustChanging);
	}

	/**
	 * Shows the given SVG in the SVG player
	 */
	public void transistToSVG(String svg) {
		// The player is created once and loaded again with each SVG.
		if (svgWindow == null) {
			svgWindow = new SvgPlayer();
		}
		try {
			svgWindow.load(svg);
			Display d = Display.getDisplay(this);
			d.setCurrent(svgWindow.getCanvas());
		} catch (Error e) {
			// Errors raised while loading or showing are reported with their toString as the
			// message.
			displayError(e.toString(), null);
		}
	}

	/**
	 * Shows an error message
	 *
	 * @param message
	 * @param e
	 */
	public static void displayError(String message, Throwable e) {
		// With a canvas, the error is shown as a titled OK list; otherwise a modal Alert with no
		// timeout is used.
		if (MainCanvas.getInstance() != null) {
			// A null throwable only adds a trailing space: message "X" becomes "X ".
			String errorMessage = message + " " + (e != null ? e.getMessage() : "");
			SlidingPopup menu;
			menu = MainCanvas.getInstance().showTitledList(OptionList.okOptions(), errorMessage);
			menu.setListener(returnMainMenuAction);
		} else {
			StringBuffer errorMessage = new StringBuffer();
			errorMessage.append(message);
			if (e != null) {
				errorMessage.append(" ").append(e.getMessage());
			}
			Alert alert = new Alert("Fatal Error!", errorMessage.toString(), null, AlertType.ERROR);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(instance).setCurrent(alert);
		}
		// The stack trace is printed after the message, whichever way the message was shown.
		if (e != null) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the core training program for selection
	 */
	public GroupTree getCoreProgram() {
		// Both accessors need the database that startApp creates.
		return exerciseRepository.getRootGroup();
	}

	/**
	 * Returns the exercise repository instance
	 */
	public ExerciseDatabase getExerciseRepository() {
		return exerciseRepository;
	}

}

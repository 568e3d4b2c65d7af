/*
 * Shows one exercise from the exercise database: an optional vector image, its name, and titled
 * preparation, execution and hints texts stacked in one vertical container. The constructor builds
 * the widgets once, and showExercise refills them for a given id. setBackWindow should be called
 * before the window is shown, since Back and the LEFT key both return to the stored window.
 */
package com.drametor.gym;

import javax.microedition.lcdui.Canvas;

import unnamed.Container;
import unnamed.ExerciseDatabase;
import unnamed.Flags;
import unnamed.Handler;
import unnamed.Label;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.Spacer;
import unnamed.SvgView;
import unnamed.TextItem;
import unnamed.UiPainter;
import unnamed.Window;

public final class ExerciseDetailWindow extends Window {
	private Label hintsLabel;
	private TextItem nameField;
	private TextItem preparationField;
	private TextItem executionField;
	private TextItem hintsField;
	private SvgView svgView;
	private String preparation;
	private String execution;
	private String hints;
	/**
	 * Window to return to; null until setBackWindow is called.
	 */
	private Window targetWindow;

	ExerciseDetailWindow() {
		Container scrollContainer = new Container();
		scrollContainer.setLayout(Handler.verticalLayout);
		// The image view exists only when the device reports the Mobile 2D Graphics (JSR 226) API.
		// Otherwise svgView stays null and showExercise skips the image.
		if (System.getProperty("microedition.m2g.version") != null) {
			svgView = new SvgView();
			scrollContainer.add(svgView);
		}
		nameField = new TextItem();
		nameField.setFont(UiPainter.fontBold);
		scrollContainer.add(nameField);
		Label lblPreparationLabel = new Label(LanguageManager.translate("Preparation"));
		lblPreparationLabel.setFont(UiPainter.fontLarge);
		scrollContainer.add(lblPreparationLabel);
		preparationField = new TextItem();
		preparationField.setText(preparation);
		preparationField.setWidth(getWidth());
		preparationField.setFont(UiPainter.fontMedium);
		scrollContainer.add(preparationField);
		scrollContainer.add(new Spacer(2, 8));
		Label lblExecutionLabel = new Label(LanguageManager.translate("Execution"));
		lblExecutionLabel.setFont(UiPainter.fontLarge);
		scrollContainer.add(lblExecutionLabel);
		executionField = new TextItem();
		executionField.setWidth(getWidth());
		executionField.setText(execution);
		executionField.setFont(UiPainter.fontMedium);
		scrollContainer.add(executionField);
		scrollContainer.add(new Spacer(2, 8));
		hintsLabel = new Label(LanguageManager.translate("Hints"));
		hintsLabel.setFont(UiPainter.fontLarge);
		scrollContainer.add(hintsLabel);
		hintsField = new TextItem();
		hintsField.setText(hints);
		hintsField.setWidth(getWidth());
		hintsField.setFont(UiPainter.fontMedium);
		scrollContainer.add(hintsField);
		pane.setLayout(Handler.fullWidthLayout);
		add(scrollContainer);
	}

	protected final void onBack() {
		GymLog.transistToWindow(targetWindow, Flags.DISABLED, false);
	}

	/**
	 * The image is loaded from a classpath resource named by the exercise id, e.g. id 12 gives
	 * "/com/drametor/gym/svg/12.svgz".
	 */
	final void showExercise(int exerciseId) {
		if (nameField != null) {
			ExerciseDatabase resources = GymLog.getInstance().getExerciseRepository();
			nameField.setText(resources.getName(exerciseId));
			if (svgView != null) {
				svgView.loadSvg((new StringBuffer())
						.append("/com/drametor/gym/svg/").append(exerciseId)
						.append(".svgz").toString());
			}
			preparation = resources.getPreparation(exerciseId);
			preparationField.setText(preparation);
			execution = resources.getExecution(exerciseId);
			executionField.setText(execution);
			hints = resources.getHint(exerciseId);
			hintsField.setText(hints);
			// With no hints the heading is blanked, so no empty Hints section shows while the text
			// item is set to null.
			hintsLabel.setText(hints != null ? LanguageManager.translate("Hints") : "");
		}
	}

	public final void setBackWindow(Window targetWindow) {
		this.targetWindow = targetWindow;
	}

	/**
	 * LEFT returns to the back window. Other keys go to the default handling.
	 */
	public final boolean onKeyPressed(int keyCode) {
		boolean handled = false;
		MainCanvas canvas = MainCanvas.getInstance();
		// Game actions map device key codes to directions, so LEFT is matched whatever key code
		// the device uses for it.
		switch (canvas.getGameAction(keyCode)) {
		case Canvas.LEFT:
			GymLog.transistToWindow(targetWindow, Flags.DISABLED, false);
			handled = true;
			break;

		default:
			break;
		}
		// Only keys not taken above reach the base window's handling.
		if (!handled)
			handled = super.onKeyPressed(keyCode);
		return handled;
	}
}

/*
 * A full-screen MIDP text box with one Back command. Any command returns the display to the main
 * canvas and hands the typed text to the callback, so leaving always delivers the current text.
 */
package com.drametor.gym;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import unnamed.InputType;
import unnamed.LanguageManager;
import unnamed.MainCanvas;

public final class TextInputBox extends TextBox implements CommandListener {
	private final InputType callback;

	public TextInputBox(String title, String text, InputType callback,
			int maxSize, int constraints) {
		super(title, text, maxSize, constraints);
		this.callback = callback;
		addCommand(new Command(LanguageManager.translate("Back"), Command.BACK, 0));
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		// The canvas is shown again before the callback receives the text.
		MainCanvas.getInstance().returnToCanvas();
		callback.onTextEntered(getString());
	}
}

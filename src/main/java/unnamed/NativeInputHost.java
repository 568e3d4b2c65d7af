/*
 * Shows a native text editor for an InputType target and switches back to canvas display.
 */
package unnamed;

public interface NativeInputHost {
    void showNativeInput(String title, String initialText, InputType target, int maxChars, int constraints);

    void switchToCanvasDisplay();
}

package unnamed;

/**
 * Receives the text entered in the native input box.
 */
public interface InputType {
	/**
	 * Receives only the text; the box itself is not passed.
	 */
	void onTextEntered(String text);
}

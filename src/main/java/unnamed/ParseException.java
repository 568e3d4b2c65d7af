package unnamed;

/**
 * An error in the XML being read.
 */
public class ParseException extends Exception {
	public ParseException(String message) {
		super(message);
	}
}

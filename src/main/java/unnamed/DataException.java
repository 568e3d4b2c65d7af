/*
 * Checked exception that keeps only its message; the int argument is dropped.
 */
package unnamed;

public final class DataException extends Exception {
	public DataException( int type, String message ) {
		super( message );
	}
}

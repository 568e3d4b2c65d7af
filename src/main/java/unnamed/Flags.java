/*
 * Two shared ScreenTransition instances, one built with true and one with false.
 */
package unnamed;

public final class Flags {
	public static final ScreenTransition ENABLED = new ScreenTransition( true );
	public static final ScreenTransition DISABLED = new ScreenTransition( false );
}

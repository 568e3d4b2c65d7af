package unnamed;

/**
 * Holds three shared layout handlers, created once when the class loads.
 */
public abstract class Handler {
	public static Handler primaryHandler;
	public static Handler secondaryHandler;
	public static Handler fallbackHandler;

	static {
		primaryHandler = new VerticalLayout();
		secondaryHandler = new HorizontalLayout();
		fallbackHandler = new FullWidthLayout();
	}

	public abstract void handle(Container c);
}

/*
 * Shares one instance each of three layout strategies, created at class load; handle arranges a
 * given Container.
 */
package unnamed;

public abstract class Handler {
	public static Handler verticalLayout;
	public static Handler horizontalLayout;
	public static Handler fullWidthLayout;

	static {
		verticalLayout = new VerticalLayout();
		horizontalLayout = new HorizontalLayout();
		fullWidthLayout = new FullWidthLayout();
	}

	public abstract void handle(Container c);
}

/*
 * A widget that paints nothing, takes no focus and prefers the size given at construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Spacer extends Widget {
	private Size size;

	public Spacer( int width, int height ) {
		this.setFocusable( false );
		this.size = new Size( width, height );
	}

	public final Size getPreferredSize() {
		return this.size;
	}

	public final void paint( Graphics g ) {
	}
}

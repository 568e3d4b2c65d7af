/*
 * Places children in one row at y 0, giving each its effective size when that is not null;
 * children 30×10 and 50×20 land at x 0 and 30, making the container 80×20.
 */
package unnamed;

import java.util.Vector;

final class HorizontalLayout extends Handler {	
	public final void handle( Container container ) {
		Vector children = container.getChildren();
		int x = 0;
		int height = 0;
		for( int i = 0; i < children.size(); i++ ) {
			Widget child = ( Widget )children.elementAt( i );
			child.setPosition( x, 0 );
			Size size = child.getEffectiveSize();
			if( size != null ) {
				child.setWidth( size.width );
				child.setHeight( size.height );
			}
			x += child.getWidth();
			height = Math.max( height, child.getHeight() );
		}
		container.setWidth( x );
		container.setHeight( height );
	}
}

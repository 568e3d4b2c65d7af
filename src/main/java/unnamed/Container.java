/*
 * Holds child widgets, lays them out lazily through a replaceable Handler, paints them, finds the
 * widget under a point and searches them for focus. Layout runs at the start of paint and
 * getPreferredSize, and only while needsLayout is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Container extends Widget {
	private Vector children = new Vector();
	
	/**
	 * -1 means no fill; any other value fills the whole container before the children paint.
	 */
	private int background = -1;
	
	/**
	 * The layout runs only when needsLayout is set; width, height, handler or child changes set it.
	 */
	private Handler layout = Handler.verticalLayout;
	
	private boolean needsLayout = true;

	private int offsetX;
	
	private int offsetY;

	public Container() {
		setFocusable( false );
	}
	
	public Container( Widget widget ) {
		this();
		add( widget );
	}
	
	/**
	 * Marks this container and each Container ancestor for layout, stopping at the first parent
	 * that is not a Container.
	 */
	public final void invalidate() {
		this.needsLayout = true;
		if( this.getParent() != null && this.getParent() instanceof Container ) { 
			( ( Container )this.getParent() ).invalidate();
		}
		this.requestRepaint( 12 );
	}

	public final void setLayout( Handler handler ) {
		this.layout = handler;
		this.needsLayout = true;
	}
	
	/**
	 * Adds a widget to the container.
	 * @param widget the widget to add
	 * @throws NullPointerException if the widget is null
	 */
	public void add( Widget widget ) {
		this.children.addElement( widget );
		widget.setParent( this );
		this.needsLayout = true;
	}

	public final void setWidth( int width ) {
		if( this.getWidth() != width ){
			this.needsLayout = true;
		}
		super.setWidth( width );
	}
	
	public final void setHeight( int height ) {
		if( this.getHeight()!= height ){
			this.needsLayout = true;
		}
		super.setHeight( height );
	}
	
	public final void setOffset( int x, int y ){ 
		this.offsetX = x;
		this.offsetY = y;
	}
	
	public final int getOffsetX(){ 
		return this.offsetX;
	}
	
	public final int getOffsetY(){ 
		return this.offsetY;
	}
	
	public final Vector getChildren(){ 
		return this.children;
	}
	
	/**
	 * Returns the innermost widget at the given point, or null. 
	 * 
	 * @param x the X position to check
	 * @param y the Y position to check
	 * @return Widget or null
	 */
	public final Widget childAt( int x, int y ) {
		Widget found = null;
		int selector;
		if( this.children != null ) {
			for( selector = 0; selector < this.children.size(); selector++ ) {
				Widget child = ( Widget )this.children.elementAt( selector );
				// The first hit in list order wins; a hit Container that finds nothing inside lets
				// the loop go on to later siblings.
				if( child.containsPoint( x, y ) ) {
					if( !( child instanceof Container ) ) {
						return child;
					}
					Container c = ( Container )child;
					if( ( found = c.childAt( x, y ) ) != null ) {
						return found;
					}
				}
			}
		}
		return found;
	}

	public void paint( final Graphics g ) {
		this.layout();
		int dx = g.getClipX();
		int dy = g.getClipY();
		int dw = g.getClipWidth();
		int dh = g.getClipHeight();
		if( this.background != -1 ) {
			g.setColor( this.background );
			g.fillRect( 0, 0, this.getWidth(), this.getHeight() );
		}
		if( this.children != null ) {
			for( int i = 0; i < this.children.size(); i++ ) {
				Widget child;
				// Children not shown are neither painted nor translated.
				if((child = ( Widget )this.children.elementAt( i ) ).shown ) {
					// A child at x 10 with offsetX -4 is drawn from x 6.
					int dx2 = child.x + this.offsetX;
					int dy2 = child.y + this.offsetY;
					g.translate( dx2, dy2 );
					int flags = 0;
					int cw = child.getWidth();
					int ch = child.getHeight();
					g.clipRect( flags, flags, cw, ch );
					g.setFont( child.getFont() );
					g.setColor( child.getColor() );

					// Any translate the child leaves unbalanced is undone first, then this shift,
					// then the saved clip; a child's exception is swallowed so the remaining
					// children still paint.
					int ox = g.getTranslateX();
					int oy = g.getTranslateY();
					try {
						child.paint( g );
					} catch( Exception e ) {
						// catch silently
					}
					int dpx = ox - g.getTranslateX();
					int dpy = oy - g.getTranslateY();
					g.translate( dpx, dpy );
					g.translate( -dx2, -dy2 );
					g.setClip( dx, dy, dw, dh );
				}
			}
		}
	}

	/**
	 * Counts hidden children and ignores the offset; children at (0,0) sized 40×10 and (0,10)
	 * sized 30×20 give 40×30.
	 */
	public final Size getPreferredSize() {
		this.layout();
		int bw = 0;
		int bh = 0;
		for( int i = 0; i < this.children.size(); i++ ) {
			Widget child = ( Widget )this.children.elementAt( i );
			bw = Math.max( child.x + child.getWidth(), bw );
			bh = Math.max( child.y + child.getHeight(), bh );
		}
		return new Size( bw, bh );
	}

	/**
	 * The flag is cleared only after handle returns, so size changes the handler makes on this
	 * container cause no second pass.
	 */
	public void layout() {
		if( this.needsLayout ) {
			this.layout.handle( this );
			this.needsLayout = false;
		}
	}

	void tick() {
		for( int i = 0; i < this.children.size(); i++ ) {
			Widget widget = ( Widget )this.children.elementAt( i );
			// Containers always tick so their own children can be checked.
			if( widget.needsTick() || widget instanceof Container ) {
				widget.tick();
			}
		}
	}

	/**
	 * With from null, index 0 is checked first and the search then steps; a given from steps
	 * first, so it is never returned, wrapping until back at from. With four children, from at 2
	 * and step false, it checks 1, 0, 3. A from not in this container gives null.
	 */
	final Widget nextFocusable( Widget from, boolean step ) {	
		Widget dir = null;
		int start = from != null ? this.children.indexOf( from ) : 0;
		boolean wrap = from != null;
		if( start >= 0 ) {
			for( int i = start; dir == null; ) {
				if( wrap ) {
					if( step ) {
						i = i + 1 < this.children.size() ? i + 1 : 0;
					} else {
						i = i - 1 >= 0 ? i - 1 : this.children.size() - 1;
					}
					if( i == start ) {
						break;
					}
				}
				if( i >= this.children.size() ) {
					break;
				}
				Widget current = ( Widget )this.children.elementAt( i );
				// Nested containers are searched from their first child.
				if( current.isFocusable() ) {
					dir = current;
					break;
				} else if( current instanceof Container ) {
					// A container with no focusable child gives null here and the search goes on.
					dir = ( ( Container )current ).nextFocusable( null, true );
				}
				wrap = true;
			}
		}
		return dir;
	}
}

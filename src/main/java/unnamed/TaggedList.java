package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TaggedList {
	/**
	 * Each child is stored at the same index as its kind character in elementTypes, so both must
	 * change together.
	 */
	private Vector elements;

	private StringBuffer elementTypes;

	// kind 2 holds a child element, every other kind holds a string
	public void addChild( int index, int kind, Object payload ) {
		if( payload == null ) {
			throw new NullPointerException();
		}
		// Both stores are created lazily on the first insert; getChildCount() reports 0 and
		// writeChildren does nothing until then.
		if( this.elements == null ) {
			this.elements = new Vector();
			this.elementTypes = new StringBuffer();
		}
		// The payload is checked before anything is inserted, so a wrong type leaves the list
		// unchanged.
		if( kind == 2 ) {
			if( !( payload instanceof Element ) ) {
				throw new RuntimeException( "Element obj expected)" );
			}
			( ( Element )payload ).setParent( this );
		} else if( !( payload instanceof String ) ) {
			throw new RuntimeException( "String expected" );
		}
		this.elements.insertElementAt( payload, index );
		// The kind is stored as a char, so values above 65535 would be cut off.
		this.elementTypes.insert( index, ( char )kind );
	}

	public final void addChild( int kind, Object payload ) {
		this.addChild( this.getChildCount(), kind, payload );
	}

	/**
	 * A null namespace becomes the empty string, while the name is kept as given, null included.
	 */
	public Element createElement( String namespace, String name ){
		Element e = new Element();
		e.namespace = namespace != null ? namespace : "";
		e.name = name;
		return e;
	}

	public final Object getChild( int index ) {
		return this.elements.elementAt( index );
	}

	public final int getChildCount() {
		return ( this.elements == null ) ? 0 : this.elements.size();
	}
	
	/**
	 * Returns null for a text child instead of throwing, but an out-of-range index still throws.
	 */
	public final Element getElement( int index ){
		Object obj = this.getChild( index );
		if( obj instanceof Element ) { 
			return ( Element )obj; 
		}
		return null;
	}
	
	public final String getText( int index ) {
		if( this.isText( index ) ) {
			return ( String )this.getChild( index );
		}
		return null;
	}
	
	public final int getType( int index ) {
		return this.elementTypes.charAt( index );
	}

	/**
	 * Only kinds 4, 5 and 7 count as text, so getText returns null for comments and the other
	 * string kinds.
	 */
	public final boolean isText( int index ){ 
		int type = this.getType( index );
		return type == 4 
				|| type == 7
				|| type == 5;
	}

	// --- Serializer/Deserializer methods -------------------------

	public void parse( XmlPullParser parser ) throws IOException, XmlPullParserException {
		boolean done = false;
		// Reads until the reader reports kind 1 or 3; any other kind is consumed here.
		do {
			int type = parser.nextToken();
			switch( type ) {
			case 1:
			case 3:
				done = true;
				break;
			case 2:
				Element element = this.createElement( parser.getNamespace(), parser.getName() );
				// The child is attached before it reads its own content, so it already has its
				// parent while reading.
				this.addChild( 2, element );
				element.parse( parser );
				break;
			default:
				Object obj = parser.getText();
				if( obj != null ) {
					// Kind 6 that yields an object is stored as plain text (kind 4); only a
					// value-only kind 6 stays 6.
					if( type == 6 ) {
						type = 4;
					}
					this.addChild( type, obj );
				} else if( type == 6 && parser.getName() != null ) {
					this.addChild( 6, parser.getName() );
				}
				// Every non-element token is skipped after handling, including ones that were not
				// stored.
				parser.nextToken();
				break;
			}
		} while( !done );
	}

	public void write( XmlSerializer serializer ) throws IOException {
		this.writeChildren( serializer );
		serializer.flush();
	}

	/**
	 * Writes every stored child to the writer according to its type.
	 * 
	 * @param serializer the destination for the stream 
	 * @throws IOException if the stream cannot be written
	 * @throws RuntimeException if a child has an unknown type
	 */
	public final void writeChildren( XmlSerializer serializer ) throws IOException {
		if( this.elements == null ) {
			return;
		}
		int length = this.elements.size();
		for( int i = 0; i < length; i++ ) {
			int type = this.getType( i );
			Object obj = this.elements.elementAt( i );
			switch( type ) {
			case 2:
				( ( Element )obj ).write( serializer );
				break;
			case 4:
				serializer.text( ( String )obj );
				break;
			case 5:
				serializer.cdsect( ( String )obj );
				break;	
			case 6:
				serializer.entityRef( ( String )obj );
				break;
			case 7:
				serializer.ignorableWhitespace( ( String )obj );
				break;	
			case 8:
				serializer.processingInstruction( ( String )obj );
				break;	
			case 9:
				serializer.comment( ( String )obj );
				break;	
			case 10:
				serializer.docdecl( ( String )obj );
				break;	
			// A kind accepted by addChild but not listed here, such as 3, fails only when
			// written.
			default:
				throw new RuntimeException( "Illegal type: " + type );
			}
		}
	}
}

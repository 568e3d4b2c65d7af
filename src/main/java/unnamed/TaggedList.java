package unnamed;

import java.io.IOException;
import java.util.Vector;

public class TaggedList {
	/**
	 * Each child is stored at the same index as its kind character in elementTypes, so both must
	 * change together.
	 */
	private Vector elements;

	private StringBuffer elementTypes;

	// kind 2 holds a child element, every other kind holds a string
	public void insertTyped( int index, int kind, Object payload ) {
		if( payload == null ) {
			throw new NullPointerException();
		}
		// Both stores are created lazily on the first insert; size() reports 0 and writeElements
		// does nothing until then.
		if( this.elements == null ) {
			this.elements = new Vector();
			this.elementTypes = new StringBuffer();
		}
		// The payload is checked before anything is inserted, so a wrong type leaves the list
		// unchanged.
		if( kind == 2 ) {
			if( !( payload instanceof SettingsRecord2 ) ) {
				throw new RuntimeException( "Element obj expected)" );
			}
			( ( SettingsRecord2 )payload ).setParent( this );
		} else if( !( payload instanceof String ) ) {
			throw new RuntimeException( "String expected" );
		}
		this.elements.insertElementAt( payload, index );
		// The kind is stored as a char, so values above 65535 would be cut off.
		this.elementTypes.insert( index, ( char )kind );
	}

	public final void add( int kind, Object payload ) {
		this.insertTyped( this.size(), kind, payload );
	}

	/**
	 * A null name becomes the empty string, while the namespace is kept as given, null included.
	 */
	public SettingsRecord2 createElement( String name, String namespace ){
		SettingsRecord2 e = new SettingsRecord2();
		e.key = name != null ? name : "";
		e.value = namespace;
		return e;
	}

	public final Object getElement( int index ) {
		return this.elements.elementAt( index );
	}

	public final int size() {
		return ( this.elements == null ) ? 0 : this.elements.size();
	}
	
	/**
	 * Returns null for a text child instead of throwing, but an out-of-range index still throws.
	 */
	public final SettingsRecord2 getSubElement( int index ){
		Object obj = this.getElement( index );
		if( obj instanceof SettingsRecord2 ) { 
			return ( SettingsRecord2 )obj; 
		}
		return null;
	}
	
	public final String getString( int index ) {
		if( this.isText( index ) ) {
			return ( String )this.getElement( index );
		}
		return null;
	}
	
	public final int getType( int index ) {
		return this.elementTypes.charAt( index );
	}

	/**
	 * Only kinds 4, 5 and 7 count as text, so getString returns null for comments and the other
	 * string kinds.
	 */
	public final boolean isText( int index ){ 
		int type = this.getType( index );
		return type == 4 
				|| type == 7
				|| type == 5;
	}

	// --- Serializer/Deserializer methods -------------------------

	public void read( Reader reader ) throws IOException, ParseException {
		boolean done = false;
		// Reads until the reader reports kind 1 or 3; any other kind is consumed here.
		do {
			int type = reader.nextType();
			switch( type ) {
			case 1:
			case 3:
				done = true;
				break;
			case 2:
				SettingsRecord2 element = this.createElement( reader.getKey(), reader.getValue() );
				// The child is attached before it reads its own content, so it already has its
				// parent while reading.
				this.add( 2, element );
				element.read( reader );
				break;
			default:
				Object obj = reader.getObject();
				if( obj != null ) {
					// Kind 6 that yields an object is stored as plain text (kind 4); only a
					// value-only kind 6 stays 6.
					if( type == 6 ) {
						type = 4;
					}
					this.add( type, obj );
				} else if( type == 6 && reader.getValue() != null ) {
					this.add( 6, reader.getValue() );
				}
				// Every non-element token is skipped after handling, including ones that were not
				// stored.
				reader.skip();
				break;
			}
		} while( !done );
	}

	public void write( Writer writer ) throws IOException {
		this.writeElements( writer );
		writer.flush();
	}

	/**
	 * Writes every stored child to the writer according to its type.
	 * 
	 * @param writer the destination for the stream 
	 * @throws IOException if the stream cannot be written
	 * @throws RuntimeException if a child has an unknown type
	 */
	public final void writeElements( Writer writer ) throws IOException {
		if( this.elements == null ) {
			return;
		}
		int length = this.elements.size();
		for( int i = 0; i < length; i++ ) {
			int type = this.getType( i );
			Object obj = this.elements.elementAt( i );
			switch( type ) {
			case 2:
				( ( SettingsRecord2 )obj ).write( writer );
				break;
			case 4:
				writer.writeText( ( String )obj );
				break;
			case 5:
				writer.writeCData( ( String )obj );
				break;	
			case 6:
				writer.writeComment( ( String )obj );
				break;
			case 7:
				writer.writeEntity( ( String )obj );
				break;	
			case 8:
				writer.writeProcessing( ( String )obj );
				break;	
			case 9:
				writer.writeAttribute( ( String )obj );
				break;	
			case 10:
				writer.writeValue( ( String )obj );
				break;	
			// A kind accepted by insertTyped but not listed here, such as 3, fails only when
			// written.
			default:
				throw new RuntimeException( "Illegal type: " + type );
			}
		}
	}
}

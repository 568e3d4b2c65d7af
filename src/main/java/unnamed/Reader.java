/*
 * Declares a pull-parser style reading interface. Callers advance with next and query the current
 * event's name, text, depth, namespaces and attributes, and setAttribute changes an attribute by
 * index.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface Reader {

    /**
     * The names follow the order of XmlPullParser's event constants, so an event type from next
     * can index this array; for example, 2 gives "START_TAG".
     */
    public final static String[] EVENT_NAMES = {
    	    "START_DOCUMENT",
    	    "END_DOCUMENT",
    	    "START_TAG",
    	    "END_TAG",
    	    "TEXT",
    	    "CDSECT",
    	    "ENTITY_REF",
    	    "IGNORABLE_WHITESPACE",
    	    "PROCESSING_INSTRUCTION",
    	    "COMMENT",
    	    "DOCDECL"
    	};
	
	 Object getProperty (String name);
	 String getEncoding ();
	 int getNamespaceCount (int depth)
			    ;
	 String getNamespacePrefix (int pos)
			    ;
	 String getNamespaceUri (int pos)
			    ;
	 int getDepth ();
	 String getNamespace ();
	 String getName ();
	 String getText ();
	 String getTagName ();
	  boolean isWhitespace() throws XmlPullParserException
	    ;
	 int getAttributeCount ();
	 String getAttributeNamespace (int index);
	 String getAttributeName (int index);
	 String getAttributeValue (int index);
	 int getLineNumber ();
    
	 int next()
			throws IOException, XmlPullParserException;
	 void setAttribute(int index, String anps, String avalue)
			throws XmlPullParserException;
    
}

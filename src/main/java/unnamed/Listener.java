package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the start and end tags of an XML document as the parser reaches them.
 */
public interface Listener {
	void startTag( XmlPullParser parser ); 

	void endTag( XmlPullParser parser );
}

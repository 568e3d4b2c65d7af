/*
 * Tests the XML-RPC writer and reader used by the upload. A call is written and parsed again with
 * kXML, and every text is recorded with its path of open tags, with base64 decoded to signed
 * bytes. Reply bodies are wrapped in a methodResponse and read into Integers, Strings, Vectors,
 * Hashtables, or an Exception for a fault.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * The XML-RPC calls the upload writes and the replies it reads.
 */
public class XmlRpcTest {
	@Test
	public void callIsAWellFormedMethodCallWithItsStringAndBytes() throws Exception {
		Vector params = new Vector();
		// XML special characters and a negative byte check escaping and base64 encoding.
		params.addElement("Ann & <Bo>");
		params.addElement(new byte[] { 0, 1, 2, -1, 65 });
		StringWriter out = new StringWriter();
		new SoapRequestWriter().write(out, "gymlog.uploadNotes", params);

		KXmlParser parser = new KXmlParser();
		parser.setInput(new StringReader(out.toString()));
		Vector path = new Vector();
		StringBuffer read = new StringBuffer();
		int event;
		// A stack of open tag names gives each text its path; end tags pop it.
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				path.addElement(parser.getName());
			} else if (event == XmlPullParser.END_TAG) {
				path.removeElementAt(path.size() - 1);
			} else if (event == XmlPullParser.TEXT) {
				String tag = (String) path.lastElement();
				String text = parser.getText();
				if ("base64".equals(tag)) {
					byte[] bytes = Base64.decode(text);
					for (int i = 0; i < bytes.length; i++) {
						// Builds the decoded bytes as a comma-separated list, for example
						// "0,1,2,-1,65".
						text = i == 0 ? "" + bytes[i] : text + "," + bytes[i];
					}
				}
				read.append(path).append(' ').append(text).append('\n');
			}
		}
		assertEquals("[methodCall, methodName] gymlog.uploadNotes\n"
				+ "[methodCall, params, param, value, string] Ann & <Bo>\n"
				+ "[methodCall, params, param, value, base64] 0,1,2,-1,65\n", read.toString());
	}

	@Test
	public void repliesBecomeJavaObjects() throws Exception {
		assertEquals(new Integer(3), reply("<params><param><value><int>3</int></value></param></params>"));
		// i4 is read like int, with the spaces around the number ignored; a value without a type
		// tag is a string.
		assertEquals(new Integer(-4), reply("<params><param><value><i4> -4 </i4></value></param></params>"));
		assertEquals("ok", reply("<params><param><value><string>ok</string></value></param></params>"));
		assertEquals("bare", reply("<params><param><value>bare</value></param></params>"));

		// Arrays become Vectors, nested ones included, and the line breaks between values are
		// ignored.
		Vector array = (Vector) reply("<params><param><value><array><data>\n<value><int>1</int></value>\n"
				+ "<value><array><data><value>x</value></data></array></value>\n</data></array></value></param></params>");
		assertEquals("[1, [x]]", array.toString());

		// A struct becomes a Hashtable keyed by member name.
		Hashtable struct = (Hashtable) reply("<params><param><value><struct><member><name>taken</name>"
				+ "<value><int>2</int></value></member><member><name>who</name><value><string>Ann</string></value>"
				+ "</member></struct></value></param></params>");
		assertEquals(new Integer(2), struct.get("taken"));
		assertEquals("Ann", struct.get("who"));

		Object fault = reply("<fault><value><struct><member><name>faultCode</name><value><int>1</int></value></member>"
				+ "<member><name>faultString</name><value><string>Unknown method</string></value></member>"
				+ "</struct></value></fault>");
		// A fault is returned as an Exception, not thrown, with faultString as its message.
		assertTrue(fault instanceof Exception);
		assertEquals("Unknown method", ((Exception) fault).getMessage());
	}

	private static Object reply(String body) throws Exception {
		KXmlParser parser = new KXmlParser();
		// Wraps the body in an XML declaration and a methodResponse element, the form the reader
		// expects.
		parser.setInput(new StringReader("<?xml version=\"1.0\"?><methodResponse>" + body + "</methodResponse>"));
		return new XmlObjectReader(parser).read();
	}
}

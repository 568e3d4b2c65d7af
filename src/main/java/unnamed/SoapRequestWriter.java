/*
 * Builds an XML-RPC call in one pass to the writer and then flushes it. Each element of params
 * becomes one param, in order, and an empty Vector gives an empty params element.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Writes an XML-RPC methodCall. A byte[] parameter is sent as base64, any other as a string.
 */
public final class SoapRequestWriter {
	public final void write(java.io.Writer writer, String method, Vector params) throws IOException {
		writer.write("<?xml version=\"1.0\"?><methodCall><methodName>");
		writer.write(escape(method));
		writer.write("</methodName><params>");
		for (int i = 0; i < params.size(); i++) {
			Object param = params.elementAt(i);
			writer.write("<param><value>");
			if (param instanceof byte[]) {
				writer.write("<base64>" + Base64.encode((byte[]) param) + "</base64>");
			} else {
				writer.write("<string>" + escape(param.toString()) + "</string>");
			}
			writer.write("</value></param>");
		}
		writer.write("</params></methodCall>");
		writer.flush();
	}

	/**
	 * Only <, > and & are replaced, so quotes pass through as they are; "a<b" becomes "a&lt;b".
	 * Base64 text is written without this step.
	 */
	private static String escape(String text) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else if (c == '&') {
				sb.append("&amp;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}

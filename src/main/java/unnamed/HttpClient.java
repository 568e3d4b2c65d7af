/*
 * Sends a SOAP call over HTTP POST and returns the decoded reply. The post method builds the whole
 * request in memory and then opens the connection. It parses the response as UTF-8 XML into an
 * object, and rethrows that object when it is an Exception. The last reply is kept in a field
 * shared across calls.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;

public final class HttpClient {
    private String url;
    private Object result = null;
    private boolean pending = false;

    public HttpClient(final String url) {
        setUrl(url);
    }

    public final void setUrl(final String url) {
        if (url.startsWith("http")) {
            this.url = url;
        } else {
            this.url = new StringBuffer().append("http://").append(
                    url).toString();
        }
    }

    public final Object post(final String methodName, final Vector arguments) throws Exception {
        HttpConnection conn = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            final ByteArrayOutputStream bout = new ByteArrayOutputStream();
            final SoapRequestWriter sw = new SoapRequestWriter();

            sw.write(new OutputStreamWriter(bout), methodName, arguments);

            // The request is fully serialized first so its byte count can be sent as
            // Content-Length before any body is written.
            final byte[] reqData = bout.toByteArray();
            final int reqLength = reqData.length;

            conn = (HttpConnection) Connector.open(this.url,
                    Connector.READ_WRITE);

            conn.setRequestMethod(HttpConnection.POST);

            conn.setRequestProperty("Content-Length", Integer.toString(
                    reqLength));
            conn.setRequestProperty("Content-Type", "text/xml");

            os = conn.openOutputStream();

            os.write(reqData);

            is = conn.openInputStream();

            final KXmlParser parser = new KXmlParser();
            parser.setInput(new InputStreamReader(is, "utf-8"));

            this.result = new XmlObjectReader(parser).read();
        } finally {
            if (conn != null) {
                conn.close();
            }

            if (is != null) {
                is.close();
            }

            if (os != null) {
                os.close();
            }
        }

        // A fault decoded as an Exception reaches the caller as a thrown exception, not as a
        // return value.
        if (this.result instanceof Exception) {
            final Exception e = (Exception) result;

            throw e;
        }

        return this.result;
    }
}

/*
 * Stand-in for the sync server behind Results > Upload results, which cannot be had here: a
 * small XML-RPC server on this machine, the protocol done by Apache XML-RPC. It answers
 * gymlog.uploadResults, gymlog.uploadNotes and gymlog.syncPersons (login, password, version,
 * then records as base64), keeps each record it takes and answers with their number; any other
 * method gets a fault. Start it with the port to listen on:
 *     java -cp <class path> sync.SyncServer 8080
 */
package sync;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.XmlRpcHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.webserver.WebServer;

public final class SyncServer implements XmlRpcHandlerMapping, XmlRpcHandler {
	private final WebServer server;
	/** The records taken, as the bytes they were before base64, by method name. */
	private final Hashtable records = new Hashtable();

	private SyncServer(int port) throws IOException {
		records.put("gymlog.uploadResults", new Vector());
		records.put("gymlog.uploadNotes", new Vector());
		records.put("gymlog.syncPersons", new Vector());
		server = new WebServer(port);
		server.getXmlRpcServer().setHandlerMapping(this);
		server.start();
	}

	public static SyncServer start(int port) throws IOException {
		return new SyncServer(port);
	}

	public void stop() {
		server.shutdown();
	}

	/** The records a method took, in the order they came. */
	public Vector records(String method) {
		return (Vector) records.get(method);
	}

	public XmlRpcHandler getHandler(String method) throws XmlRpcNoSuchHandlerException {
		if (!records.containsKey(method)) {
			throw new XmlRpcNoSuchHandlerException("No such method: " + method);
		}
		return this;
	}

	public Object execute(XmlRpcRequest request) throws XmlRpcException {
		Vector taken = records(request.getMethodName());
		int count = 0;
		for (int i = 3; i < request.getParameterCount(); i++) {
			synchronized (taken) {
				taken.addElement(request.getParameter(i));
			}
			count++;
		}
		System.out.println(request.getMethodName() + " from " + request.getParameter(0) + ": " + count + " records");
		return new Integer(count);
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Sync server stand-in listening on port " + args[0]);
	}
}

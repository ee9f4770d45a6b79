/*
 * Runs clsHttp4User and clsHttp4CCservice requests in-process by calling doInBackground and then
 * onPostExecute. The requests go against a loopback HttpServer that answers every request with
 * status 200 and the current SOAP envelope in answer. Callbacks go to a dynamic proxy that records
 * each call into calls, and every request URI that reaches the server is kept in requests. The
 * tests then compare the callback sequence and what was sent.
 */
package com.belsalix.soaplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.belsalix.library.clsHttpUtil;
import com.belsalix.vidyo.PortalEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


// The portal requests' own handling of an answer (what the callbacks and results say), where no screen shows it:
// each request runs as its task does, against a server that gives a fixed answer
@RunWith(RobolectricTestRunner.class)
public class PortalRequestsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();		// the callbacks, with their flags, actions and texts
	private final List<String> requests = new ArrayList<>();	// what reached the server
	private HttpServer server;
	/**
	 * host:port with no scheme, passed to the requests as the portal address.
	 */
	private String address;
	/**
	 * Starts empty; the server sends whatever value it holds when a request arrives, so answer()
	 * must be called before each request.
	 */
	private String answer = "";

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port; backlog 0 leaves the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			requests.add(ex.getRequestURI().toString());
			// The length comes from the UTF-8 bytes, because sendResponseHeaders needs the byte
			// count, not the character count.
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		address = "127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// Delay 0 stops the server at once, without waiting for exchanges to finish.
		server.stop(0);
	}

	/**
	 * Wraps content in a SOAP envelope whose body element is ns1:element in the user v1_1
	 * namespace. For example, "LogOutResponse" with "<ns1:OK>OK</ns1:OK>" gives
	 * <ns1:LogOutResponse xmlns:ns1=...><ns1:OK>OK</ns1:OK></ns1:LogOutResponse> inside
	 * soapenv:Body.
	 */
	private void answer(String element, String content) {
		answer = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><ns1:" + element
				+ " xmlns:ns1=\"http://portal.vidyo.com/user/v1_1\">" + content + "</ns1:" + element + "></soapenv:Body></soapenv:Envelope>";
	}

	@SuppressWarnings("unchecked")
	private <T> T recorder(Class<T> api) {
		// Every call on the proxy adds one entry and returns null. Only callbacks returning void
		// or an object type can be recorded, since null for a primitive return type throws.
		return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, (proxy, method, args) -> {
			StringBuilder call = new StringBuilder(method.getName());
			// args is null for a method without parameters. Only Boolean, enum and String
			// arguments are appended, so OnGetPortalVersion(true, "3.2") becomes
			// "OnGetPortalVersion true 3.2".
			for (Object arg : args != null ? args : new Object[0]) {
				if (arg instanceof Boolean || arg instanceof Enum || arg instanceof String) call.append(' ').append(arg);
			}
			calls.add(call.toString());
			return null;
		});
	}

	// The User API request as its AsyncTask runs it; the callbacks it made
	private String ask(enumUserAction action, String request) {
		// Cleared so the returned text holds only this request's callbacks.
		calls.clear();
		clsHttp4User task = new clsHttp4User(recorder(infUserAPI.class));
		// Both steps run on the test thread in the order the task would run them, so all callbacks
		// are recorded before ask returns.
		task.onPostExecute(task.doInBackground(context, action, address, new clsHttp4User.Arguments(context, address, "alice", "alice123",
				request, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0)));
		return calls.toString();
	}

	@Test
	public void answersEndAsSuccessThroughTheirOwnCallback() {
		answer("LogInResponse", "<ns1:pak>PAK1</ns1:pak><ns1:vmaddress>vm1@portal</ns1:vmaddress><ns1:loctag>default</ns1:loctag>");
		assertEquals("[onRequestStart logIn, onLogIn true, onRequestEnd logIn true]", ask(enumUserAction.logIn, "<v1:LogInRequest/>"));
		answer("GetPortalVersionResponse", "<ns1:portalVersion>3.2</ns1:portalVersion>");
		assertEquals("[onRequestStart getPortalVersion, OnGetPortalVersion true 3.2, onRequestEnd getPortalVersion true]",
				ask(enumUserAction.getPortalVersion, "<v1:GetPortalVersionRequest/>"));
		answer("LogOutResponse", "<ns1:OK>OK</ns1:OK>");
		// Log out and mute report only the start and the end, with no callback of their own in
		// between.
		assertEquals("[onRequestStart logOut, onRequestEnd logOut true]", ask(enumUserAction.logOut, "<v1:LogOutRequest/>"));
		answer("MuteAudioResponse", "<ns1:OK>OK</ns1:OK>");
		assertEquals("[onRequestStart muteAudio, onRequestEnd muteAudio true]", ask(enumUserAction.muteAudio,
				"<v1:MuteAudioRequest><v1:conferenceID>5</v1:conferenceID><v1:participantID>9</v1:participantID></v1:MuteAudioRequest>"));
	}

	@Test
	public void createRoomSucceedsOnlyWithTheNewRoomsId() {
		String request = "<v1:CreateRoomRequest><v1:name>Team</v1:name><v1:extension>1099</v1:extension></v1:CreateRoomRequest>";
		answer("CreateRoomResponse", "<ns1:Entity><ns1:entityID>12</ns1:entityID><ns1:displayName>Team</ns1:displayName></ns1:Entity>");
		assertEquals("[onRequestStart createRoom, OnCreateRoom true, onRequestEnd createRoom true]", ask(enumUserAction.createRoom, request));
		// The same answer with an empty entityID, checked through the direct request's result:
		// isSuccess must be false.
		answer("CreateRoomResponse", "<ns1:Entity><ns1:entityID></ns1:entityID><ns1:displayName>Team</ns1:displayName></ns1:Entity>");
		assertFalse(((clsHttpUtil.DirectSoapResult) clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.createRoom, "alice", "alice123", address, request)).isSuccess);
	}

	// The CC service request starts, and not as plain HTTP: nothing reaches a plain-HTTP proxy
	@Test
	public void ccServiceRequestStartsAndDoesNotGoOutAsPlainHttp() {
		// Points the plain-HTTP proxy at the test server itself, so any plain HTTP request would
		// appear in requests.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			clsHttp4CCservice task = new clsHttp4CCservice(recorder(infCCAPI.class));
			task.onPostExecute(task.doInBackground(context, enumCCAction.getCompanyInfo, address, new clsHttp4CCservice.CCArgument(context,
					enumCCAction.getCompanyInfo, address, "alice", "alice123", "<urn:getCompanyInfo/>", "", "", null, null, 0)));
			// The start callback must still come first, even though no request reaches the server.
			assertEquals("onRequestStart getCompanyInfo", calls.get(0));
			assertEquals("[]", requests.toString());
		} finally {
			// System properties are JVM-wide, so they are cleared even when an assertion fails,
			// keeping later tests off the proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}

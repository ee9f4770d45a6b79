package com.belsalix.adverhong;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.belsalix.vidyo.PortalEntity;

/**
 * Another account on the portal, played by a test: its SOAP requests (User API) and, once linked, the events its
 * endpoint would pick up. Also finds entities the way the app's search does.
 */
public class Other {

	private final String portal;
	private final String auth;
	public final String eid;
	private final List<String> seen = new ArrayList<>();

	// Logs the user's endpoint in at the portal
	public Other(portal.PortalServer server, String user, String password) {
		portal = "http://127.0.0.1:" + server.getPort();
		// Encoded once here and sent only with requests that carry a SOAP body.
		auth = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		// The id depends only on the user name, e.g. bob gives OTHER-bob.
		eid = "OTHER-" + user;
		// Linking happens in the constructor, so the endpoint is linked before any call to
		// events() or leave().
		request("GET", "/standin/link?user=" + user + "&eid=" + eid, null, null);
	}

	// A User API request; the answer, or null when the portal refuses it
	public String soap(String action, String body) {
		return request("POST", "/services/v1_1/VidyoPortalUserService", action,
				"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://portal.vidyo.com/user/v1_1\">"
						+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>");
	}

	// The endpoint leaves its conference or call, as its engine would tell the portal
	public void leave() {
		request("GET", "/standin/leave?eid=" + eid, null, null);
	}

	// Every event the portal has queued for this endpoint so far
	public List<String> events() {
		request("GET", "/standin/events?eid=" + eid, null, null);
		return seen;
	}

	private String request(String method, String path, String action, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(portal + path).openConnection();
			c.setRequestMethod(method);
			if (body != null) {
				c.setDoOutput(true);
				// Auth and SOAP headers go only with a body; the GET calls carry none.
				c.setRequestProperty("Authorization", "Basic " + auth);
				// SOAPAction is sent in quotes, as SOAP 1.1 asks.
				c.setRequestProperty("SOAPAction", "\"" + action + "\"");
				c.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
				c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			}
			// Checked before the body is read, because getInputStream throws on an error status;
			// any status other than 200 gives null.
			if (c.getResponseCode() != 200) return null;
			try (InputStream in = c.getInputStream()) {
				String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// seen grows with every events call and is never cleared. Blank lines are dropped
				// and the rest are trimmed.
				if (path.startsWith("/standin/events")) {
					for (String line : answer.split("\n")) {
						if (line.trim().length() > 0) seen.add(line.trim());
					}
				}
				return answer;
			}
		} catch (Exception e) {
			// Rethrown unchecked, so test callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	// The entity with this display name, found through the app's own portal search
	public static PortalEntity find(Host host, String displayName) {
		ApplicationCATI app = CATIClient.CATIApp;
		// Cleared first, so results from an earlier search cannot match.
		app.ClearSearch();
		app.StartSearch(displayName);
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Only an exact display name counts. Without one the loop keeps polling until 10 s
			// have passed.
			for (PortalEntity entity : app.GetSearch()) {
				if (entity.getDisplayName().equals(displayName)) return entity;
			}
			host.run(100);
		}
		throw new AssertionError(displayName + " not found");
	}
}

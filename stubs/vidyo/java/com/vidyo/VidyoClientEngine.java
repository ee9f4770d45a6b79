/*
 * Stand-in for the Vidyo client library (libVidyoClientApp.so), not a video engine. The native exports of
 * stubs/vidyo/VidyoClientApp.c forward here with the ApplicationCATI instance. It keeps the login state, hands out
 * this endpoint's EID, and learns what the portal decided for the endpoint from the portal stand-in over loopback
 * (GET http://<portal>/standin/...), calling the app's callbacks on the main looper as the engine would.
 */
package com.vidyo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class VidyoClientEngine {
	private static final String TAG = "VidyoClientEngine";
	private static final int POLL_MS = 200;

	private static long handles = 0;
	private static String portal = null;	// "host:port" of the portal, null when logged out
	private static String user = null;
	private static boolean guest = false;
	private static String eid = null;
	private static volatile int session = 0;	// a poller runs while its session is current
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG + "-portal");
			t.setDaemon(true);
			return t;
		}
	});

	public static synchronized long Construct(Object thiz, String classPath, String caFile, String logBaseName,
			long logFileSize, String logDir, String dumpDir, int consoleLog) {
		newSession();	// a new engine: nothing of an earlier one carries over
		Log.i(TAG, "Construct : " + classPath + ", log " + logDir + "/" + logBaseName + ", console " + consoleLog);
		return ++handles;
	}

	public static synchronized void Login(Object thiz, String portalAddress, String userName, String password) {
		newSession();
		portal = hostPort(portalAddress);
		user = userName;
		guest = false;
		Log.i(TAG, "Login : " + user + " @ " + portal);
		post(thiz, "loginSuccessfulCallback", new Class<?>[0]);
	}

	public static synchronized void LoginAsGuest(Object thiz, String portalAddress, String userName, String port,
			String portalAccessKey, String portalUri, String extraParam, String vmAddress, String locationTag) {
		newSession();
		portal = hostPort(portalAddress);
		String fromUri = hostPort(portalUri);
		if (portal.indexOf(':') < 0 && fromUri.indexOf(':') > 0)
			portal = fromUri;	// the app passes the bare host; the portal's own uri carries the port
		user = userName;
		guest = true;
		Log.i(TAG, "LoginAsGuest : " + user + " @ " + portal);
		post(thiz, "loginSuccessfulCallback", new Class<?>[0]);
	}

	public static synchronized String LinkEndPoint(Object thiz, String invitationId) {
		if (portal == null)
			return "";
		if (eid == null) {
			byte[] b = new byte[8];
			new SecureRandom().nextBytes(b);
			StringBuilder s = new StringBuilder();
			for (byte x : b)
				s.append(String.format("%02x", x & 0xff));
			eid = s.toString().toUpperCase();
			if (!guest)
				tell("/standin/link?user=" + enc(user) + "&eid=" + eid, null);
			startPolling(thiz, portal, eid, session);
		}
		return eid;
	}

	public static synchronized void LoginCancel(Object thiz) {
		newSession();
	}

	public static synchronized void Logout(Object thiz) {
		newSession();
	}

	public static synchronized void Dispose(Object thiz) {
		newSession();
	}

	public static void LeaveConference(Object thiz) {
		leave(thiz);
	}

	public static void CancelConference(Object thiz) {
		leave(thiz);
	}

	public static synchronized void AnswerCall(Object thiz) {
		if (eid != null)
			tell("/standin/answer?eid=" + eid, null);
	}

	public static synchronized void DeclineCall(Object thiz) {
		if (eid != null)
			tell("/standin/decline?eid=" + eid, null);
	}

	private static synchronized void leave(final Object thiz) {
		Runnable ended = new Runnable() {
			public void run() {
				post(thiz, "callEndedCallback", new Class<?>[0]);
			}
		};
		if (eid != null)
			tell("/standin/leave?eid=" + eid, ended);
		else
			ended.run();
	}

	// forget the login and stop the poller
	private static void newSession() {
		session++;
		portal = null;
		user = null;
		guest = false;
		eid = null;
	}

	// "http://host:port/path", "host:port", "host" -> "host[:port]"
	private static String hostPort(String address) {
		String s = (address == null) ? "" : address.trim();
		int i = s.indexOf("://");
		if (i >= 0)
			s = s.substring(i + 3);
		i = s.indexOf('/');
		if (i >= 0)
			s = s.substring(0, i);
		return s;
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception Ex) {
			return "";
		}
	}

	// GET on the background worker (requests keep their order); then() runs afterwards whether or not the portal answered
	private static void tell(final String path, final Runnable then) {
		final String where = portal;
		worker.execute(new Runnable() {
			public void run() {
				if (where != null)
					get(where, path);
				if (then != null)
					then.run();
			}
		});
	}

	// the response lines, or null when the portal did not answer 200
	private static List<String> get(String where, String path) {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL("http://" + where + path).openConnection();
			c.setConnectTimeout(1000);
			c.setReadTimeout(2000);
			if (c.getResponseCode() != 200)
				return null;
			List<String> lines = new ArrayList<String>();
			BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = r.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0)
						lines.add(line);
				}
			} finally {
				r.close();
			}
			return lines;
		} catch (Exception Ex) {
			return null;
		} finally {
			if (c != null)
				c.disconnect();
		}
	}

	private static void startPolling(final Object thiz, final String where, final String id, final int mySession) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (session == mySession) {
					List<String> events = get(where, "/standin/events?eid=" + id);
					if (events != null && session == mySession) {
						for (String e : events)
							dispatch(thiz, e);
					}
					try {
						Thread.sleep(POLL_MS);
					} catch (InterruptedException Ex) {
						return;
					}
				}
			}
		}, TAG + "-events");
		t.setDaemon(true);
		t.start();
	}

	private static void dispatch(Object thiz, String line) {
		Log.d(TAG, "event : " + line);
		String[] w = line.split("\\s+");
		try {
			if (w[0].equals("callStarted")) {
				post(thiz, "callStartedCallback", new Class<?>[0]);
			} else if (w[0].equals("callEnded")) {
				post(thiz, "callEndedCallback", new Class<?>[0]);
			} else if (w[0].equals("participants") && w.length > 1) {
				post(thiz, "CallbackParticipantsChanged", new Class<?>[] { int.class }, Integer.parseInt(w[1]));
			} else if (w[0].equals("incoming") && w.length > 2) {
				int flag = Integer.parseInt(w[w.length - 1]);
				String caller = line.substring(w[0].length(), line.lastIndexOf(w[w.length - 1])).trim();
				post(thiz, "CallbackIncomingCall", new Class<?>[] { String.class, int.class }, caller, flag);
			} else if (w[0].equals("joinFailed") && w.length > 1) {
				post(thiz, "joinFailedCallback", new Class<?>[] { int.class }, Integer.parseInt(w[1]));
			} else if (w[0].equals("message") && w.length > 1) {
				post(thiz, "GetMessageFromServerCallback", new Class<?>[] { int.class }, Integer.parseInt(w[1]));
			} else {
				Log.w(TAG, "unknown event : " + line);
			}
		} catch (NumberFormatException Ex) {
			Log.w(TAG, "bad event : " + line);
		}
	}

	// call back the app on the main looper, as the engine calls its Java side
	private static void post(final Object thiz, final String name, final Class<?>[] types, final Object... args) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					thiz.getClass().getMethod(name, types).invoke(thiz, args);
				} catch (InvocationTargetException Ex) {
					Throwable cause = Ex.getCause();
					if (cause instanceof RuntimeException)
						throw (RuntimeException) cause;
					if (cause instanceof Error)
						throw (Error) cause;
					Log.e(TAG, name + " : " + cause);
				} catch (Exception Ex) {
					Log.e(TAG, name + " : " + Ex.toString());
				}
			}
		});
	}
}

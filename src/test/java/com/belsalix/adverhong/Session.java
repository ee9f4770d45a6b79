package com.belsalix.adverhong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belsalix.vidyo.enumVar;

import org.robolectric.util.ReflectionHelpers;

/**
 * The user's way to the login screen and past it, shared by the job tests.
 */
public class Session {

	// Launcher -> close the ad -> accept the EULA -> the login screen
	public static Host toLogin() {
		freshProcess();
		Host host = new Host(false).start(Host.launcher());
		host.waitFor(CATIAdver.class, 5000).findViewById(R.id.btnExit).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (!(host.dialog() instanceof AlertDialog) && System.currentTimeMillis() < end) host.run(100);
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.waitFor(Act_Login.class, 5000);
		return host;
	}

	// The login screen -> log in as the user -> the home screen
	public static Host loggedIn(portal.PortalServer portal, String user, String password) {
		Host host = toLogin();
		Act_Login login = host.find(Act_Login.class);
		type(login, "127.0.0.1:" + portal.getPort(), user, password);
		login.findViewById(R.id.btnLogin).performClick();
		host.waitFor(UIPortalMain.class, 10000);
		return host;
	}

	/*
	 * Each test launches the app as a new process would start, but Robolectric keeps the app's static fields from the
	 * tests before it in this JVM: put back the first values of those that would stop a new start (the app state and
	 * context that make CATIClient skip initializing, its current dialog, the login kind and login status that make it
	 * skip the login screen, the message handlers of screens gone with the old process, the settings-read flag, and the
	 * kill flags a logout leaves on the home screen and the contacts tab).
	 */
	static void freshProcess() {
		ReflectionHelpers.setStaticField(ApplicationCATI.class, "curAppState", enumVar.AppStates.UNKNOWN);
		ReflectionHelpers.setStaticField(ApplicationCATI.class, "mainContext", null);
		ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(ApplicationCATI.class, "WideMessageHandler").clear();
		ReflectionHelpers.setStaticField(ApplicationCATI.class, "loggedIn", false);
		ReflectionHelpers.setStaticField(ApplicationCATI.class, "settingsRead", false);
		ApplicationCATI.normalActive = false;
		ApplicationCATI.guestLinkActive = false;
		CATIClient.currentDialog = -1;
		UIPortalMain.killActivity = false;
		ReflectionHelpers.setStaticField(UIContacts.class, "killActivity", false);
	}

	public static void type(Act_Login login, String server, String user, String password) {
		((EditText) login.findViewById(R.id.textServer)).setText(server);
		((EditText) login.findViewById(R.id.textUsername)).setText(user);
		((EditText) login.findViewById(R.id.textPassword)).setText(password);
	}
}

package com.belsalix.adverhong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The user's way to the login screen and past it, shared by the screen tests.
 */
public class Session {

	// Launcher -> close the ad -> accept the EULA -> the login screen
	public static Host toLogin() {
		Host host = new Host(false).start(Host.launcher());
		// The ad screen comes first; its exit button leads on to the EULA.
		host.waitFor(CATIAdver.class, 5000).findViewById(R.id.btnExit).performClick();
		// Up to 10 s for the EULA dialog, which its positive button then accepts; if the dialog
		// never comes, the next line fails.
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
		// The server goes in without a scheme, as a user would type it.
		type(login, "127.0.0.1:" + portal.getPort(), user, password);
		login.findViewById(R.id.btnLogin).performClick();
		host.waitFor(UIPortalMain.class, 10000);
		return host;
	}

	public static void type(Act_Login login, String server, String user, String password) {
		((EditText) login.findViewById(R.id.textServer)).setText(server);
		((EditText) login.findViewById(R.id.textUsername)).setText(user);
		((EditText) login.findViewById(R.id.textPassword)).setText(password);
	}
}

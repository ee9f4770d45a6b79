/*
 * Drives the login screen under Robolectric against the inherited test portal. Each test starts
 * from Session.toLogin or Session.loggedIn and clicks the login button. The outcome is read from
 * which screens Host still holds live, the screen's currentDialog, the field texts, the latest
 * toast and the member status the portal reports. server() builds the portal's loopback address
 * and port, so every test logs into the same portal.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.belsalix.global.clsGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


// Log in from the login screen
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithPortal {

	/**
	 * The address has no scheme, as a user would type it; the portal listens on the loopback
	 * interface.
	 */
	private String server() {
		return "127.0.0.1:" + portal.getPort();
	}

	/**
	 * Reads a field's current text, to check what the form kept after a refusal or what a later
	 * start restored.
	 */
	private static String text(Act_Login login, int id) {
		return ((TextView) login.findViewById(id)).getText().toString();
	}

	@Test
	public void goodCredentialsOpenTheHomeScreen() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		// After login the login screen is no longer live, and the display name has come from the
		// portal into the global clsGlobal.myInformation.
		assertFalse(host.isLive(Act_Login.class));
		assertEquals("Alice Kim", clsGlobal.myInformation.displayName);
	}

	@Test
	public void aServerTypedWithASpaceAndTheSchemeInCapitalsLogsIn() {
		Host host = Session.toLogin();
		Act_Login login = host.find(Act_Login.class);
		// The server is typed with a leading space and an upper-case scheme; reaching UIPortalMain
		// shows the input was still accepted.
		Session.type(login, " HTTP://" + server(), "alice", "alice123");
		login.findViewById(R.id.btnLogin).performClick();
		host.waitFor(UIPortalMain.class, 10000);
	}

	@Test
	public void wrongPasswordShowsTheLoginFailedDialogAndKeepsTheForm() {
		Host host = Session.toLogin();
		Act_Login login = host.find(Act_Login.class);
		Session.type(login, server(), "alice", "wrong");
		login.findViewById(R.id.btnLogin).performClick();
		// A fixed run gives the portal time to refuse; the form must then still be live, with no
		// home screen.
		host.run(3000);
		assertTrue(host.isLive(Act_Login.class));
		assertFalse(host.isLive(UIPortalMain.class));
		// The wrong-password test and the recreated-screen test both expect this same dialog id.
		assertEquals(21003, login.currentDialog);
		assertEquals("alice", text(login, R.id.textUsername));
		assertEquals("wrong", text(login, R.id.textPassword));
	}

	@Test
	public void cancelWhileConnectingKeepsTheFormWithTheCancelledMessage() {
		for (long wait : new long[] { 0, 500 }) { // the portal's answer on its way, then the wait before the engine login
			// Each pass builds its own Host through Session.toLogin, so the second cancel starts
			// from a fresh login screen.
			Host host = Session.toLogin();
			Act_Login login = host.find(Act_Login.class);
			Session.type(login, server(), "alice", "alice123");
			login.findViewById(R.id.btnLogin).performClick();
			host.run(wait).dialog().cancel(); // back
			host.run(3000);
			assertTrue(host.isLive(Act_Login.class));
			assertFalse(host.isLive(UIPortalMain.class));
			// The server field being enabled again shows the form was unlocked after the cancel.
			assertTrue(login.findViewById(R.id.textServer).isEnabled());
			assertEquals("로그인을 취소하셨습니다.", ShadowToast.getTextOfLatestToast());
			assertEquals("Offline", portal.memberStatus("alice", "alice123")); // logOut reached the portal
		}
	}

	@Test
	public void aRecreatedScreenShowsTheLoginResult() {
		Host host = Session.toLogin();
		// Typing and clicking happen on the recreated instance, so its button must still reach the
		// portal, and the refusal dialog must show on it.
		Act_Login login = host.recreate(Act_Login.class);	// e.g. the device turned
		Session.type(login, server(), "alice", "wrong");
		login.findViewById(R.id.btnLogin).performClick();
		host.run(3000);
		assertEquals(21003, login.currentDialog);
	}

	@Test
	public void theLoginButtonNeedsEveryField() {
		Act_Login login = Session.toLogin().find(Act_Login.class);
		Session.type(login, server(), "alice", "alice123");
		assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
		// A password of one space turns the button off; typing alone updates it, with no click.
		Session.type(login, server(), "alice", " ");
		assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
	}

	@Test
	public void rememberKeepsThePasswordForTheNextStart() {
		// With remember on, the next start refills all three fields; with it off, server and user
		// come back but the password comes back empty.
		for (boolean remember : new boolean[] { true, false }) {
			Host host = Session.toLogin();
			Act_Login login = host.find(Act_Login.class);
			Session.type(login, server(), "alice", "alice123");
			((CheckBox) login.findViewById(R.id.chkRemember)).setChecked(remember);
			login.findViewById(R.id.btnLogin).performClick();
			host.waitFor(UIPortalMain.class, 30000);

			// A new Host through Session.toLogin stands for the next start and reads what the
			// previous pass stored.
			Act_Login next = Session.toLogin().find(Act_Login.class);
			assertEquals(server(), text(next, R.id.textServer));
			assertEquals("alice", text(next, R.id.textUsername));
			assertEquals(remember ? "alice123" : "", text(next, R.id.textPassword));
		}
	}
}

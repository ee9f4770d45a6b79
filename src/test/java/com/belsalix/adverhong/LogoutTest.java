/*
 * Covers leaving the app from the home screen, through the Back key on the rooms tab or the
 * options menu's exit item, both of which lead to the same confirmation dialog. question() runs
 * the looper, checks the dialog's text and returns it. Yes must leave no live screens, kill the
 * process as ShadowProcess records it and set alice Offline on the portal. No must leave no
 * dialog, keep the home screen and keep alice Online.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;


// Leave from Back or the menu's Exit: dialogLogout, yes ends the app, no changes nothing
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends WithPortal {

	private static AlertDialog question(Host host) {
		// 300 ms lets the dialog come up before host.dialog() reads it.
		host.run(300);
		AlertDialog dialog = (AlertDialog) host.dialog();
		assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("회의에서 나가시겠습니까?"));
		return dialog;
	}

	@Test
	public void yesAfterBackOnTheRoomsTabLogsOutAndEndsTheApp() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		UIPortalMain home = host.find(UIPortalMain.class);
		HomeTest.tab(host, home, 1, UIRooms.class);
		// A down and an up event are both dispatched, as a real key press delivers them.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		question(host).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(2000);
		assertTrue("screens left: " + host.live.size(), host.live.isEmpty());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("Offline", portal.memberStatus("alice", "alice123"));
	}

	@Test
	public void noAfterTheMenusExitChangesNothing() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		UIPortalMain home = host.find(UIPortalMain.class);
		// The exit item is picked by its title on the tab's current activity, not on UIPortalMain.
		Host.menu(home.getCurrentActivity(), "종료");
		question(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(2500); // past the home screen's login check
		assertNull(host.dialog());
		assertTrue(host.isLive(UIPortalMain.class) && !home.isFinishing());
		assertEquals("Online", portal.memberStatus("alice", "alice123"));
	}
}

/*
 * Tests the logged-in home screen under Robolectric. Each test logs a user in to the test portal
 * through Session.loggedIn, takes the UIPortalMain activity from the Host, and moves time on with
 * Host.run so the looper, timers and started activities advance. The tab helper clicks a tab and
 * checks which activity became current before reading it. The network helper rewrites the shadow
 * ConnectivityManager's wifi and mobile entries and then broadcasts the change.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


// The home screen: the portal in the title, the three tabs, the network warning
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithPortal {

	// Taps the tab and returns what its activity shows
	static String tab(Host host, UIPortalMain home, int index, Class<? extends Activity> screen) {
		home.getTabWidget().getChildTabViewAt(index).performClick();
		// The 300 ms lets the tab's activity be created and filled before its class and texts are
		// read.
		host.run(300);
		assertEquals(screen, home.getCurrentActivity().getClass());
		// Host.texts collects only visible text views, so hidden rows or views in the tab are not
		// matched.
		return Host.texts(home.getCurrentActivity().getWindow().getDecorView());
	}

	@Test
	public void titleShowsThePortalAndEachTabItsScreen() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		UIPortalMain home = host.find(UIPortalMain.class);
		host.run(1000);
		// The title must be the portal's host and port, the same address the login used.
		assertEquals("127.0.0.1:" + portal.getPort(), ((TextView) home.findViewById(R.id.title_text)).getText().toString());
		assertTrue(tab(host, home, 0, UIContacts.class).contains("Bob Lee"));
		assertTrue(tab(host, home, 1, UIRooms.class).contains("Alice Meeting"));
		assertTrue(tab(host, home, 2, ActivityConfig.class).contains("참여 시 카메라 켜기"));
	}

	// The system's news of a connectivity change, with wifi and mobile as given
	private static void network(Host host, boolean up) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			// Both types get the same state, so no network is left up when it is set down, and
			// none down when it is set up.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		// Setting the shadow's entries alone changes nothing the app sees; the broadcast is what
		// reaches its receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run(300);
	}

	@Test
	public void warnsWhileTheNetworkIsLostAndClosesOnceLoggedOut() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		UIPortalMain home = host.find(UIPortalMain.class);
		View warning = home.findViewById(R.id.warning_icon);
		assertEquals(View.INVISIBLE, warning.getVisibility());
		network(host, false);
		assertEquals(View.VISIBLE, warning.getVisibility());
		network(host, true);
		assertEquals(View.INVISIBLE, warning.getVisibility());
		home.CATIApp.loggedOut(null); // logged out behind the home screen's back: its 2 s login check closes it
		// 2.5 s covers one full 2 s check plus the time the screen needs to finish.
		host.run(2500);
		assertFalse(host.isLive(UIPortalMain.class));
	}
}

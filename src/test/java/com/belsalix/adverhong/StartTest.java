/*
 * Drives the app's start under Robolectric through a Host helper that starts intents and is run
 * for a given number of milliseconds. Every test first reaches the EULA dialog through
 * startToEula. It then presses a dialog button or sends a new intent, and checks which screens
 * remain live.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Launcher -> ad screen -> initialising -> EULA -> login (accept) or the end (decline)
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Starts from the launcher intent, waits up to 5 s for CATIAdver, closes it with its exit
	 * button, then polls in 100 ms steps for up to 10 s until the dialog is an AlertDialog.
	 */
	private Host startToEula() {
		Host host = new Host(false).start(Host.launcher());
		CATIAdver adver = host.waitFor(CATIAdver.class, 5000);
		adver.findViewById(R.id.btnExit).performClick();
		host.run(500);
		// The ad screen must be gone half a second after the exit click, before the EULA wait
		// begins.
		assertFalse(host.isLive(CATIAdver.class));
		long end = System.currentTimeMillis() + 10000;
		while (!(host.dialog() instanceof AlertDialog) && System.currentTimeMillis() < end) host.run(100);
		assertNotNull("EULA shown: " + host.shown, host.dialog());
		return host;
	}

	@Test
	public void acceptingTheEulaShowsTheLogin() {
		Host host = startToEula();
		// The version view on CATIClient must begin with the about_version text taken from the top
		// screen.
		String version = ((TextView) host.find(CATIClient.class).findViewById(R.id.version_view)).getText().toString();
		assertTrue(version, version.startsWith(host.top().getString(R.string.about_version))); // resources come from the apk
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.waitFor(Act_Login.class, 5000);
	}

	@Test
	public void aNewIntentWithoutActionKeepsTheApp() {
		Host host = startToEula();
		// This intent carries only the component and FLAG_ACTIVITY_SINGLE_TOP, with no action or
		// data; after starting it, CATIClient must still be live.
		Intent intent = new Intent().setComponent(new ComponentName(host.top(), CATIClient.class)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		host.start(intent);
		assertTrue(host.isLive(CATIClient.class));
	}

	@Test
	public void decliningTheEulaEndsTheApp() {
		Host host = startToEula();
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One second after declining, host.live must hold no screen.
		host.run(1000);
		assertTrue("screens left: " + host.live.size(), host.live.isEmpty());
	}
}

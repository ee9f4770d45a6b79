/*
 * Robolectric tests for sending logs to support: reaching the About screen from the portal menu,
 * the AppLogger screen, and the share chooser it sends out. A test registers a fake client package
 * when it needs AppLogger to find one. host.outside is read as the list of intents sent out of the
 * app, so its first entry is the chooser.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.belsalix.vidyo.AppLogger;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

// Menu About -> Act_About (version) -> send logs to support -> AppLogger -> the system's share chooser
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	// The device has the VidyoClient app, whose package AppLogger looks for
	private static void installVidyoClient() {
		// A bare PackageInfo with a matching applicationInfo is enough for the shadow package
		// manager to list the package as installed.
		PackageInfo vidyo = new PackageInfo();
		vidyo.packageName = "com.vidyo.VidyoClient";
		vidyo.applicationInfo = new ApplicationInfo();
		vidyo.applicationInfo.packageName = vidyo.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vidyo);
	}

	@Test
	public void aboutShowsTheVersionAndSendsTheLogsThroughTheChooser() {
		installVidyoClient();
		// The portal runs for this test only and is stopped in finally, so a failed assertion does
		// not leave it running.
		PortalServer portal = PortalServer.start(0);
		try {
			Host host = Session.loggedIn(portal, "alice", "alice123");
			Host.menu(host.find(UIPortalMain.class).getCurrentActivity(), "정보");
			Act_About about = host.waitFor(Act_About.class, 5000);
			String texts = Host.texts(about.getWindow().getDecorView());
			// Host.texts gathers the screen's texts into one string, so the version and patent
			// lines may appear anywhere on it.
			assertTrue(texts, texts.contains("버전 1.0") && texts.contains("특허: 출원 중"));
			about.findViewById(R.id.sendLogsToSupport).performClick();
			AppLogger logger = host.waitFor(AppLogger.class, 5000);
			((EditText) logger.findViewById(R.id.case_number_edit)).setText("42");
			// The case number typed just above must reappear at the start of the shared text.
			logger.findViewById(R.id.ok_button).performClick();
			host.run(2000);
			// After OK, AppLogger closes and its share intent is wrapped in a chooser whose
			// EXTRA_INTENT carries the files as ACTION_SEND_MULTIPLE.
			assertFalse(host.isLive(AppLogger.class));
			assertEquals(Intent.ACTION_CHOOSER, host.outside.get(0).getAction());
			Intent share = host.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Support Case #: 42"));
		} finally {
			portal.stop();
		}
	}

	@Test
	public void aLogWhoseNameIsAlsoInTheFilesDirectoryIsSent() throws Exception {
		installVidyoClient();
		Context app = RuntimeEnvironment.getApplication();
		// The same log name exists in both the cache and the files directories, and the send must
		// still produce a single chooser.
		new File(app.getCacheDir(), "VidyoClient.log").createNewFile();
		app.openFileOutput("VidyoClient.log", Context.MODE_PRIVATE).close();
		Host host = new Host(false).start(new Intent(app, AppLogger.class));
		host.find(AppLogger.class).findViewById(R.id.ok_button).performClick();
		host.run(2000);
		assertEquals(1, host.outside.size());		// the chooser
	}

	@Test
	public void withoutTheVidyoClientNothingIsSent() {
		// No fake package is installed here, so OK leaves AppLogger open and nothing leaves the
		// app.
		Host host = new Host(false).start(new Intent(RuntimeEnvironment.getApplication(), AppLogger.class));
		host.find(AppLogger.class).findViewById(R.id.ok_button).performClick();
		host.run(500);
		assertTrue(host.isLive(AppLogger.class));
		assertTrue(host.outside.isEmpty());
	}
}

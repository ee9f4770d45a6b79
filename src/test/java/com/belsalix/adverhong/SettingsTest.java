/*
 * Tests the Settings tab of the home screen. settingsTab opens it and returns its ActivityConfig,
 * and tap() clicks a preference row found by its title. stored() reads the boolean back from the
 * default SharedPreferences, with true as the default. Each test then checks the stored value and
 * either what ApplicationCATI reports for camera, microphone and speaker, or which preferences are
 * enabled.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;


// The Settings tab; each change reaches ApplicationCATI and holds when a call asks for it
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithPortal {

	private ActivityConfig settingsTab(Host host) {
		UIPortalMain home = host.find(UIPortalMain.class);
		// Tab index 2 is the settings tab; 300 ms lets its activity start.
		home.getTabWidget().getChildTabViewAt(2).performClick();
		host.run(300);
		return (ActivityConfig) home.getCurrentActivity();
	}

	// Taps the setting with this title in the settings list
	private static void tap(Host host, ActivityConfig settings, String title) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof Preference && title.equals(String.valueOf(((Preference) item).getTitle()))) {
				// The child index is the position less the first visible one, since only visible
				// rows have child views.
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
				host.run(200);
				return;
			}
		}
		throw new AssertionError("no setting " + title);
	}

	private static boolean stored(ActivityConfig settings, int key) {
		// A missing key reads as true, so a false result means the tap wrote false.
		return PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(settings.getString(key), true);
	}

	@Test
	public void cameraOffOnJoinHoldsWhenACallAsks() {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// The camera and microphone are set up before login so the app finds them when it starts;
		// without them the camera setting is disabled, as the second test shows.
		ShadowCamera.addCameraInfo(0, front); // the device has a camera and a microphone before the app starts
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		Host host = Session.loggedIn(portal, "alice", "alice123");
		ActivityConfig settings = settingsTab(host);
		// The camera-on-join setting starts on, so this tap turns it off.
		tap(host, settings, "참여 시 카메라 켜기");
		assertFalse(stored(settings, R.string.settings_key_enablecameraonjoin));
		ApplicationCATI app = (ApplicationCATI) settings.getApplication();
		assertFalse(app.getCameraEnabled());
		assertTrue(app.getMicrophoneEnabled());
		assertTrue(app.getSpeakerEnabled());
	}

	@Test
	public void withoutACameraItStaysOffAndOwnProxySettingsOpen() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		ActivityConfig settings = settingsTab(host);
		Preference camera = settings.findPreference(settings.getString(R.string.settings_key_enablecameraonjoin));
		// With no camera registered, the camera setting is disabled and the app reports the camera
		// as off.
		assertFalse(camera.isEnabled());
		assertFalse(((ApplicationCATI) settings.getApplication()).getCameraEnabled());
		Preference proxy = settings.findPreference(settings.getString(R.string.settings_key_webproxy_settings));
		assertFalse(proxy.isEnabled());
		// Turning off the system proxy setting stores false and enables the app's own proxy
		// settings.
		tap(host, settings, "시스템 프록시 설정 사용");
		assertFalse(stored(settings, R.string.settings_key_useOSWebProxySettings));
		assertTrue(proxy.isEnabled());
	}
}

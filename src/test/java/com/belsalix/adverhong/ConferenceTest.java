/*
 * End-to-end Robolectric tests of joining and leaving calls against the local portal from
 * WithPortal. They cover a room join with device toggles and another member entering and leaving,
 * a PIN-protected room, a room locked after its list loaded, and direct calls to an online and an
 * offline member. The helpers open a screen from the top activity with a PortalEntity extra, wait
 * for the in-call screen, look for text in showing dialogs, and poll a condition for up to 10
 * seconds while the host runs.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.belsalix.global.clsGlobal;
import com.belsalix.vidyo.PortalEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


// Join a conference, the in-call screen, leave; direct call
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest extends WithPortal {

	// The screen the join starts from, as the room list / contacts open it
	static <T extends android.app.Activity> T open(Host host, Class<T> screen, String extra, PortalEntity entity) {
		// The new screen is started from the top activity as the app itself would start it; the
		// cast fails if something else is on top after the 300 ms run.
		host.top().startActivity(new Intent(host.top(), screen).putExtra(extra, entity));
		host.run(300);
		return screen.cast(host.top());
	}

	static Conference inCall(Host host) {
		Conference conference = host.waitFor(Conference.class, 10000);
		// The extra 300 ms lets the screen's setup and first device messages settle before texts
		// are read.
		host.run(300);
		return conference;
	}

	static String texts(android.app.Activity activity) {
		return Host.texts(activity.getWindow().getDecorView());
	}

	// Whether a showing dialog carries the text
	static boolean showing(String text) {
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			// The shown-dialog list can hold dialogs that have since closed, hence the isShowing
			// check.
			if (dialog.isShowing() && Host.texts(dialog.getWindow().getDecorView()).contains(text)) return true;
		}
		return false;
	}

	static void waitUntil(Host host, java.util.function.BooleanSupplier done) {
		// Host time advances 100 ms per round until the condition holds or 10 s of wall time pass;
		// the final assert fails the test on timeout.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.run(100);
		assertTrue(done.getAsBoolean());
	}

	// The member's rooms as the member details list them
	static android.widget.ListView rooms(Host host, UIMemberDetails details, int count) {
		android.widget.ListView list = (android.widget.ListView) details.findViewById(R.id.List);
		// The room list fills asynchronously, so the test waits for its adapter count before using
		// it.
		waitUntil(host, () -> list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void joinMyRoomSwitchDevicesHearOthersAndLeave() {
		android.content.SharedPreferences.Editor settings = android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit();
		// Camera and speaker are off on join while the microphone keeps its on default, as the
		// first expected title line shows.
		settings.putBoolean("settings_key_enablecameraonjoin", false).putBoolean("settings_key_enablespeakeronjoin", false).commit();
		Host host = Session.loggedIn(portal, "alice", "alice123");
		UIRoomDetails details = open(host, UIRoomDetails.class, "entity", clsGlobal.myInformation);
		details.findViewById(R.id.Join).performClick();
		long joined = System.currentTimeMillis();
		Conference conference = inCall(host);
		assertEquals("CATI | Alice Kim | 카메라 꺼짐 | 마이크 켜짐 | 스피커 꺼짐 | 나가기", texts(conference));	// the on-join settings
		conference.findViewById(R.id.action_camera).performClick();
		conference.findViewById(R.id.action_mic).performClick();
		conference.findViewById(R.id.action_volume).performClick();
		host.run(200);
		// Each click flips one device, so all three on-off words invert.
		assertEquals("CATI | Alice Kim | 카메라 켜짐 | 마이크 꺼짐 | 스피커 켜짐 | 나가기", texts(conference));

		Other bob = new Other(portal, "bob", "bob123");
		// A second member joins the same room through the portal's SOAP API; the enter and exit
		// sounds prove the app saw the join and the leave.
		assertNotNull(bob.soap("joinConference", "<v1:JoinConferenceRequest><v1:conferenceID>" + clsGlobal.myInformation.getId() + "</v1:conferenceID></v1:JoinConferenceRequest>"));
		waitUntil(host, () -> shadowOf(clsGlobal.mySoundPool).wasResourcePlayed(R.raw.confenter));
		bob.leave();
		waitUntil(host, () -> shadowOf(clsGlobal.mySoundPool).wasResourcePlayed(R.raw.confexit));

		// the "connecting" notice's 15 s timeout no longer cancels the call once it has started
		host.run(Math.max(0, joined + 16000 - System.currentTimeMillis()));
		assertTrue(host.isLive(Conference.class));

		conference.findViewById(R.id.action_stop).performClick();
		host.run(1500);
		assertFalse(host.isLive(Conference.class));
		// back in the room details of the room joined, started once (the call ends once)
		assertTrue(host.top() instanceof UIRoomDetails);
		assertEquals("Alice Kim", ((TextView) host.top().findViewById(R.id.name)).getText().toString());
		// The room details were shown twice: once when first opened and once on the single return
		// after the call ends.
		assertEquals(2, host.shown.stream().filter(s -> s.startsWith("screen UIRoomDetails")).count());
	}

	@Test
	public void roomWithPinAsksAgainOnWrongPinThenJoins() {
		Host host = Session.loggedIn(portal, "bob", "bob123");
		UIMemberDetails alice = open(host, UIMemberDetails.class, "member", Other.find(host, "Alice Kim"));
		// Position 1 is the second of the member's two rooms, the one with a PIN.
		rooms(host, alice, 2).performItemClick(null, 1, 1);	// Alice Private
		host.run(300);
		assertTrue(showing("PIN을 입력하세요."));
		// A wrong PIN keeps the prompt and starts no call; the right PIN below then joins.
		pin(host, R.id.digit_9, R.id.digit_9, R.id.digit_9);
		assertTrue(showing("PIN이 틀렸습니다."));
		assertFalse(host.isLive(Conference.class));
		pin(host, R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4);
		assertTrue(texts(inCall(host)).contains("Alice Private"));
	}

	private static void pin(Host host, int... digits) {
		// Taps each digit button on the current PIN dialog, confirms with the positive button, and
		// lets 500 ms run.
		AlertDialog pad = (AlertDialog) host.dialog();
		for (int digit : digits) pad.findViewById(digit).performClick();
		pad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.run(500);
	}

	@Test
	public void roomLockedMeanwhileShowsJoinFailedOfTheScreen() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		UIMemberDetails bob = open(host, UIMemberDetails.class, "member", Other.find(host, "Bob Lee"));
		android.widget.ListView list = rooms(host, bob, 1);
		PortalEntity bobRoom = (PortalEntity) list.getAdapter().getItem(0);
		assertFalse(bobRoom.isLocked());
		// The room is locked through another session after the list has loaded, so the listed
		// entity still reads as unlocked and only the join finds the lock.
		assertNotNull(new Other(portal, "bob", "bob123").soap("lockRoom", "<v1:LockRoomRequest><v1:roomID>" + bobRoom.getId() + "</v1:roomID></v1:LockRoomRequest>"));
		list.performItemClick(null, 0, 0);
		waitUntil(host, () -> showing("잠긴 회의실입니다."));
		host.run(1000);
		assertFalse(host.isLive(ActivityDialog.class));	// the connecting notice closed with the join
		assertFalse(host.isLive(Conference.class));
		assertFalse(host.shown.toString().contains("인증에 실패"));	// not CATIClient's TokTok sign-in dialog
	}

	@Test
	public void directCallOnlineAnswersOfflineFails() {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		Other carol = new Other(portal, "carol", "carol123");	// online for now
		UIMemberDetails details = open(host, UIMemberDetails.class, "member", Other.find(host, "Bob Lee"));
		details.findViewById(R.id.Call).performClick();	// bob has no endpoint: the portal answers for him after a ring
		host.run(100);
		assertTrue(showing("전화를 걸고 있습니다."));	// the dialling dialog
		Conference conference = inCall(host);
		assertFalse(showing("전화를 걸고 있습니다."));	// closed on the portal's 802
		conference.findViewById(R.id.action_stop).performClick();
		host.run(1500);
		// Leaving a direct call returns to the member details it started from.
		assertTrue(host.top() instanceof UIMemberDetails);
		assertEquals("Bob Lee", ((TextView) host.top().findViewById(R.id.name)).getText().toString());

		details = open(host, UIMemberDetails.class, "member", Other.find(host, "Carol Park"));
		assertNotNull(carol.soap("logOut", "<v1:LogOutRequest/>"));	// carol leaves while her details show her online
		details.findViewById(R.id.Call).performClick();
		// A call to a member who has just logged out ends in that dialog text with no in-call
		// screen.
		waitUntil(host, () -> showing("상대방이 접속해 있지 않습니다."));
		assertFalse(host.isLive(Conference.class));
	}
}

package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


// A guest link opens the guest screen, logs in as guest and joins
@RunWith(RobolectricTestRunner.class)
public class GuestLinkTest extends WithPortal {

	// The link opened as Android opens it, past the EULA, to the guest screen
	private Host open(String query) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:" + portal.getPort() + "/flex.html?roomdirect.html&" + query));
		intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), CATIClient.class));
		Host host = new Host(false).start(intent);
		// This polls for up to 10 s for the EULA dialog. If it never comes, the cast below fails.
		long end = System.currentTimeMillis() + 10000;
		while (!(host.dialog() instanceof AlertDialog) && System.currentTimeMillis() < end) host.run(100);
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();	// the EULA
		host.waitFor(Act_Login4Guest.class, 10000);
		// This lets the guest screen finish its start before the test uses it.
		host.run(300);
		return host;
	}

	private String participants(String room) {
		// Participants are read through bob's own portal session, by conference id.
		return new Other(portal, "bob", "bob123").soap("getParticipants", "<v1:GetParticipantsRequest><v1:conferenceID>" + room + "</v1:conferenceID></v1:GetParticipantsRequest>");
	}

	@Test
	public void linkJoinsTheRoomAsGuest() {
		Host host = open("key=BOBKEY&n=Guesty");
		assertFalse(host.shown.toString().contains("CATIAdver"));	// a link skips the ad
		assertEquals("Guesty", ((EditText) host.find(Act_Login4Guest.class).findViewById(R.id.UserName)).getText().toString());
		ConferenceTest.inCall(host);
		assertTrue(participants("5").contains("Guesty"));	// in Bob Room (entity 5 in the data file)
	}

	@Test
	public void loginWithTypedNameJoinsAndLeavingClosesTheApp() {
		Host host = open("key=BOBKEY");
		Act_Login4Guest guest = host.find(Act_Login4Guest.class);
		((EditText) guest.findViewById(R.id.UserName)).setText("Typed");
		guest.findViewById(R.id.Login).performClick();
		Conference conference = ConferenceTest.inCall(host);
		// This runs 1 s so the guest screen's finish is handled and it leaves the live list.
		host.run(1000);
		assertTrue(host.isLive(Conference.class));	// the guest screen ends as the call screen covers it (10003); the call goes on
		assertFalse(host.isLive(Act_Login4Guest.class));
		assertTrue(participants("5").contains("Typed"));
		conference.findViewById(R.id.action_stop).performClick();
		host.run(1500);
		assertTrue(host.live.isEmpty());	// CATIClient has the guest screen's 10003 when the call leaves it on top: the app ends
	}

	@Test
	public void wrongPinAsksForThePinAndJoinsAgain() {
		Host host = open("key=ALICEKEY2&n=Guesty&p=999");
		// p=999 is not the room's PIN, so the join stops at the PIN prompt.
		ConferenceTest.waitUntil(host, () -> ConferenceTest.showing("PIN을 입력하세요."));
		AlertDialog pad = (AlertDialog) host.dialog();
		// The digits 1, 2, 3 and 4 are typed on the pad, then OK.
		for (int digit : new int[] { R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4 }) pad.findViewById(digit).performClick();
		pad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ConferenceTest.inCall(host);
		assertTrue(participants("3").contains("Guesty"));	// in Alice Private (entity 3)
	}

	@Test
	public void lockedRoomShowsItsErrorAndCancelLeaves() {
		Host host = open("key=DAVEKEY");
		Act_Login4Guest guest = host.find(Act_Login4Guest.class);
		((EditText) guest.findViewById(R.id.UserName)).setText("Guesty");
		guest.findViewById(R.id.Login).performClick();
		ConferenceTest.waitUntil(host, () -> ConferenceTest.showing("잠긴 회의실입니다."));
		assertFalse(host.isLive(Conference.class));
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Cancel asks to confirm quitting, and yes ends every screen.
		guest.findViewById(R.id.Cancel).performClick();
		assertTrue(ConferenceTest.showing("종료하시겠습니까?"));
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.run(1000);
		assertTrue(host.live.isEmpty());
	}

	@Test
	public void engineGuestJoinErrorShowsItsDialog() {
		Host host = open("key=BOBKEY");
		CATIClient.CATIApp.errorWhileJoiningRoomAsGuest(Act_Login4Guest.CATI_GUEST_CLIENT_PRIVATE_FAULT_CONFERENCE_LOCKED);	// as the engine reports it
		host.run(300);
		assertTrue(ConferenceTest.showing("잠긴 회의실입니다."));
	}
}

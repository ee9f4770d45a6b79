/*
 * Tests alice receiving a direct call or an invitation from bob, a second account driven over SOAP
 * through Other. Each request names alice by the id held in clsGlobal.myInformation, so it can
 * only be sent after her login. The app then opens ActivityDialog with an AlertDialog whose button
 * the test presses. The outcome is checked from both sides: the Host's live screens for alice, and
 * bob's call events or the room's participant list for the portal.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.belsalix.global.clsGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


// An incoming call or invitation, answered or declined
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends WithPortal {

	// Logs alice in; bob, another account, calls her directly
	private Host called(Other bob) {
		Host host = Session.loggedIn(portal, "alice", "alice123");
		// clsGlobal.myInformation is filled by the login, so this call has to come after loggedIn.
		bob.soap("directCall", "<v1:DirectCallRequest><v1:entityID>" + clsGlobal.myInformation.getId() + "</v1:entityID></v1:DirectCallRequest>");
		host.waitFor(ActivityDialog.class, 10000);
		// The extra 300 ms lets the dialog show before its text is checked.
		host.run(300);
		assertTrue(ConferenceTest.showing("Bob Lee\n전화가 왔습니다."));
		return host;
	}

	@Test
	public void answeringStartsTheCall() {
		Other bob = new Other(portal, "bob", "bob123");
		Host host = called(bob);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();	// 받기
		Conference conference = ConferenceTest.inCall(host);
		// Seeing callStarted on bob's side shows that the answer reached the caller, not just
		// alice's screen.
		assertTrue(bob.events().contains("callStarted"));
		host.run(16000);	// past the ringing dialog's and the notice's timeouts: the call goes on
		assertTrue(host.isLive(Conference.class));
		assertFalse(bob.events().contains("callEnded"));
		conference.findViewById(R.id.action_stop).performClick();
		ConferenceTest.waitUntil(host, () -> bob.events().contains("callEnded") && !host.isLive(Conference.class));	// the caller's side ends too
	}

	@Test
	public void decliningTellsTheCallerAndOpensNothing() {
		Other bob = new Other(portal, "bob", "bob123");
		Host host = called(bob);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ConferenceTest.waitUntil(host, () -> bob.events().contains("callEnded"));
		// Half a second more lets the ringing screen finish after the decline before the live
		// screens are checked.
		host.run(500);
		assertFalse(host.isLive(ActivityDialog.class));
		assertFalse(host.isLive(Conference.class));
	}

	@Test
	public void answeringAnInvitationJoinsTheRoom() {
		Other bob = new Other(portal, "bob", "bob123");
		Host host = Session.loggedIn(portal, "alice", "alice123");
		// The room's id is looked up by name, so the invitation names the same room that is
		// checked below.
		String room = Other.find(host, "Bob Room").getId();
		bob.soap("inviteToConference", "<v1:InviteToConferenceRequest><v1:conferenceID>" + room
				+ "</v1:conferenceID><v1:entityID>" + clsGlobal.myInformation.getId() + "</v1:entityID></v1:InviteToConferenceRequest>");
		host.waitFor(ActivityDialog.class, 10000);
		host.run(300);
		assertTrue(ConferenceTest.showing("Bob Lee 님이 회의에 초대하고 있습니다."));
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();	// 입장
		ConferenceTest.inCall(host);
		// Asking from bob's side shows that the portal lists alice's name in the room.
		assertTrue(bob.soap("getParticipants", "<v1:GetParticipantsRequest><v1:conferenceID>" + room + "</v1:conferenceID></v1:GetParticipantsRequest>").contains("Alice Kim"));
	}
}

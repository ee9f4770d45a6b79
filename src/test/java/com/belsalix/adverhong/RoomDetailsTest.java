/*
 * Tests the room details screen. openMyFirstRoom logs alice in, opens her rooms, taps the first
 * one and keeps host, details and the room's id for the test. Other users act on the room through
 * join(), a raw SOAP joinConference to the portal whose HTTP status shows whether the room let
 * them in. joinGets repeats that join until the expected status comes back, which also shows that
 * the app's lock or PIN change has reached the portal. Screen results are read from the status
 * text and the button labels.
 */
package com.belsalix.adverhong;

import static com.belsalix.adverhong.RoomsTest.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.vidyo.PortalEntity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

// Room details (UIRoomDetails), opened by a tap on my first room (Alice Meeting) in my rooms
@RunWith(RobolectricTestRunner.class)
public class RoomDetailsTest extends WithPortal {

	private Host host;
	private UIRoomDetails details;
	private String roomID;

	// Logs alice in and taps her first room (Alice Meeting) in her rooms
	private void openMyFirstRoom() {
		host = Session.loggedIn(portal, "alice", "alice123");
		host.start(new Intent(RuntimeEnvironment.getApplication(), UIRooms.class));
		ListView rooms = host.waitFor(UIRooms.class, 10000).findViewById(R.id.List);
		RoomsTest.waitForText(host, rooms, "Alice Meeting");
		rooms.performItemClick(rooms.getChildAt(0), 0, 0);
		details = host.waitFor(UIRoomDetails.class, 10000);
		// The id comes from the PortalEntity in the Intent's entity extra, the same id join()
		// sends to the portal.
		roomID = ((PortalEntity) details.getIntent().getSerializableExtra("entity")).getId();
	}

	// Another user joins the room through the portal's SOAP service, as their own client does; the HTTP status
	static int join(PortalServer portal, String user, String roomID, String pin) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + portal.getPort() + "/services/v1_1/VidyoPortalUserService/").openConnection();
			http.setDoOutput(true);
			http.setRequestProperty("SOAPAction", "\"joinConference\"");
			// The password is the user name plus 123, e.g. bob gets bob123.
			http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user + "123").getBytes(StandardCharsets.UTF_8)));
			http.getOutputStream().write(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://portal.vidyo.com/user/v1_1\">"
					+ "<soapenv:Body><v1:JoinConferenceRequest><v1:conferenceID>" + roomID + "</v1:conferenceID><v1:pin>" + pin + "</v1:pin>"
					+ "</v1:JoinConferenceRequest></soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
			// getResponseCode sends the request and waits for the answer; only the status is used.
			return http.getResponseCode();
		} catch (IOException Ex) {
			throw new UncheckedIOException(Ex);
		}
	}

	// Runs until the user's join gets the HTTP status: the portal has had the app's request by then
	private void joinGets(String user, String pin, int status) {
		// Each try is a real join on the portal, repeated every 100 ms through waitUntil until the
		// status matches or 30 s pass.
		RoomsTest.waitUntil(host, () -> user + "'s join never got " + status, () -> join(portal, user, roomID, pin) == status);
	}

	private String status() {
		return ((TextView) details.findViewById(R.id.roomstatus_value)).getText().toString();
	}

	@Test
	public void showsTheRoomTappedAndItsParticipantsAfterSomeoneJoins() {
		openMyFirstRoom();
		String shown = Host.texts(details.getWindow().getDecorView());
		// Before anyone joins, the header reads name, extension and the empty status.
		assertTrue(shown, shown.contains("Alice Meeting | 2001 | " + s(R.string.roomstatus_empty)));
		assertFalse(shown, shown.contains("Bob Lee"));
		joinGets("bob", "", 200);
		RoomsTest.waitForText(host, details.findViewById(R.id.List), "Bob Lee");	// the next 5 s poll
	}

	@Test
	public void lockThenUnlockFollowTheRoomOnThePortal() {
		openMyFirstRoom();
		// Bob joins first, so the refresh after locking shows the room as occupied.
		joinGets("bob", "", 200);
		Button lock = details.findViewById(R.id.Lock);
		lock.performClick();
		// the portal's answer refreshes the whole room: bob has made it occupied meanwhile
		RoomsTest.waitUntil(host, () -> "status " + status(), () -> status().equals(s(R.string.roomstatus_occupied)));
		assertEquals(s(R.string.general_unlock_button), lock.getText().toString());
		// While the room is locked, dave's join gets 500; after the unlock it gets 200.
		joinGets("dave", "", 500);
		lock.performClick();
		RoomsTest.waitForLabel(host, lock, R.string.general_lock_button);
		joinGets("dave", "", 200);
	}

	@Test
	public void setThenClearPinThroughThePinPad() {
		openMyFirstRoom();
		Button pin = details.findViewById(R.id.SetPin);
		pin.performClick();
		host.run(200);
		AlertDialog pad = (AlertDialog) host.dialog();
		RoomsTest.typePin(pad, "56");
		assertFalse("a PIN has 3 digits or more", pad.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		RoomsTest.typePin(pad, "7");
		pad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RoomsTest.waitForLabel(host, pin, R.string.general_clearpin_button);
		// With PIN 567 set, a join without a PIN gets 500 and one with 567 gets 200; after the PIN
		// is cleared, dave gets in with none.
		joinGets("bob", "", 500);
		assertEquals(200, join(portal, "bob", roomID, "567"));
		pin.performClick();
		RoomsTest.waitForLabel(host, pin, R.string.general_setpin_button);
		joinGets("dave", "", 200);
	}

	@Test
	public void joinOpensTheConference() {
		openMyFirstRoom();
		details.findViewById(R.id.Join).performClick();
		host.waitFor(Conference.class, 30000);
	}

	@Test
	public void anotherMembersLockedRoomOffersOnlyTheContactButton() {
		host = ContactsTest.open(portal, "alice");
		ContactsTest.search(host, "", 63);
		ListView list = ContactsTest.list(host);
		list.performItemClick(list.getChildAt(2), 2, 2);		// Dave Locked Room, one of alice's contacts
		details = host.waitFor(UIRoomDetails.class, 10000);
		assertTrue(Host.texts(details.getWindow().getDecorView()).contains("Dave Locked Room | 2005"));
		// Lock and SetPin stay hidden because the room belongs to another member.
		assertFalse(details.findViewById(R.id.Lock).isShown() || details.findViewById(R.id.SetPin).isShown());
		details.findViewById(R.id.Join).performClick();		// a locked room of another is not joined
		// The join error comes up on an ActivityDialog screen; the extra 200 ms lets its alert
		// show.
		host.waitFor(ActivityDialog.class, 10000);
		host.run(200);
		String message = Host.texts(host.dialog().getWindow().getDecorView());
		assertTrue(message, message.contains(s(R.string.message_join_error_roomlocked)));
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();	// OK closes the error screen over the details
		assertFalse(host.isLive(Conference.class));
		Button contact = details.findViewById(R.id.RoomAddToContacts);
		assertEquals(s(R.string.general_removecontact_button), contact.getText().toString());
		contact.performClick();
		RoomsTest.waitForLabel(host, contact, R.string.general_addtocontacts_button);
		ContactsTest.refreshed(host, 62);
		details.onBackPressed();
		// Back on the contacts, the list must hold 62 rows and no Dave, showing the removal
		// reached the contacts list too.
		RoomsTest.waitUntil(host, () -> "contacts " + Host.texts(list), () -> list.getCount() == 62 && !Host.texts(list).contains("Dave"));
	}
}

/*
 * Tests the member details screen that a tap in alice's contacts opens. @Before opens the contacts
 * and waits for the full list, and it sets the host field that tap() and back() use. tap() clicks
 * a row and waits until the member's rooms are listed. back() waits until the details screen is
 * gone, so the next search acts on the contacts list. Add and remove are checked through the
 * button label and the contact counts, while call and room join are checked by a Conference
 * screen.
 */
package com.belsalix.adverhong;

import static com.belsalix.adverhong.RoomsTest.s;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


// Member details (UIMemberDetails), opened by a tap on a member in alice's contacts or search results
@RunWith(RobolectricTestRunner.class)
public class MemberDetailsTest extends WithPortal {

	private Host host;

	@Before
	public void openContacts() {
		host = ContactsTest.open(portal, "alice");
		// An empty query lists every contact; 63 is the count the removal and re-adding are
		// measured against.
		ContactsTest.search(host, "", 63);
	}

	// Taps the row of the contacts list and returns the member details that come up, with the member's rooms listed
	private UIMemberDetails tap(int position, String room) {
		ListView list = ContactsTest.list(host);
		// The child index is the position less the first visible one, because ListView only holds
		// views for visible rows; the wait covers a list still filling.
		RoomsTest.waitUntil(host, () -> "no row " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		UIMemberDetails details = host.waitFor(UIMemberDetails.class, 10000);
		// Waiting for the room name makes sure the member's rooms have arrived before a test reads
		// or taps them.
		RoomsTest.waitForText(host, details.findViewById(R.id.List), room);
		return details;
	}

	private void back(UIMemberDetails details) {
		details.onBackPressed();
		// onBackPressed only starts the finish; the wait lets the lifecycle complete.
		RoomsTest.waitUntil(host, () -> "member details still up", () -> !host.isLive(UIMemberDetails.class));
	}

	@Test
	public void removeThenAddFollowTheMemberOnThePortal() {
		UIMemberDetails details = tap(0, "Bob Room");
		String shown = Host.texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Bob Lee | 1002 | bob@portal.example | Default"));
		Button contact = details.findViewById(R.id.AddToContacts);
		// Bob starts as a contact, so the button reads remove; a click flips it to add, and the
		// contacts drop to 62.
		RoomsTest.waitForLabel(host, contact, R.string.general_removecontact_button);
		contact.performClick();
		RoomsTest.waitForLabel(host, contact, R.string.general_addtocontacts_button);
		ContactsTest.refreshed(host, 62);
		back(details);
		ContactsTest.search(host, "", 62);
		// Bob is no longer among the contacts, so he is reached by searching for bob, re-added,
		// and the count returns to 63.
		ContactsTest.search(host, "bob", 2);
		details = tap(0, "Bob Room");
		contact = details.findViewById(R.id.AddToContacts);
		RoomsTest.waitForLabel(host, contact, R.string.general_addtocontacts_button);
		contact.performClick();
		RoomsTest.waitForLabel(host, contact, R.string.general_removecontact_button);
		ContactsTest.refreshed(host, 63);
		back(details);
		ContactsTest.search(host, "", 63);
	}

	@Test
	public void callPlacesADirectCall() {
		tap(0, "Bob Room").findViewById(R.id.Call).performClick();
		host.waitFor(Conference.class, 30000);
	}

	@Test
	public void tapOnTheMembersRoomJoinsIt() {
		ListView rooms = tap(0, "Bob Room").findViewById(R.id.List);
		rooms.performItemClick(rooms.getChildAt(0), 0, 0);
		host.waitFor(Conference.class, 30000);
	}

	@Test
	public void anOfflineMemberCannotBeCalledAndALockedRoomIsNotJoined() {
		UIMemberDetails carol = tap(1, "Carol Room");
		// Row 1 is Carol, and her Call button stays disabled.
		assertFalse(carol.findViewById(R.id.Call).isEnabled());
		back(carol);
		ContactsTest.search(host, "dave", 2);
		ListView rooms = tap(0, "Dave Locked Room").findViewById(R.id.List);
		// Tapping Dave's locked room brings an alert with the room-locked message and no
		// Conference screen.
		rooms.performItemClick(rooms.getChildAt(0), 0, 0);
		host.run(500);
		String message = Host.texts(((AlertDialog) host.dialog()).getWindow().getDecorView());
		assertTrue(message, message.contains(s(R.string.message_join_error_roomlocked)));
		assertFalse(host.isLive(Conference.class));
	}
}

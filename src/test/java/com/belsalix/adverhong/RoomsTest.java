/*
 * Tests alice's rooms screen through its long-press menu, and holds the waiting and input helpers
 * the other screen tests share. waitUntil is the base loop: it runs the host's looper 100 ms at a
 * time until a condition holds, failing after 30 s. waitForText and waitForLabel build on that
 * loop. menu() long-presses a row until its menu reads the expected text, pick() clicks a menu
 * item, and typePin clicks digits on the PIN pad. menuOf builds the expected menu text from a
 * room's lock and PIN state.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.vidyo.PortalEntity;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


// My rooms (UIRooms, started as the My info tab starts it: an Intent to the class)
@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends WithPortal {

	private Host host;
	private ListView list;

	// Logs alice in and opens her rooms, once listed
	private void openMyRooms() {
		openMyRooms("alice", "alice123");
		// Waiting for Alice Private, the second row, ensures both rows exist before menus at
		// positions 0 and 1 are opened.
		waitForText(host, list, "Alice Private");
	}

	private void openMyRooms(String user, String password) {
		host = Session.loggedIn(portal, user, password);
		host.start(new Intent(RuntimeEnvironment.getApplication(), UIRooms.class));
		list = host.waitFor(UIRooms.class, 10000).findViewById(R.id.List);
	}

	static String s(int id) {
		// Reads the app's string resource, so expectations use the app's own texts.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	// Runs until the condition holds, or fails after 30 s
	static void waitUntil(Host host, Supplier<String> what, BooleanSupplier condition) {
		// The deadline is wall-clock time, and host.run advances the looper between checks. The
		// what supplier is only called on failure, so its message shows the state at timeout.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError(what.get());
			host.run(100);
		}
	}

	static void waitForText(Host host, View view, String text) {
		waitUntil(host, () -> "never shown: " + text + "; shown: " + Host.texts(view), () -> Host.texts(view).contains(text));
	}

	static void waitForLabel(Host host, TextView view, int id) {
		waitUntil(host, () -> "label " + view.getText() + ", expected " + s(id), () -> view.getText().toString().equals(s(id)));
	}

	// Long-presses the row until its menu reads exactly the texts (the list follows the portal's answers), fails after 30 s
	static AlertDialog menu(Host host, ListView list, int position, String texts) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// The row is pressed again each round, because the menu reflects the row's state at
			// the moment of the press, and that changes once the portal's answer arrives.
			list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
			host.run(100);
			AlertDialog menu = (AlertDialog) host.dialog();
			String shown = Host.texts(menu.getWindow().getDecorView());
			// The whole text must match menuOf's ' | '-joined form, not just contain it.
			if (shown.equals(texts)) return menu;
			if (System.currentTimeMillis() > end) throw new AssertionError("menu " + shown + ", expected " + texts);
			// A menu that doesn't match is dismissed, and 200 ms run before the next press.
			menu.dismiss();
			host.run(200);
		}
	}

	static void pick(Host host, AlertDialog menu, int item) {
		ListView items = menu.getListView();
		items.performItemClick(items.getChildAt(item), item, item);
		host.run(200);
	}

	// Types the PIN on the PIN pad's digit keys
	static void typePin(AlertDialog pad, String pin) {
		int[] keys = {R.id.digit_0, R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4, R.id.digit_5, R.id.digit_6, R.id.digit_7, R.id.digit_8, R.id.digit_9};
		// Each char minus '0' indexes keys, e.g. '5' gives R.id.digit_5, so the PIN must hold
		// digits only.
		for (char digit : pin.toCharArray()) pad.findViewById(keys[digit - '0']).performClick();
	}

	private String menuOf(String room, boolean locked, boolean pin) {
		// The menu order is title, join, lock or unlock, then set or clear PIN, so item 0 joins,
		// item 1 locks and item 2 handles the PIN.
		return room + " | " + s(R.string.general_joinroom_button) + " | " + s(locked ? R.string.general_unlock_button : R.string.general_lock_button)
				+ " | " + s(pin ? R.string.general_clearpin_button : R.string.general_setpin_button);
	}

	@Test
	public void longPressMenuLocksAndSetsThePinOfTheRoomPressed() {
		openMyRooms();
		pick(host, menu(host, list, 0, menuOf("Alice Meeting", false, false)), 1);	// Lock
		pick(host, menu(host, list, 0, menuOf("Alice Meeting", true, false)), 1);	// Unlock
		menu(host, list, 0, menuOf("Alice Meeting", false, false)).dismiss();
		// Alice Private starts with a PIN, so item 2 clears it and the next menu offers Set PIN.
		pick(host, menu(host, list, 1, menuOf("Alice Private", false, true)), 2);	// Clear PIN
		pick(host, menu(host, list, 1, menuOf("Alice Private", false, false)), 2);	// Set PIN: the PIN pad
		AlertDialog pad = (AlertDialog) host.dialog();
		typePin(pad, "567");
		pad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		menu(host, list, 1, menuOf("Alice Private", false, true)).dismiss();
		String privateRoom = ((PortalEntity) list.getAdapter().getItem(1)).getId();
		// The new PIN is checked on the portal: bob's join with 567 must return 200.
		waitUntil(host, () -> "the new PIN never let bob in", () -> RoomDetailsTest.join(portal, "bob", privateRoom, "567") == 200);
	}

	@Test
	public void joinFromTheMenuOpensTheConference() {
		openMyRooms();
		pick(host, menu(host, list, 0, menuOf("Alice Meeting", false, false)), 0);
		host.waitFor(Conference.class, 30000);
	}

	@Test
	public void aMemberWithoutRoomsKeepsNoRowToTap() {
		openMyRooms("user01", "user01");
		View notFound = host.find(UIRooms.class).findViewById(R.id.NotFound);
		waitUntil(host, () -> "never told of no rooms", () -> notFound.getVisibility() == View.VISIBLE);
		// A zero count shows that no rows are kept once the portal answers with no rooms.
		assertEquals("rows left from before the answer", 0, list.getCount());
	}
}

package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.vidyo.IPCDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


// An IPC address typed in the contacts search -> IPC details -> PIN pad -> join
@RunWith(RobolectricTestRunner.class)
public class IpcTest extends WithPortal {

	// Types the address in the search box, takes it with the keyboard's search key and enters the PIN on the pad
	private Host joinAddress(String user, String address, String pin) {
		Host host = ContactsTest.open(portal, user);
		// The address matches no name on the portal, so the search expects 0 rows; the search key
		// then takes the typed text as an IPC address.
		ContactsTest.search(host, address, 0);		// no name on the portal: not found
		((EditText) ContactsTest.view(host, R.id.searchField)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		IPCDetails ipc = host.waitFor(IPCDetails.class, 10000);
		assertEquals(address, ((TextView) ipc.findViewById(R.id.name)).getText().toString());
		// The PIN pad comes up as a dialog over the IPC details.
		AlertDialog pad = (AlertDialog) host.dialog();
		RoomsTest.typePin(pad, pin);
		pad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return host;
	}

	@Test
	public void typedAddressOpensIpcDetailsAndThePinJoins() {
		joinAddress("bob", "2002@portal.example", "1234").waitFor(Conference.class, 30000);		// Alice Private, PIN 1234
	}
}

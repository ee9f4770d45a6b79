package com.belsalix.adverhong;

import static com.belsalix.adverhong.RoomsTest.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.vidyo.EndlessPortalEntityAdapter;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.enumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

// Contacts and search (UIContacts, started as the Contacts tab starts it: an Intent to the class)
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends WithPortal {

	// Logs the user in and opens the contacts, once the first answer has come
	static Host open(PortalServer portal, String user) {
		Host host = Session.loggedIn(portal, user, user + "123");
		// The home screen's Contacts tab loads the contacts first: a second load started before its last page is in
		// would add its pages to the first one's
		ApplicationCATI app = (ApplicationCATI) RuntimeEnvironment.getApplication();
		// This is the tab activity the home screen's LocalActivityManager holds under the id "b".
		View tabSearching = host.find(UIPortalMain.class).getLocalActivityManager().getActivity("b").findViewById(R.id.Searching);
		// The Contacts tab's load is over once its spinner is hidden and the count is 0 or not a
		// multiple of ApplicationCATI.SearchLimit. For example, 63 contacts in pages of 50 and 13
		// leave 13, so the last page is in. While the count is a non-zero multiple, another page
		// may still come, so the portal's contact total must not be an exact multiple of the page
		// size.
		RoomsTest.waitUntil(host, () -> "the Contacts tab's contacts never came", () -> tabSearching.getVisibility() != View.VISIBLE
				&& (app.GetContacts().length == 0 || app.GetContacts().length % ApplicationCATI.SearchLimit != 0));
		// UIContacts is started only after the tab's load is over, so its own load does not add
		// pages to the tab's.
		host.start(new Intent(RuntimeEnvironment.getApplication(), UIContacts.class));
		View searching = host.waitFor(UIContacts.class, 10000).findViewById(R.id.Searching);
		RoomsTest.waitUntil(host, () -> "contacts never came", () -> searching.getVisibility() != View.VISIBLE);
		return host;
	}

	static <T extends View> T view(Host host, int id) {
		return host.find(UIContacts.class).findViewById(id);
	}

	static ListView list(Host host) {
		return view(host, R.id.List);
	}

	// Runs until the app's own refresh of the contacts after a change is in: a user is not back on the list within it (a refresh
	// the list's return starts meanwhile would add its pages to the first one's)
	static void refreshed(Host host, int count) {
		ApplicationCATI app = (ApplicationCATI) RuntimeEnvironment.getApplication();
		// This waits for the exact count. A refresh that adds its pages to another's overshoots
		// the count and never ends the wait.
		RoomsTest.waitUntil(host, () -> "contacts " + app.GetContacts().length, () -> app.GetContacts().length == count);
	}

	// Types the text in the search box and runs until the list has the rows (or the not-found view for none)
	static void search(Host host, String text, int rows) {
		((EditText) view(host, R.id.searchField)).setText(text);
		// No rows for a non-empty text must show the not-found view. An empty text brings back the
		// full contacts in the list.
		View shown = rows > 0 || text.isEmpty() ? list(host) : view(host, R.id.NotFound);
		// The spinner must be hidden too, so a count left from the previous results cannot pass
		// while the new search runs.
		RoomsTest.waitUntil(host, () -> text + ": " + list(host).getCount() + " rows",
				() -> list(host).getCount() == rows && shown.isShown() && view(host, R.id.Searching).getVisibility() != View.VISIBLE);
	}

	// Runs until the status line reads "x - y of total" for the rows on the screen
	static void statusReads(Host host, int total) {
		ListView list = list(host);
		// The last visible position is -1 before the list is laid out, so the status is not
		// compared until then. The min keeps a row past the total from counting: last visible
		// position 63 of 63 reads 63, not 64.
		RoomsTest.waitUntil(host, () -> "status " + statusLine(host) + " for " + total, () -> list.getLastVisiblePosition() >= 0
				&& statusLine(host).equals(String.format(s(R.string.search_results_shownandfound_format), list.getFirstVisiblePosition() + 1,
						Math.min(list.getLastVisiblePosition() + 1, total), total)));
	}

	static String statusLine(Host host) {
		return ((TextView) view(host, R.id.statusLine)).getText().toString();
	}

	// Runs until the list shows these rows' texts
	static void listShows(Host host, String texts) {
		RoomsTest.waitUntil(host, () -> "list " + Host.texts(list(host)), () -> Host.texts(list(host)).equals(texts));
	}

	@Test
	public void eachMessageShowsItsOwnText() {
		Host host = open(portal, "alice");
		for (String message : new String[] { "first", "second" }) {
			host.find(UIContacts.class).showMessage(message);
			AlertDialog box = (AlertDialog) host.run(100).dialog();
			assertEquals(message, ((TextView) box.findViewById(android.R.id.message)).getText().toString());
			box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// This lets the dismissal go through before the next message, so dialog() then returns
			// the new box.
			host.run(100);
		}
	}

	@Test
	public void allContactsArrivePageByPageAndTheStatusLineFollowsTheList() {
		Host host = open(portal, "alice");
		ListView list = list(host);
		RoomsTest.waitUntil(host, () -> list.getCount() + " contacts", () -> list.getCount() == 63);	// pages of 50 and 13
		statusReads(host, 63);
		// The list is scrolled to the last row, and the test waits until "User 60" is drawn so the
		// scroll has happened.
		list.setSelection(62);
		RoomsTest.waitForText(host, list, "User 60");
		statusReads(host, 63);
		// Scrolled to the end, the status line's upper bound is the total.
		assertTrue(statusLine(host), statusLine(host).contains("-63"));
	}

	@Test
	public void memberRowsShowTheMembersPresence() {
		ListView list = list(open(portal, "alice"));		// Bob Lee online, Carol Park offline
		assertSame(PortalEntity.iconBitmaps[9], icon(list, 0));
		assertSame(PortalEntity.iconBitmaps[10], icon(list, 1));
	}

	static Bitmap icon(ListView list, int position) {
		// A null convertView makes a fresh row, so the icon is the adapter's own choice and not
		// one left in a recycled view.
		ImageView icon = list.getAdapter().getView(position, null, list).findViewById(R.id.icon);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap();
	}

	@Test
	public void searchListsThePortalsMatchesOutOfItsTotalAndClearingReturnsToTheContacts() {
		Host host = open(portal, "alice");
		search(host, "user", 50);		// 60 found, the first page of 50 shown
		statusReads(host, 60);
		search(host, "zzz", 0);
		search(host, "", 63);
		// The not-found view ends INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, view(host, R.id.NotFound).getVisibility());
		statusReads(host, 63);
	}

	@Test
	public void searchStillWorksOnceTheScreenIsTurned() {
		Host host = open(portal, "alice");
		host.recreate(UIContacts.class);	// as Android rebuilds it, with what it retained
		search(host, "bob", 2);
	}

	@Test
	public void longPressAddsARoomEvenALockedOneToTheContacts() {
		Host host = open(portal, "carol");		// carol has no contacts
		String join = s(R.string.general_joinroom_button), add = s(R.string.general_addtocontacts_button);
		search(host, "bob", 2);
		listShows(host, "Bob Lee | 1002 | Bob Room | 2003");
		// Item 1 of the room's menu is the add item, after join.
		RoomsTest.pick(host, RoomsTest.menu(host, list(host), 1, "Bob Room | " + join + " | " + add), 1);
		search(host, "dave", 2);
		// A locked room offers only the add item, at 0.
		RoomsTest.pick(host, RoomsTest.menu(host, list(host), 1, "Dave Locked Room | " + add), 0);
		search(host, "", 2);
		listShows(host, "Bob Room | 2003 | Dave Locked Room | 2005");
		RoomsTest.menu(host, list(host), 1, "Dave Locked Room | " + join).dismiss();		// a contact now
	}

	@Test
	public void longPressCallOnAMemberJoinsTheMember() {
		Host host = open(portal, "carol");
		search(host, "bob", 2);
		String menu = "Bob Lee | " + s(R.string.general_calldirect_button) + " | " + s(R.string.general_addtocontacts_button);
		RoomsTest.pick(host, RoomsTest.menu(host, list(host), 0, menu), 0);
		host.waitFor(Conference.class, 30000);
	}

	@Test
	public void aCutShortListEndsWithTheSearchRowOrWithTheLoadingRow() {
		EndlessPortalEntityAdapter adapter = new EndlessPortalEntityAdapter(RuntimeEnvironment.getApplication(), false,
				enumVar.ActivityType.SEARCH, (ApplicationCATI) RuntimeEnvironment.getApplication(), new PortalEntity[0]);
		PortalEntity[] page = new PortalEntity[50];
		for (int i = 0; i < page.length; i++) page[i] = new PortalEntity("" + i, PortalEntity.Type.MEMBER, "" + (3000 + i), "User " + i, "", "", "");
		adapter.setPortalRecCount(60);		// 60 on the portal, 50 held and no room for more
		adapter.setPortalMaxCacheRecs(50);
		// This holds 50 rows of 60 with the cache full, so the count is 51: the 50 rows and one
		// row after them.
		adapter.setPortalEntityList(page, 0, 49);
		adapter.setEndOfListText("user");
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		assertEquals(51, adapter.getCount());
		assertEquals("User 49 | 3049", Host.texts(adapter.getView(49, null, list)));
		// With no room for more, the row after the page shows the end-of-list text.
		assertEquals("user", Host.texts(adapter.getView(50, null, list)));
		assertSame(page[7], adapter.getItem(7));
		adapter.setPortalMaxCacheRecs(100);	// room for more: the row after the page waits for them
		assertEquals(51, adapter.getCount());
		// With room for more, the same row shows the loading text instead.
		assertEquals("불러오는 중…", Host.texts(adapter.getView(50, null, list)));
		adapter.setEndOfListAction(true);		// a search's results: the row still waits for them
		assertEquals("불러오는 중…", Host.texts(adapter.getView(50, null, list)));
	}
}

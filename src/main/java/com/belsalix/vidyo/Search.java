/*
 * Watches a search EditText and turns its trimmed text into search state: afterTextChanged runs
 * searchTextChanged, which reports state and blank-box changes to the listener and, for non-empty
 * text, sets SEARCH_START so startSearch checks connectivity and hands the text to the
 * application. The screen drives the status through setSearchThreadStatus and stopSearching and
 * may read or restore stateSearching directly.
 */
package com.belsalix.vidyo;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.R;
import com.belsalix.library.clsUtil;

/**
 * The contacts search box: typing starts a portal search (ApplicationCATI.StartSearch, results reach the screen
 * through its search handler); an empty box ends the search and the screen shows its contacts again.
 */
public class Search {
	private static final String TAG = "Search";

	// search thread status
	public static final int SEARCH_START = 3;	// (re)start the search for the current text
	public static final int SEARCH_STOPPED = 5;

	public interface SearchActionListener {
		void handleSearchActionsDialog();
		void searchFailed(int messageID);
		void searchStateChange(boolean flag);
		void searchTextChanged(boolean blankTextBoxFlag);
	}

	public boolean stateSearching = false;

	private final Activity mActivity;
	private final SearchActionListener listener;
	private final EditText searchField;
	private final ApplicationCATI CATIApp;
	private int searchThreadStatus = SEARCH_STOPPED;
	private String lastSearchText = "";

	// configChange: nothing to redo here, the screen restores stateSearching and the thread status itself
	public Search(Activity bActivity, SearchActionListener bListener, int searchFieldId, boolean configChange) {
		mActivity = bActivity;
		listener = bListener;
		// The activity's application must be ApplicationCATI and searchFieldId must name an
		// EditText in the content view already set, or the casts or listener setup fail.
		CATIApp = (ApplicationCATI) bActivity.getApplication();
		searchField = (EditText) bActivity.findViewById(searchFieldId);

		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				searchTextChanged();
			}
		});

		// the keyboard's search / enter key
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// a hardware enter key comes down and up: act once
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
				dismissKeyboard();
				listener.handleSearchActionsDialog();
				return true;
			}
		});
	}

	/**
	 * Trimmed, so surrounding spaces never reach the search or the repeat check.
	 */
	public String getSearchText() {
		return searchField.getText().toString().trim();
	}

	public void setSearchTextFocus(boolean isFocus) {
		if (isFocus) {
			searchField.requestFocus();
		} else {
			searchField.clearFocus();
			dismissKeyboard();
		}
	}

	public int getSearchThreadStatus() {
		return searchThreadStatus;
	}

	public void setSearchThreadStatus(int status) {
		searchThreadStatus = status;
		// Only SEARCH_START triggers work; any other status is just recorded.
		if (status == SEARCH_START) {
			startSearch(getSearchText());
		}
	}

	public void stopSearching() {
		searchThreadStatus = SEARCH_STOPPED;
	}

	public void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		}
	}

	private void searchTextChanged() {
		String searchText = getSearchText();
		// Skips a repeat of the trimmed text, so typing a trailing space starts no new search.
		if (searchText.equals(lastSearchText)) return;
		lastSearchText = searchText;
		clsUtil.DebugMessage(TAG, "searchTextChanged() : [" + searchText + "]");

		// Non-empty text: the listener hears the searching state turn on once, then the text
		// change, then the search starts. Empty text: the status stops first, then the blank box
		// is reported, then the state turns off once.
		if (searchText.length() > 0) {
			if (!stateSearching) {
				stateSearching = true;
				listener.searchStateChange(true);
			}
			listener.searchTextChanged(false);
			setSearchThreadStatus(SEARCH_START);
		} else {
			stopSearching();
			listener.searchTextChanged(true);
			if (stateSearching) {
				stateSearching = false;
				listener.searchStateChange(false);
			}
		}
	}

	private void startSearch(String searchText) {
		// Guards calls through setSearchThreadStatus made while the box is empty.
		if (searchText.length() == 0) return;

		// Offline, the status returns to SEARCH_STOPPED and the listener gets the
		// network-unavailable message ID instead.
		if (!NetworkConnection.checkInternetConnection(mActivity)) {
			stopSearching();
			listener.searchFailed(R.string.message_error_networkunavailable);
			return;
		}
		CATIApp.StartSearch(searchText);
	}
}

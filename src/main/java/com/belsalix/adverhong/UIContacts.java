/*
 * An Android screen that lists portal contacts and offers an inline search over the same list. It
 * runs in two modes, chosen by searchContext.stateSearching. In contacts mode,
 * contacts_message_handler gets UPDATE messages and reloads the full contact array. In search
 * mode, search_message_handler pulls a window of search results and its paging data into the
 * shared adapter. The Search helper reports mode and text changes through the listener methods,
 * which swap which handler is registered on the application object. onResume registers the
 * handlers for the current mode and onPause removes them. Adapter, entities, selection and search
 * state survive a configuration change through a retained SaveDataObject.
 */
package com.belsalix.adverhong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.dialog.dialogLongClick;
import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.EndlessPortalEntityAdapter;
import com.belsalix.vidyo.ErrorMessageStrings;
import com.belsalix.vidyo.IPCDetails;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.Search;
import com.belsalix.vidyo.enumVar;

/**
 * Implements Search.SearchActionListener so the Search helper built in onCreate can report
 * failures, mode switches and text edits back to this activity.
 */
public class UIContacts extends ActivityCustom 
							 implements Search.SearchActionListener
{
	/**
	 * Used both as the log tag and as the key this activity's wide message handler is registered
	 * and removed under.
	 */
	private static String TAG = "UIContacts";

	private ApplicationCATI CATIApp;
	
	/**
	 * Static, so a kill request received by one instance is still visible to later instances of
	 * this class.
	 */
	private static boolean killActivity = false;
	/**
	 * Set by onRetainNonConfigurationInstance and cleared when a restored instance is created.
	 * While true, onPause keeps the keyboard and onDestroy skips stopSearching, because the search
	 * was already stopped when state was retained.
	 */
	private boolean configChangeInProcess = false;
    private ListView listContacts;
	private ImageButton btnSearch;
    private dialogLongClick lcDialog = null;
	private ErrorMessageStrings errorMessages;
    private LinearLayout searchingDialog;
    private LinearLayout notFound;
    private boolean notFoundFlag = true;
    
    LinearLayout statusLayout;
    TextView statusText;	
    Search searchContext;
	
	EndlessPortalEntityAdapter adapter;
	/**
	 * Starts as an empty array, so the length checks in the click handlers and dialogs work before
	 * any data arrives.
	 */
	PortalEntity[] entities = new PortalEntity[0];
	/**
	 * List position of the last clicked or long-clicked row. onCreateDialog and onPrepareDialog
	 * read it to pick the entity.
	 */
	int userSelected = 0;

	/**
	 * Snapshot handed from the old instance to the new one across a configuration change, so the
	 * list and search mode can be restored without reloading.
	 */
	private class SaveDataObject
	{
		EndlessPortalEntityAdapter	adapter;
		int                         userSelected;
		PortalEntity[]              entities;
		String                      version;
		int                         searchUpdateThreadStatus;
		boolean                     stateSearching;
		
		SaveDataObject()
		{
			this.entities = new PortalEntity[0];
            searchUpdateThreadStatus = Search.SEARCH_STOPPED;
			userSelected = 0;
		}
	}

	/**
	 * Replaces the backing array and gives the adapter the record count and an inclusive index
	 * range. For example, 5 entities pass the range 0 to 4, and an empty array passes 0 to -1. It
	 * then reattaches the adapter, refreshes the status line and hides both overlays.
	 */
	private void Update_ListAdapter(PortalEntity[] entityList )
	{
		// Adding new items to the data set
		entities = entityList;
		adapter.setPortalRecCount(entities.length);
		adapter.setPortalEntityList(entities, 0, entities.length - 1);
		listContacts.setAdapter(adapter);
		// set up status labels for view.  status refers to "showing x to y of z" items.  
		setScreenStatus();
		searchingDialog.setVisibility(LinearLayout.INVISIBLE);
		notFound.setVisibility(LinearLayout.INVISIBLE);
	}

	/**
	 * Builds a new SEARCH-type adapter over the current entities and attaches it.
	 * searchTextChanged calls this before each new query, so settings applied to the previous
	 * adapter object do not carry over.
	 */
	private void resetAdapter()
	{
		adapter = new EndlessPortalEntityAdapter
			              (this, false, enumVar.ActivityType.SEARCH, CATIApp, entities);
		listContacts.setAdapter(adapter);
	}

	/**
	 * Status positions are 1-based. With first visible 0, last visible 9 and a total of 7, the
	 * line reads 1 to 7 of 7, because the upper bound is clamped to the total.
	 */
	private void setScreenStatus()
	{
		// statusLayout must already be found here even when the list or text view is not.
		if ( (listContacts == null) || (statusText == null) )
		{
			statusLayout.setVisibility(LinearLayout.INVISIBLE);
		}
		else
		{
			int NumOfViewMin = listContacts.getFirstVisiblePosition() + 1;
			int NumOfViewMax = listContacts.getLastVisiblePosition() + 1;
			// The cast assumes every adapter set on this list is an EndlessPortalEntityAdapter.
			EndlessPortalEntityAdapter endlessPortalEntityAdapter = (EndlessPortalEntityAdapter) listContacts.getAdapter();
			if (endlessPortalEntityAdapter != null)
			{
				int NumOfTotal = endlessPortalEntityAdapter.getMaxCount();
				if (NumOfTotal > 0)
				{
					// The last visible position can run past the record count, for example on the
					// extra end-of-list row, so it is capped at the total.
					if (NumOfViewMax > NumOfTotal)
					{
						NumOfViewMax = NumOfTotal;
					}
					String strFormatter = getString(R.string.search_results_shownandfound_format);
					String strStatus = String.format(strFormatter, NumOfViewMin, NumOfViewMax, NumOfTotal);
        
					statusText.setText(strStatus);
					statusLayout.setVisibility(LinearLayout.VISIBLE);
				}
				else
				{
					// A total of zero or less shows a fixed no-contacts message instead of the
					// formatted counts.
					statusText.setText("연락처 목록이 없습니다");
					statusLayout.setVisibility(LinearLayout.VISIBLE);
				}
			}
			else
			{
				statusText.setText("연락처 목록이 없습니다");
				statusLayout.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}
  
	/**
	 * Acts only in search mode with non-empty text. It wraps the typed text in a LEGACY
	 * PortalEntity, using the text for its first three string fields, and opens the IPCDetails
	 * screen with it.
	 */
	@Override
	public void handleSearchActionsDialog()
	{
		if ( !searchContext.stateSearching || searchContext.getSearchText().length() <= 0 )
		{
			return;  //do nothing if not showing search
		}

		String tempName = searchContext.getSearchText();
		PortalEntity thisEntity = new PortalEntity(tempName, PortalEntity.Type.LEGACY,
				tempName, tempName, "","","" );

		Intent iIPCDetails = new Intent(this, IPCDetails.class);
		iIPCDetails.putExtra("entity", thisEntity);
		startActivity(iIPCDetails);

		return;
	}

	@Override
	public void onBackPressed()
	{
		// Back does not finish the activity. It shows the logout prompt from the base class
		// instead.
		super.showLogoutMessage();
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Order matters. Views are found before listeners use them, handlers are registered before
    	// data can arrive, and the Search helper is built last because its constructor needs to
    	// know whether this is a restore.
    	super.onCreate(savedInstanceState);

		try {
    	setContentView(R.layout.contacts);
    
    	UIPortalMain.mTab.setMyTitle(getString(R.string.app_name));

		errorMessages = new ErrorMessageStrings(this);
		searchingDialog = (LinearLayout) findViewById(R.id.Searching);
		// The searching overlay stays visible until the first contacts or search update hides it.
		searchingDialog.setVisibility(LinearLayout.VISIBLE);
		notFound = (LinearLayout) findViewById(R.id.NotFound);
		notFound.setVisibility(LinearLayout.INVISIBLE);
		notFoundFlag=false;

       statusLayout = (LinearLayout)findViewById(R.id.statusLayout);
       statusText = (TextView)findViewById(R.id.statusLine); 

		CATIApp = (ApplicationCATI) getApplication();
		// Registered under TAG, which onDestroy removes.
		CATIApp.WideMessageHandler_Add(TAG, message_handler);

        listContacts = (ListView)  findViewById(R.id.List);

        listContacts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
            	searchContext.setSearchTextFocus(false);
				// An item id of -1 marks the end-of-list search entry. A long press on it opens
				// the search action, and any other row opens the long-click dialog.
				if (id == -1) {
					handleSearchActionsDialog();
				}
				else
				{
					userSelected = position;
					// Android's managed dialogs call onCreateDialog the first time this id is
					// shown, then onPrepareDialog before every showing.
					showDialog(AppMessageID.LONG_CLICK_DIALOG);
				}
				return true;
            }
        });

        listContacts.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				searchContext.setSearchTextFocus(false);
				// Positions at or past the entity count belong to the end-of-list search row, not
				// to an entity.
				if ( position >= entities.length )
				{
					// past the last entity: the end-of-list search entry
					handleSearchActionsDialog();
					userSelected = position;
				}
				else
				{
					userSelected = position;

					// Rooms and other entities open different detail screens, and the extra key
					// differs: entity for rooms, member for others.
					if (entities[userSelected].getType() == PortalEntity.Type.ROOM)
					{
						Intent intentRoomDetails = new Intent(UIContacts.this, UIRoomDetails.class);
						intentRoomDetails.putExtra("entity", entities[userSelected]);
						startActivity( intentRoomDetails );
					}
					else
					{
						Intent intentMemberDetails = new Intent (UIContacts.this, UIMemberDetails.class);
						intentMemberDetails.putExtra("member", entities[userSelected]);
						startActivity( intentMemberDetails );
					}
				}
			}
        });
        
    	listContacts.setOnScrollListener(new AbsListView.OnScrollListener()
    	{
    		@Override
    		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    		{
				// update the "showing x to y of z" status line
				setScreenStatus();
    		}
    		@Override
    		public void onScrollStateChanged(AbsListView view, int scrollState)
    		{
    			// Only a drag or a fling clears focus from the search field. The idle state leaves
    			// it alone.
    			if ( (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ) 
    								|| (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ) )
    			{
    				searchContext.setSearchTextFocus(false);
    			}
    		}
    	} );
	
    	// Registered here as well as in onResume, so contact updates are handled even before the
    	// first resume.
    	CATIApp.setContactsHandler(contacts_message_handler);

		// Null on a fresh start. Otherwise it holds the object the previous instance returned from
		// onRetainNonConfigurationInstance.
		SaveDataObject saveState =  (SaveDataObject) getLastNonConfigurationInstance();
		boolean configChange;
		
		if ( saveState == null )
		{
    		adapter = new EndlessPortalEntityAdapter
    				(this, false, enumVar.ActivityType.SEARCH, CATIApp, entities);
    		listContacts.setAdapter(adapter);
    		configChange = false;
		}
		else
		{
			adapter = saveState.adapter;
			userSelected = saveState.userSelected;
	    	// Cleared because the previous instance set it to true just before it was destroyed.
	    	configChangeInProcess = false;
	    	
			entities = saveState.entities;
			// When restored data exists, the searching overlay is hidden right away instead of
			// waiting for an update.
			if ( entities.length > 0 )
			{
				searchingDialog.setVisibility(LinearLayout.INVISIBLE);
			}
			
			listContacts.setAdapter(adapter);

			configChange = true;
		}

		// The list listeners use searchContext when events fire, so it must be assigned before the
		// first click or scroll. Passing configChange lets Search restore itself instead of
		// starting fresh.
		searchContext = new Search(this, this, R.id.searchField, configChange );
		if ( configChange )
		{
			// saveState is non-null here because configChange is true only on the restore path.
			searchContext.stateSearching = saveState.stateSearching;
			
			searchContext.setSearchThreadStatus(saveState.searchUpdateThreadStatus);
		}
		searchContext.setSearchTextFocus(false);

		listContacts.setFocusable(true);       
		} catch (Exception e)
		{
			clsUtil.DebugError(TAG, "onCreate() : " + e.toString());
		}


	    
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Returns null when there is no valid selection, for example userSelected 5 with only 5
		// entities.
		Dialog extraDlg = null;
		
		switch(id)
		{
		case AppMessageID.LONG_CLICK_DIALOG:
			if ((entities == null) || (userSelected >= entities.length))
			{
			}
			else
			{
				// Built with CONTACTS as its activity type around the selected entity. The title
				// is set separately in onPrepareDialog.
				lcDialog = new dialogLongClick(this, CATIApp, enumVar.ActivityType.CONTACTS, entities[userSelected],AppMessageID.LONG_CLICK_DIALOG);
				extraDlg = lcDialog.create();
			}
			break;
		default:
			extraDlg = super.onCreateDialog(id);
			break;
		}
		return(extraDlg);		
		
	}
	
	
/**
 * Removes the wide handler registered under the given name, if any, then sets the result code and
 * finishes. Any exception is logged and the method still logs its end.
 */
protected void exitApplication(String name, int   whatHappend)
{
	clsUtil.DebugMessage(TAG, "exitApplication Begin");

	try
	{
		// Add tag remove here as well as onDestroy()
        if (name != null)
		{
			String message = "exitApplication: called from " + name;
			clsUtil.DebugMessage(TAG, message);
			if ( CATIApp != null )
        	{
        		CATIApp.WideMessageHandler_Remove(name);
            }
		}

		setResult(whatHappend);
		finish();
	}
	catch (Exception e)
	{
		clsUtil.DebugError(TAG, "exitApplication() : " + e.toString());
	}
	clsUtil.DebugMessage(TAG, "exitApplication End");
}

    
	/**
	 * Receives application-wide messages. A kill request sets the static flag and finishes this
	 * screen. A logout message shows a dialog by id, which falls to the base class through the
	 * default case of onCreateDialog.
	 */
	final Handler message_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String message;

			try
			{
				switch (msg.what)
				{
				case AppMessageID.KILL_APPLICATION:
					message = "Receive from Handler to destroy all activity and dialog for killing application";
					clsUtil.DebugMessage(TAG, message);
					killActivity = true;
					finish();
					break;
	
				case AppMessageID.CATI_LogoutFromServer:
					showDialog(AppMessageID.CATI_LogoutFromServer);
					break;
				}
			} catch (Exception e)
			{
				clsUtil.DebugError(TAG, "message_handler() : " + e.toString());
			}
		}
	};


/**
 * Created on the UI thread, so messages run there. runOnUiThread then runs the block immediately.
 * Results are applied only while still in search mode, so a late update after leaving search
 * cannot overwrite the contacts list.
 */
final Handler search_message_handler = new Handler()
{
	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{
			case AppMessageID.UPDATE:
			    runOnUiThread(new Runnable()
			    {
					@Override
					public void run() {
						// only process results while still searching
						if (searchContext.stateSearching) {
							// The adapter's data is invalidated before the array is swapped, so
							// the list drops its old rows.
							adapter.notifyDataSetInvalidated();
							entities = CATIApp.GetSearch();
							clsUtil.DebugMessage(TAG, "search_message_handler: rec count = " + entities.length);
							searchingDialog.setVisibility(LinearLayout.INVISIBLE);
							if ( entities.length != 0 ) {
								notFoundFlag = false;
								adapter.setEndOfListAction(true);
								// Enables the end-of-list entry and passes the cache size, the
								// removed-room count, the portal record total and the window
								// indices. These describe which slice of all results the new array
								// covers.
								adapter.setPortalMaxCacheRecs(CATIApp.getSearchMaxCacheRecs());
								adapter.setSearchNumMyRoomsRemoved(CATIApp.getSearchNumMyRoomsRemoved());
								adapter.setPortalRecCount(CATIApp.getSearchNumPortalRecords());
								adapter.setPortalEntityList(entities, CATIApp.getSearchStartIndex(), CATIApp.getSearchEndIndex());
								setScreenStatus();
							} else
								notFoundFlag = true;
							// The not-found panel shows only when the search returned no entities.
							notFound.setVisibility(notFoundFlag ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE);
						} else
								notFoundFlag = true;
					}
				});
				break;
			default:
				break;
			}
		} catch (Exception e)
		{
			clsUtil.DebugError(TAG, "search_message_handle.handleMessage() : " + e.toString());
		}

	}
};	

/**
 * Ignores updates while in search mode, so background contact refreshes cannot replace search
 * results. Otherwise it loads the full contact array and passes the adapter the range 0 to
 * length-1.
 */
final Handler contacts_message_handler = new Handler()
{
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case AppMessageID.UPDATE:
			if (!searchContext.stateSearching)
			{
				adapter.notifyDataSetInvalidated();
				entities = CATIApp.GetContacts();
				clsUtil.DebugMessage(TAG, "contacts_message_handler: rec count = " + entities.length);
				searchingDialog.setVisibility(LinearLayout.INVISIBLE);
				if ( entities.length != 0 )
				{
					notFoundFlag = true;
					adapter.setPortalRecCount(entities.length);
    				adapter.setPortalEntityList(entities, 0, entities.length-1);
					setScreenStatus();
				}
				else
					notFoundFlag = true;
			} else
					notFoundFlag = false;
			break;

		default:
			break;
		}
	}
};

/**
 * Turns the error code in arg1 into text and shows it in a message box. It is attached only by
 * onResume in search mode and detached in onDestroy.
 */
final Handler joinfailed_message_handler = new Handler()
{
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

			case AppMessageID.JOIN_FAILED:
			{
				String stringMsg = errorMessages.convertMessageIDToString(msg.arg1);
				PortalDialog.showMessageBox(UIContacts.this, AppMessageID.JOIN_FAILED, stringMsg, false);
				break;
			}
		}
	}
};


	/**
	 * Skips stopSearching during a configuration change, since onRetainNonConfigurationInstance
	 * already stopped it. The join-failed and wide handlers are always detached.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		clsUtil.DebugMessage(TAG, "onDestroy Begin");
	
		try
		{
    		if ( !configChangeInProcess )
    		{
        		if (searchContext != null)
           			searchContext.stopSearching();
    		}
			CATIApp.setJoinFailedHandler(null);
			CATIApp.WideMessageHandler_Remove(TAG);

		}catch (Exception e)
		{
			clsUtil.DebugError(TAG, "onDestroy() : " + e.toString());
		}

		clsUtil.DebugMessage(TAG, "onDestroy End");
	}

	/**
	 * Detaches the handler for the current mode and stops portal updates, so no messages reach a
	 * paused screen. The matching handler is reattached in onResume.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		clsUtil.DebugMessage(TAG, "onPause Begin");

		if (!configChangeInProcess)
		{
			searchContext.dismissKeyboard();
		}

		if(searchContext.stateSearching)
		{
			CATIApp.setSearchHandler(null);
			CATIApp.StopSearch();
			CATIApp.StopPortalUpdates();
		} else {
			CATIApp.setContactsHandler(null);
			CATIApp.StopPortalUpdates();
		}

		clsUtil.DebugMessage(TAG, "onPause End");
	}

	/**
	 * Runs before every showing of a managed dialog. It relies on userSelected indexing entities,
	 * the same condition onCreateDialog checked.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
		case AppMessageID.LONG_CLICK_DIALOG:
		   	dialog.setTitle(entities[userSelected].getDisplayName());
			break;
		default:
			super.onPrepareDialog(id, dialog);
			break;
		}
	}

	/**
	 * Reattaches the handler for the current mode, which onPause removed, and reloads data. The
	 * kill flag and call state are only logged here and do not change the flow.
	 */
	@Override
	protected void onResume()
	{
		clsUtil.DebugMessage(TAG, "onResume Begin");
		super.onResume();

		try
		{
			if (killActivity == true)
			{
				clsUtil.DebugMessage(TAG, "killActivity is true, leaving!");
			}
			else if (!CATIApp.CallInProgress())
			{
				clsUtil.DebugMessage(TAG, "Call is in progress, onResume Begin");
			}

			if(searchContext.stateSearching)
			{
				PortalEntity[] searchEntities;

				CATIApp.setSearchHandler(search_message_handler);
				CATIApp.setContactsHandler(null);

				if ( searchContext.getSearchText().length() > 0 )
				{
					// Restarts the search thread only when there is text to search for.
					searchContext.setSearchThreadStatus(Search.SEARCH_START);
				}

				searchEntities = CATIApp.GetSearch();
				CATIApp.setJoinFailedHandler(joinfailed_message_handler);
				notFound.setVisibility(LinearLayout.INVISIBLE);
				notFoundFlag = false;
				// GetSearch may return null, in which case the current entities and the overlay
				// are left as they are.
				if (searchEntities != null)
				{
					entities = searchEntities;
					searchingDialog.setVisibility(LinearLayout.INVISIBLE);
					if (entities.length != 0)
						notFoundFlag = true;
					else
						notFoundFlag = false;
				}
			} else {
				PortalEntity[] myContactsEntities;
				// If we are not in search mode, we must be in contacts mode.
				CATIApp.setSearchHandler(null);
				CATIApp.setContactsHandler(contacts_message_handler);
				CATIApp.StartPortalUpdates();
				CATIApp.Get_MyContacts(0);
				myContactsEntities = CATIApp.GetContacts();
				if(myContactsEntities != null) {
					entities = myContactsEntities;
					adapter.setPortalRecCount(entities.length);
	    			adapter.setPortalEntityList(entities, 0, entities.length-1);
	    			if (entities.length != 0)
	    				notFoundFlag = true;
	    			else
	    				notFoundFlag = false;
				}
			}
				listContacts.requestFocus();
		} catch (Exception e)
		{
			clsUtil.DebugError(TAG, "OnResume() : " + e.toString());
		}

		clsUtil.DebugMessage(TAG, "onResume End");
	}

	/**
	 * Snapshots the list and search state for the next instance, stops search processing, and sets
	 * the flag that onPause and onDestroy check.
	 */
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		  final SaveDataObject saveState = new SaveDataObject();

		  // Push important info to our save state on orientation change
		  saveState.adapter = adapter;
		  saveState.userSelected = userSelected;
		  saveState.entities = entities;
		  saveState.searchUpdateThreadStatus = searchContext.getSearchThreadStatus();
		  saveState.stateSearching = searchContext.stateSearching;

		  searchContext.stopSearching();  // terminate search processing here
		  configChangeInProcess = true;

		  return saveState;
	}

	// **** Search interface routines begin (Search.SearchActionListener)
	@Override
	public void searchFailed(int messageID)
	{
		// Looks up the text for the given message resource id and shows it. If no text is found,
		// it logs an error instead.
		String message = getString(messageID);
		if (message != null )
		{
			showMessage(message);
		}
		else
		{
			message = "searchFailed: message string not found for messageID=" + messageID;
			clsUtil.DebugError(TAG, message);
		}
	}

	/**
	 * When the flag is true, search mode starts: contact updates stop, old search results are
	 * cleared and the search handler is attached. When false, the contacts list is restored with
	 * the end-of-list action off, and contact updates are restarted.
	 */
	@Override
	public void searchStateChange(boolean flag)
	{
		if(flag)
		{
			CATIApp.setContactsHandler(null);
			CATIApp.StopPortalUpdates();  // free up the CPU time
			CATIApp.ClearSearch();
			CATIApp.setSearchHandler(search_message_handler);
		} else {
			// Kill search support and restore contacts list support.
			CATIApp.setSearchHandler(null);
			CATIApp.StopSearch();
			entities = CATIApp.GetContacts();
			adapter.setEndOfListAction(false);
			adapter.setPortalRecCount(entities.length);
			adapter.setPortalEntityList(entities, 0, entities.length - 1);

			// Restart the Contacts Update routine.
			CATIApp.setContactsHandler(contacts_message_handler);
			CATIApp.StartPortalUpdates();
			searchingDialog.setVisibility(LinearLayout.INVISIBLE);
			notFound.setVisibility(LinearLayout.INVISIBLE);
			notFoundFlag = false;
		}
	}

	/**
	 * A blank text box only detaches search updates. Empty text also hides the not-found panel.
	 * Otherwise a fresh adapter is built with the query as its end-of-list text and the action
	 * disabled, and search updates are attached. search_message_handler re-enables the action once
	 * results arrive.
	 */
	@Override
	public void searchTextChanged(boolean blankTextBoxFlag)
	{
		if (blankTextBoxFlag)
		{
			CATIApp.setSearchHandler(null);
		} else
		{
			if (searchContext.getSearchText().length() == 0)
			{
				notFound.setVisibility(LinearLayout.INVISIBLE);
				notFoundFlag = false;
				CATIApp.setSearchHandler(null);
			}
			else
			{
				resetAdapter();
				adapter.notifyDataSetInvalidated();
				adapter.setEndOfListText(searchContext.getSearchText());        
				adapter.setEndOfListAction(false);
				CATIApp.setSearchHandler(search_message_handler);
				searchingDialog.setVisibility(LinearLayout.VISIBLE);
				// force the list to redraw with the search entry
				listContacts.invalidate();
				listContacts.requestLayout();
				listContacts.forceLayout();
				// getFirstVisiblePosition can return -1, so selection is set only for a real
				// position.
				int indexOfSearch = listContacts.getFirstVisiblePosition();
				if (indexOfSearch != -1)
					listContacts.setSelection(indexOfSearch);
				// get the results 
				entities = CATIApp.GetSearch();
			}
		}
	}
	// **** Search interface routines end (Search.SearchActionListener)

}

/*
 * Shows one portal member's details screen. It displays the member's icon, name, extension,
 * optional email and tenant, a call button, an add/remove contact button, and a list of the
 * member's rooms. onCreate reads the member from the intent extra "member", fills the views
 * through setMemberDetails and wires the listeners. onResume registers message_handler with the
 * application object and starts the entity updates, plus room updates for non-LEGACY members;
 * onPause and onDestroy stop the room updates and clear the handlers. message_handler refreshes
 * the room list, the member details and the contact button as updates arrive, while
 * joinfailed_message_handler turns join failures into a message dialog.
 */
package com.belsalix.adverhong;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.dialog.dialogLongClick;
import com.belsalix.dialog.dialogMessage;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.ErrorMessageStrings;
import com.belsalix.vidyo.NetworkWarning;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.PortalEntity.RoomStatus;
import com.belsalix.vidyo.PortalEntity.Type;
import com.belsalix.vidyo.PortalEntityListAdapter;
import com.belsalix.vidyo.enumVar.ActivityType;
import com.belsalix.vidyo.enumVar.enumCallType;

public class UIMemberDetails extends ActivityCustom {
	/**
	 * Used as the log tag and also as the key under which message_handler is registered for
	 * application-wide messages.
	 */
	private static String TAG = "UIMemberDetails";
	
	ApplicationCATI CATIApp;
	PortalEntityListAdapter adapter;
	ListView listRooms;
	/**
	 * Starts as an empty array rather than null. It is replaced by a one-entry array in onCreate
	 * and by the application's room list on each UPDATE message.
	 */
	PortalEntity[] memberRooms = new PortalEntity[0];
	private LinearLayout searchingDialog;
	private LinearLayout notFound;
	ListView myEntityListView;
	PortalEntityListAdapter myEntityAdapter;
	PortalEntity member4Select;
	/**
	 * Set by a long click on a room and read by onCreateDialog to build the long-click dialog; it
	 * is also carried across a relaunch in SaveDataObject.
	 */
	PortalEntity room4Select;
	private dialogLongClick lcDialog = null;
	private String addToContact_button=null;
	private String removeContact_button=null;
	private String roomislockedmessage =null;
	// used to show an error when joining fails
	private String dialogMessage;
	/**
	 * Holds only the most recent message dialog; each locked, full or join-failed case assigns a
	 * new one.
	 */
	private dialogMessage msgDialog;
	private ErrorMessageStrings errorMessages;
	private NetworkWarning networkWarning;
	
	// When this activity is relaunched (for example, when changing orientation),
	// save this instance and restore it in onCreate.
	private class SaveDataObject {
        ApplicationCATI app;
        PortalEntity room;
        boolean networkWarningState;
    }
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
        clsUtil.DebugMessage(TAG, "onCreate Begin");
        // Android requires window features to be requested before setContentView, so the custom
        // title bar must be requested here and filled in after the layout is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.member_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_menubar);
        TextView textTitle = (TextView) findViewById(R.id.title_text);
        textTitle.setText(R.string.userdetails_title);
        ImageView imgSecureIcon = (ImageView) findViewById(R.id.secure_icon);
        
        Button btnCall = (Button) findViewById(R.id.Call);
        Button btnAddtoContacts = (Button) findViewById(R.id.AddToContacts);
        TextView textRoomHeader = (TextView) findViewById(R.id.rooms_header);

        // A non-null value means the activity was relaunched with a retained object, so the
        // intent, listeners and view setup below are skipped and only the saved application and
        // room are restored.
        SaveDataObject saveData = (SaveDataObject) getLastNonConfigurationInstance();
        if (saveData != null) {
        	// Restore data that is still valid.
        	CATIApp = saveData.app;
        	room4Select = saveData.room;
        	// If we are not logged in to the app, leave.
    		if (CATIApp.checkLoginStatus() == false) {
    			clsUtil.DebugMessage(TAG, "onCreate End: not logged in");
    			finish();
    		}
        } else {
        	// Get the application object
        	CATIApp = (ApplicationCATI)getApplication();
        	// Register our handler for application-wide messages
        	CATIApp.WideMessageHandler_Add(TAG, message_handler);
            
    		// The member extra is required; without it the activity finishes and returns before
    		// any view is wired.
    		member4Select = (PortalEntity) getIntent().getSerializableExtra("member");
    		if (member4Select == null) {
    			clsUtil.DebugMessage(TAG, "onCreate End: member is null");
    			finish();
    			return;
    		}
            
            //
            // Data 
            //
            imgSecureIcon.setVisibility(View.INVISIBLE);
            errorMessages = new ErrorMessageStrings(this);
            networkWarning = new NetworkWarning(this, CATIApp);
            searchingDialog = (LinearLayout) findViewById(R.id.Searching);
			searchingDialog.setVisibility(View.INVISIBLE);
			notFound = (LinearLayout) findViewById(R.id.NotFound);
			notFound.setVisibility(View.INVISIBLE);
			addToContact_button = getString(R.string.general_addtocontacts_button);
			removeContact_button=getString(R.string.general_removecontact_button);
			roomislockedmessage = getString(R.string.message_join_error_roomlocked);
			
			// Must run after the two button strings are loaded above, because it writes one of
			// them into the contacts button.
			setMemberDetails();		
			//
			// Call Button
			//	        
	        btnCall.setTextColor(Color.WHITE);
			btnCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CATIApp.callUser(UIMemberDetails.this, member4Select, enumCallType.INCOMING_CALL, ActivityType.MEMBER_DETAILS);
				}
			});
			
			//
			// Add To Contacts Button
			//	        
			btnAddtoContacts.setTextColor(Color.WHITE);
			btnAddtoContacts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					Button btnAddToContacts = (Button) findViewById(R.id.AddToContacts);
					// Toggles based on the current contact state. The label changes only when the
					// SOAP call returns true, but the icon is reloaded either way, since it may
					// reflect contact status.
					if (CATIApp.IsContactList(member4Select)) {
						if (CATIApp.SOAPDirect_RemoveContacts(null, null, member4Select.getId())) btnAddToContacts.setText(addToContact_button);
					}
			        else {
			        	if (CATIApp.SOAPDirect_AddToMyContacts(null, null, member4Select.getId())) btnAddToContacts.setText(removeContact_button);
			        }		
					
					ImageView imgIcon = (ImageView) findViewById(R.id.icon);
					imgIcon.setImageBitmap(member4Select.getIcon(getApplicationContext()));
				}
			});

			//
			// Call and Add To Contacts buttons are not available for myself.
			//
			if (clsGlobal.myInformation.getId().equals(member4Select.getId()) == false) {
				btnCall.setVisibility(View.VISIBLE);
				btnAddtoContacts.setVisibility(View.VISIBLE);
			} else {
				btnCall.setVisibility(View.GONE);
				btnAddtoContacts.setVisibility(View.GONE);								
			}

			if (member4Select.getType() == Type.LEGACY) {
			//This section is for non Vidyo user
				textRoomHeader.setVisibility(View.GONE);
				adapter = null;
				listRooms = null;
			}
				
			//
			// Rooms
			//
			
			// Set the adapter list in the list view of members
			memberRooms = new PortalEntity[1];
			memberRooms[0] = member4Select;
			adapter = new PortalEntityListAdapter(this, true, clsGlobal.myInformation.getTenant(), memberRooms);							
			listRooms = (ListView) findViewById(R.id.List);	
			listRooms.setAdapter(adapter);
			// Set an onClick listener on each member
			listRooms.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A locked room is checked first, so a room that is both locked and full shows
                    // the locked message. Only a room that is neither gets joined as a
                    // CONFERENCEOTHER call.
                    if(memberRooms[position].isLocked()==true) {
                        msgDialog = new dialogMessage(UIMemberDetails.this, roomislockedmessage);
                    }
                    else {
                    	
                        if(memberRooms[position].getRoomStatus() == RoomStatus.FULL)
                            msgDialog = new dialogMessage(UIMemberDetails.this, getString(R.string.message_roomstatus_isfull));
                        else
                            CATIApp.callUser(UIMemberDetails.this, memberRooms[position], enumCallType.CONFERENCEOTHER,ActivityType.MEMBER_DETAILS);   
					  }
				}
			});
			listRooms.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// onCreateDialog reads room4Select, so it must be set before showDialog is
					// called; returning true consumes the long click so no item click follows.
					room4Select = memberRooms[position];
					showDialog(AppMessageID.LONG_CLICK_DIALOG);
					return true;
				}
			});
        } //if (saveData...
        
        if (saveData != null) {
        	// Restores the title-bar network warning when the retained state had it switched on.
        	if (saveData.networkWarningState)	networkWarning.setTitleWarning(true);
        }
        
        clsUtil.DebugMessage(TAG, "onCreate End");
	}

	// Updates the contact button text and the member icon
	private void Update_ButtonContact(boolean contact_changes)
	{
		try
		{
			Button btnAddToContacts = (Button) findViewById(R.id.AddToContacts);
			if (contact_changes)
				btnAddToContacts.setText(removeContact_button);
			else
				btnAddToContacts.setText(addToContact_button);
			ImageView imgIcon = (ImageView) findViewById(R.id.icon);
			imgIcon.setImageBitmap(member4Select.getIcon(getApplicationContext()));
		}
		catch(Exception Ex){clsUtil.DebugError(TAG,"Update_ButtonContact() : " +Ex.toString());}
	}
	
	/**
	 * Rebuilds every detail view from member4Select. It is called again whenever the member or its
	 * room list changes, so it must set both states of each view rather than assume the layout
	 * defaults.
	 */
	private void setMemberDetails() {
		ImageView imgIcon = (ImageView) findViewById(R.id.icon);
		TextView textName = (TextView) findViewById(R.id.name);
		TextView textExtension = (TextView) findViewById(R.id.extension);
		TextView textEmail = (TextView) findViewById(R.id.email);
		TextView textTenant = (TextView) findViewById(R.id.tenant);
		Button btnAddToContacts = (Button) findViewById(R.id.AddToContacts);
		Button btnCall = (Button) findViewById(R.id.Call);
		
		imgIcon.setImageBitmap(member4Select.getIcon(getApplicationContext()));
		imgIcon.refreshDrawableState();
		
		textName.setText(member4Select.getDisplayName());
		textExtension.setText(member4Select.getExtension());
			
		LinearLayout layoutEmail = (LinearLayout) findViewById(R.id.EmailLayout);
		LinearLayout layoutTenant = (LinearLayout) findViewById(R.id.TenantLayout);
		
		String strEmail = member4Select.getEmail();
		String strTenant = member4Select.getTenant();

		// An empty or null email hides the whole email row instead of showing a blank label; the
		// tenant below follows the same rule.
		if (strEmail != null && strEmail.length() > 0) {
			textEmail.setText(strEmail);
			layoutEmail.setVisibility(View.VISIBLE);
		} else {
			textEmail.setText("");
			layoutEmail.setVisibility(View.GONE);
		}
		
		if (strTenant != null && strTenant.length() > 0) {
			textTenant.setText(strTenant);
			layoutTenant.setVisibility(View.VISIBLE);
		} else {
			textTenant.setText(strTenant);
			layoutTenant.setVisibility(View.GONE);				
		}
		
		// For the signed-in user the contacts button is hidden and calling is disabled, whatever
		// the member's status.
		if ( clsGlobal.myInformation.getId().equals(member4Select.getId()) == true) {
			btnAddToContacts.setVisibility(View.GONE);
			btnCall.setEnabled(false);
		}
		else {
			
			if (CATIApp.IsContactList(member4Select)) {
				btnAddToContacts.setVisibility(View.VISIBLE);
				btnAddToContacts.setText(removeContact_button);
			}
	        else {
	        	btnAddToContacts.setVisibility(View.VISIBLE);
				btnAddToContacts.setText(addToContact_button);
	        }		
			
			// For LEGACY members email and tenant stay hidden even when they have values,
			// overriding the visibility chosen above.
			if (member4Select.getType() == Type.LEGACY) {
				layoutEmail.setVisibility(View.GONE);
				layoutTenant.setVisibility(View.GONE);
			} 
			
			// Only ONLINE enables the call button. Every listed status, and any status not listed,
			// falls through to disabled.
			switch (member4Select.getMemberStatus()) 
			{
				case ONLINE:
					btnCall.setEnabled(true);
					break;
				case OFFLINE:
				case BUSY:
				case BUSY_IN_OWN_ROOM:
				case RINGING:
				case RING_ACCEPTED:
				case RING_REJECTED:
				case RING_NO_ANSWER:
				case ALERTING:
				case ALERT_CANCELLED:
				default:
					btnCall.setEnabled(false);
					break;
			}
		}		
	}
	
	// long click dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch(id)
		{
			case AppMessageID.LONG_CLICK_DIALOG:
				// Returning null leaves showDialog with nothing to display when no room has been
				// chosen.
				if(room4Select == null) dialog = null;
                else
                {
					// The last argument is true only when the selected entry is of Type.MEMBER.
					lcDialog = new dialogLongClick(this, CATIApp, ActivityType.MEMBER_DETAILS, room4Select,AppMessageID.LONG_CLICK_DIALOG, (room4Select.getType()==Type.MEMBER)?true:false);
					dialog = lcDialog.create();
 			    }
				break;
		}
		return dialog;
	}
	// Application control handlers
	@Override
	public void onDestroy() { 
		super.onDestroy(); 
		clsUtil.DebugMessage(TAG, "onDestroy Begin");
		try 
		{
			// Clears the join-failed handler as well, which onPause leaves in place.
			CATIApp.StopMemberRoomsUpdates();
			CATIApp.setMemberRoomsHandler(null);
			CATIApp.setContactUpdateHandler(null);
			CATIApp.setEntityHandler(null);
        	CATIApp.setJoinFailedHandler(null);	
		}
		catch (Exception Ex) { clsUtil.DebugError(TAG, "onDestroy() : " + Ex.toString()); }
		clsUtil.DebugMessage(TAG, "onDestroy End"); 
	}
	@Override
	protected void onPause() 
	{ 
		super.onPause(); 
		clsUtil.DebugMessage(TAG, "onPause Begin");
	    try 
	    {
	    	// Stops room updates and detaches the rooms, contact and entity handlers so no updates
	    	// reach this screen while it is in the background; onResume registers them again.
	    	CATIApp.StopMemberRoomsUpdates();
			CATIApp.setMemberRoomsHandler(null);
			CATIApp.setContactUpdateHandler(null);
			CATIApp.setEntityHandler(null); 
	        networkWarning.disable();
		}
	    catch (Exception Ex) { clsUtil.DebugError(TAG, "onPause() : " + Ex.toString()); }
	    clsUtil.DebugMessage(TAG, "onPause End"); 
	}
	@Override
	protected void onResume() 
	{ 
		super.onResume(); 
		clsUtil.DebugMessage(TAG, "onResume Begin");
	   	try 
	   	{
	   		if (CATIApp != null) 
	   		{
	   			// Check the login status. If we have logged out, then leave
	   			if (CATIApp.checkLoginStatus() == false) {
	   				finish();
	   			} else {
	   				// Enable checking of call in progress
	   				CATIApp.CallInProgress();
	   				// LEGACY members get no rooms or contact handler, and no room updates are
	   				// started for them; entity updates start for every member.
	   				if(member4Select.getType() != Type.LEGACY)
	   				{
	   					// Handlers are attached before the matching updates are started, so
	   					// messages those updates send have a receiver.
	   					CATIApp.setMemberRoomsHandler(message_handler);
	   					CATIApp.setContactUpdateHandler(message_handler);
		   			}
	   				CATIApp.setEntityHandler(message_handler);
	   				// Start rooms list update
	   				if(member4Select.getType() != Type.LEGACY)
	   					CATIApp.StartMemberRoomsUpdates(member4Select,"");
	   				CATIApp.StartEntityUpdates(member4Select);
			        networkWarning.enable();
			        CATIApp.setJoinFailedHandler(joinfailed_message_handler);
		   		}
	   		}
	   	}
	   	catch (Exception Ex) { clsUtil.DebugError(TAG, "onResume() : " + Ex.toString()); }
	   	clsUtil.DebugMessage(TAG, "onResume End"); 
	}

	// shows an error when joining fails
    final Handler joinfailed_message_handler = new Handler()
    {
        public void handleMessage (Message messageItem)
        {
            switch (messageItem.what)
            {               
               case AppMessageID.JOIN_FAILED:
                   String errorText;
                   // arg1 carries an error id that ErrorMessageStrings maps to display text;
                   // messages with any other what value are ignored.
                   errorText = errorMessages.convertMessageIDToString(messageItem.arg1);
                   msgDialog = new dialogMessage(UIMemberDetails. this, errorText);                
                   break;
               }
           }
     };
		
	final Handler message_handler = new Handler ()
	{	
		public void handleMessage(Message msg) 
		{
			try
			{
                
        		switch (msg.what)
        		{	 				
	           		case AppMessageID.UPDATE: // member rooms received
	           		{
	           			// Reads the room list the application collected after
	           			// StartMemberRoomsUpdates.
	           			memberRooms = CATIApp.GetMemberRooms();
	           				        				
      					// The searching panel is hidden whether or not rooms were found.
      					searchingDialog.setVisibility(View.INVISIBLE);
        				
						// An empty result shows the not-found panel and leaves the adapter's
						// previous rows in place.
						if (memberRooms.length == 0) {
		    				notFound.setVisibility(View.VISIBLE);		
						} else {
							notFound.setVisibility(View.INVISIBLE);
							adapter.setPortalEntityList(memberRooms);
							setMemberDetails();
						}
	           			break;
	           		}
	           		case AppMessageID.ENTITY_UPDATE:
	           		{
	           			PortalEntity entity = ((PortalEntity)msg.obj);
	           			// Updates are matched to this member by display name, not by id. A match
	           			// replaces member4Select with the received entity before the views are
	           			// refreshed.
	           			if (entity.getDisplayName().equals(member4Select.getDisplayName())) {
		           			member4Select = (PortalEntity) msg.obj;
		           			setMemberDetails();
	           			}
	           			break;
	           		}
	           		// contact updates: refresh the icon and button
	           		case AppMessageID.EntityUpdateAddSuccess:
	           		{
	           			// The contact messages carry the entity id in obj, so updates for other
	           			// entities are ignored.
	           			String entityID = (String)msg.obj;
                        if(member4Select.getId().equals(entityID))
                            Update_ButtonContact(true);
                		break;
	           		}
	           		case AppMessageID.EntityUpdateAddFailed:
	           		{
	           			String entityID = (String)msg.obj;
                        if(member4Select.getId().equals(entityID))
                            Update_ButtonContact(false);
                		break;
	           		}
	           		case AppMessageID.EntityUpdateRemoveSuccess:
	           		{
	           			String entityID = (String)msg.obj;
                        if(member4Select.getId().equals(entityID))
                            Update_ButtonContact(false);
                		break;
	           		}
	           		case AppMessageID.EntityUpdateRemoveFailed:
	           		{
	           			String entityID = (String)msg.obj;
                        if(member4Select.getId().equals(entityID))
                            Update_ButtonContact(true);
                		break;
	           		}
	           		case AppMessageID.KILL_APPLICATION:
	           		{
	           			clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
	           			finish();
	           			// Returns straight after finish so nothing else runs for this message.
	           			return;
	           		}
	           					
        		}
			}
			catch(Exception Ex)
			{
				// Any exception in a message, such as an unexpected obj type, is logged and the
				// handler keeps serving later messages.
				clsUtil.DebugError(TAG, "handleMessage() : " + Ex.toString());
			}
		}
	};

}

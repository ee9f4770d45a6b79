/*
 * Shows one portal room, passed in the launching intent under "entity", and lets the user join it,
 * lock or unlock it and set or clear its PIN when it is the user's own room, or add it to or
 * remove it from contacts when it is someone else's. onCreate wires the buttons and then calls
 * setRoomDetails, which redraws the name, status, button labels and participant list from the
 * myRoom field. message_handler calls setRoomDetails again whenever the application posts entity
 * or participant messages. onResume registers the handlers and starts the repeating participants
 * check; onPause cancels that check, stops the updates and clears the handlers. The PIN dialog
 * state and the network warning flag are written in onSaveInstanceState and restored in onCreate.
 */
package com.belsalix.adverhong;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.dialog.dialogMessage;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.ErrorMessageStrings;
import com.belsalix.vidyo.NetworkWarning;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.PortalEntityListAdapter;
import com.belsalix.vidyo.enumVar;

/**
 * Implements the PIN dialog callback, so PinDialogOkay and PinDialogCancel receive the result of
 * the dialog opened from the Set PIN button.
 */
public class UIRoomDetails extends ActivityCustom implements dialogPIN.Callback4PinDialog{
	private static String TAG = "UIRoomDetails";
	
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate after a recreate.
	 */
	final String STATE_NETWROKWARNINGSTATE = "NetworkState";
	final String STATE_PINDIALOGCURRENTPIN = "PinValue";
	final String STATE_PINDIALOGINITIAL = "PinInitial";
	final String STATE_PINDIALOGVISIBLE = "PinVisible";
	
	ApplicationCATI CATIApp;
	private NetworkWarning networkWarning;
	
	private dialogMessage msgDialog;
	PortalEntityListAdapter adapter;
	ListView listRooms;
	/**
	 * Starts as an empty array so the adapter built in onCreate has a list before the first
	 * update; later reassigned from CATIApp.GetRoomParticipants(), which setRoomDetails treats as
	 * possibly null.
	 */
	PortalEntity[] roomParticipants = new PortalEntity[0];
	private ErrorMessageStrings errorMessages;
	
	PortalEntityListAdapter myEntityAdapter;
	ListView myEntityListView;

	private dialogPIN pinDialog;	
	PortalEntity[] emptyList = new PortalEntity[0];
	PortalEntity myRoom;
	String invalidPinText = "";

	private LinearLayout searchingDialog;
	private LinearLayout notFound;
	
	/**
	 * Button labels are loaded once in onCreate; the click listeners use them to relabel a button
	 * after its SOAP call succeeds.
	 */
	private String addToContact_button = null;
	private String lockmessage = "";
	private String removeContact_button = null;
	private String roomislockedmessage = "";
	private String setpinmessage = "";
	private String unlockmessage = "";
	
	// Participants Check Thread
	private Handler ParticipantsCheckHandler = new Handler();
	/**
	 * 1000 * 5 = 5000 ms between participants checks.
	 */
	private int ParticipantsCheckInterval = 1000 * 5;
	/**
	 * Each run reposts itself, so after the first run it repeats every 5 s until onPause calls
	 * removeCallbacks.
	 */
	Runnable mParticipantsCheck = new Runnable() {
		public void run() {
			// Restarts participant and entity updates for myRoom on every tick.
			Check_Status4Room();
	        
			ParticipantsCheckHandler.postDelayed(mParticipantsCheck, ParticipantsCheckInterval);
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		clsUtil.DebugMessage(TAG, "onCreate Begin");
		
		// Set Custom Title
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature has to come before setContentView, and setFeatureInt is applied
		// afterwards to install the custom title bar.
		setContentView(R.layout.room_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_menubar);		
		
		TextView textTitle = (TextView) findViewById(R.id.title_text);
		textTitle.setText(R.string.roomdetails_title);

		ImageView imgSecure = (ImageView) findViewById(R.id.secure_icon);
		imgSecure.setVisibility(View.INVISIBLE);
		
		// App Extension
		CATIApp = ((ApplicationCATI) getApplication());

		// Registered under TAG; onPause and onDestroy remove it under the same key, and onResume
		// adds it again.
		CATIApp.WideMessageHandler_Add(TAG, message_handler);
		
		final ApplicationCATI mApp = (ApplicationCATI) getApplication();
		
		mApp.setMyroomDetailsHandler(message_handler);

		// If the intent has no "entity" extra, the activity finishes without wiring any buttons.
		myRoom = (PortalEntity) getIntent().getSerializableExtra("entity");

		// If no valid parameters are provided, exit
		if (myRoom == null) {
			clsUtil.DebugMessage(TAG, "onCreate End: room is null");
			finish();
		} else {
			
			errorMessages = new ErrorMessageStrings(UIRoomDetails.this);
			
			roomislockedmessage = getString(R.string.message_join_error_roomlocked);
			
			lockmessage = getString(R.string.general_lock_button);
			unlockmessage = getString(R.string.general_unlock_button);
			setpinmessage = getString(R.string.general_setpin_button);
			addToContact_button = getString(R.string.general_addtocontacts_button);
			removeContact_button = getString(R.string.general_removecontact_button);
			
			// Create the Room PIN Dialog (programmatically)
			pinDialog = new dialogPIN(this, this, myRoom, myRoom.getRoomPin());

			// Create Network Warning Manager (programmatically)
			networkWarning = new NetworkWarning(this, mApp);

			// Restores the warning title and reopens the PIN dialog with the PIN typed before
			// recreation and its initial flag.
			if (savedInstanceState != null) {
				if (savedInstanceState.getBoolean(STATE_NETWROKWARNINGSTATE)) {
					networkWarning.setTitleWarning(true);
				}
				
				if (savedInstanceState.getBoolean(STATE_PINDIALOGVISIBLE)) {
					pinDialog.showPopUp(myRoom, savedInstanceState.getString(STATE_PINDIALOGCURRENTPIN),savedInstanceState.getBoolean(STATE_PINDIALOGINITIAL));
				}
			}

			Button btnJoin = (Button) findViewById(R.id.Join);
			btnJoin.setTextColor(Color.WHITE);
			btnJoin.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// A locked room blocks joining unless it is the user's own. In that case the
					// button is disabled and the lock message is shown. A full room only shows a
					// message and leaves the button enabled. Otherwise the button is disabled
					// before callUser, so further taps do nothing.
					if ( (!UIRoomDetails.this.CATIApp.IsMyRoom(UIRoomDetails.this.myRoom)) && (UIRoomDetails.this.myRoom.isLocked()) ) {
						v.setEnabled(false);
						PortalDialog.showMessageBox(UIRoomDetails.this, AppMessageID.CATI_ProgressDialogRoomLock, roomislockedmessage, false);
					} else {
						if (UIRoomDetails.this.myRoom.getRoomStatus() == PortalEntity.RoomStatus.FULL) {
							msgDialog = new dialogMessage(UIRoomDetails.this, getString(R.string.message_roomstatus_isfull));
						} else {
							v.setEnabled(false);
							UIRoomDetails.this.CATIApp.callUser(UIRoomDetails.this, UIRoomDetails.this.myRoom, enumVar.enumCallType.MY_CONFERENCE, enumVar.ActivityType.ROOM_DETAILS);
						}
					}
				}
			});

			Button btnLock = (Button) findViewById(R.id.Lock);
			btnLock.setTextColor(Color.WHITE);
			btnLock.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Button btnLock = (Button) findViewById(R.id.Lock);
					
					// The SOAP call's result decides the change. Only on success are the local
					// lock flag and the label flipped, so a failed call leaves both as they were.
					if (UIRoomDetails.this.myRoom.isLocked()) {
						if (UIRoomDetails.this.CATIApp.SOAPDirect_UnLockRoom(null, null, UIRoomDetails.this.myRoom.getId(), UIRoomDetails.this.myRoom))
						{
							UIRoomDetails.this.myRoom.setLocked(false);
							btnLock.setText(lockmessage); 
						}
					} else {
						if (UIRoomDetails.this.CATIApp.SOAPDirect_LockRoom(null, null, UIRoomDetails.this.myRoom.getId(), UIRoomDetails.this.myRoom)) 
						{
							UIRoomDetails.this.myRoom.setLocked(true);
							btnLock.setText(unlockmessage); 
						}
					}
					ImageView imageRoom = (ImageView) findViewById(R.id.icon);
					// The icon is redrawn with the own-room flag set to true, because this button
					// is shown only for the user's own room.
					imageRoom.setImageBitmap(UIRoomDetails.this.myRoom.getIcon(getApplicationContext(), true));
				}
			});

			Button btnPin = (Button) findViewById(R.id.SetPin);
			btnPin.setTextColor(Color.WHITE);
			btnPin.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Button btnPin = (Button) findViewById(R.id.SetPin);
					
					// Clearing a PIN happens here through SOAP. Setting one only opens the dialog,
					// and the PIN is created later in PinDialogOkay.
					if (UIRoomDetails.this.myRoom.hasPin()) {
						if (UIRoomDetails.this.CATIApp.SOAPDirect_RemoveRoomPIN(null, null, UIRoomDetails.this.myRoom.getId(), UIRoomDetails.this.myRoom))
						{
							UIRoomDetails.this.myRoom.setHasPin(false);
							btnPin.setText(setpinmessage);
						}
					} else {
						// Show the pin dialog
						pinDialog.showPopUp(myRoom, myRoom.getRoomPin(), true);
					}
					ImageView imageRoom = (ImageView) findViewById(R.id.icon);
					imageRoom.setImageBitmap(UIRoomDetails.this.myRoom.getIcon(getApplicationContext(), true));
				}
			});
			
			TextView textParticipantsRoomTitle = (TextView) findViewById(R.id.ParticipantsInRoomTitle);
			
			searchingDialog = (LinearLayout) findViewById(R.id.Searching);
			notFound = (LinearLayout) findViewById(R.id.NotFound);

			notFound.setVisibility(View.INVISIBLE);
			
			Button btnAddToContacts = (Button) findViewById(R.id.RoomAddToContacts);
			btnAddToContacts.setTextColor(Color.WHITE);
			btnAddToContacts.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Button btnAddToContacts = (Button) findViewById(R.id.RoomAddToContacts);
					
					// The label always names the opposite action. After a successful remove it
					// reads "add", and after a successful add it reads "remove". No flag on myRoom
					// changes.
					if (UIRoomDetails.this.CATIApp.IsContactList(UIRoomDetails.this.myRoom)) {
						if (UIRoomDetails.this.CATIApp.SOAPDirect_RemoveContacts(null, null, UIRoomDetails.this.myRoom.getId()))
						{
							btnAddToContacts.setText(addToContact_button); 
						}
					} else {
						if (UIRoomDetails.this.CATIApp.SOAPDirect_AddToMyContacts(null, null, UIRoomDetails.this.myRoom.getId())) 
						{
							btnAddToContacts.setText(removeContact_button); 
						}
					}
					ImageView imageRoom = (ImageView) findViewById(R.id.icon);
					imageRoom.setImageBitmap(UIRoomDetails.this.myRoom.getIcon(getApplicationContext(), UIRoomDetails.this.CATIApp.IsMyRoom(UIRoomDetails.this.myRoom)));
				}
			});
			
			// At this point the adapter wraps the empty roomParticipants array; setRoomDetails
			// later swaps in the real list.
			adapter = new PortalEntityListAdapter(this, false, clsGlobal.myInformation.getTenant(), roomParticipants);
			listRooms = (ListView) findViewById(R.id.List);
			listRooms.setAdapter(adapter);

			// Must come after adapter, listRooms, searchingDialog and notFound are assigned,
			// because setRoomDetails uses all of them.
			setRoomDetails();
			
			// Besides the button visibility that setRoomDetails also sets, this adds the searching
			// panel and participants title, which are shown only for the user's own room.
			if (mApp.IsMyRoom(myRoom)) {
				// Enable different buttons and views for user's own room
				btnAddToContacts.setVisibility(View.GONE);
				btnPin.setVisibility(View.VISIBLE);
				btnLock.setVisibility(View.VISIBLE);
				
				searchingDialog.setVisibility(View.VISIBLE);
				textParticipantsRoomTitle.setVisibility(View.VISIBLE);
			} else {
				// Disable different buttons and view for other's room
				btnAddToContacts.setVisibility(View.VISIBLE);
				btnPin.setVisibility(View.GONE);
				btnLock.setVisibility(View.GONE);
								
				searchingDialog.setVisibility(View.GONE);
				textParticipantsRoomTitle.setVisibility(View.GONE);
			}
				
			clsUtil.DebugMessage(TAG, "onCreate End");
		}
	}
	
	/**
	 * Redraws the whole screen from myRoom: icon, name, extension, status text, Join enablement
	 * and the button set for own or other rooms. It also reloads the participant list for the
	 * user's own room. It is called from onCreate, from message_handler and after a PIN is
	 * created, so it must stay safe to call repeatedly.
	 */
	private void setRoomDetails() {
		CATIApp.setMyEntity(clsGlobal.myInformation);
		ImageView imgIcon = (ImageView) findViewById(R.id.icon);
		TextView textName = (TextView) findViewById(R.id.name);
		TextView textExtension = (TextView) findViewById(R.id.extension);
		TextView textRoomStatus = (TextView) findViewById(R.id.roomstatus_value);

		imgIcon.setImageBitmap(myRoom.getIcon(getApplicationContext(), CATIApp.IsMyRoom(myRoom)));
		textName.setText(myRoom.getDisplayName());
		textExtension.setText(myRoom.getExtension());
		
		// Update the room status
		PortalEntity.RoomStatus roomStatus = myRoom.getRoomStatus();
		
		Button btnJoin = (Button) findViewById(R.id.Join);
		Button btnLock = (Button) findViewById(R.id.Lock);
		Button btnSetPIN = (Button) findViewById(R.id.SetPin);
		Button btnAddToContacts = (Button) findViewById(R.id.RoomAddToContacts);
		
		btnJoin.setVisibility(View.VISIBLE);
		
		// OCCUPIED and EMPTY enable Join, and FULL disables it. EMPTY also clears the list. The
		// default branch only changes the text and leaves Join as it was.
		switch (roomStatus) {
		case OCCUPIED:
			btnJoin.setEnabled(true);
			textRoomStatus.setText(getString(R.string.roomstatus_occupied));
			break;
		case EMPTY:
			btnJoin.setEnabled(true);
			textRoomStatus.setText(getString(R.string.roomstatus_empty));
			roomParticipants = emptyList;
			adapter.setPortalEntityList(roomParticipants);
			listRooms.setAdapter(adapter);
			
			break;
		case FULL:
			btnJoin.setEnabled(false);
			textRoomStatus.setText(getString(R.string.roomstatus_full));
			break;
		default:
			textRoomStatus.setText(getString(R.string.roomstatus_unknown));
			break;
		}
		
		if (CATIApp.IsMyRoom(myRoom)) {
			// Enable different buttons and views for user's own room
			btnLock.setVisibility(View.VISIBLE);
			btnSetPIN.setVisibility(View.VISIBLE);
			
			// Labels name the next action. For example, a locked room shows "unlock" and a room
			// with a PIN shows "clear PIN".
			if (myRoom.isLocked()) btnLock.setText(getString(R.string.general_unlock_button));
			else btnLock.setText(getString(R.string.general_lock_button));
			
			if (myRoom.hasPin()) btnSetPIN.setText(getString(R.string.general_clearpin_button));
			else btnSetPIN.setText(getString(R.string.general_setpin_button));
			
   			// A null result is shown as emptyList in the adapter, while the roomParticipants field
   			// itself stays null.
   			roomParticipants = CATIApp.GetRoomParticipants();
   			if (roomParticipants != null) {
   				    // Set the roomParticipants to the adapter (if this is a valid room view)
   				    adapter.setPortalEntityList(roomParticipants);
   			} else {
   				    // Empty list
   				    adapter.setPortalEntityList(emptyList);       				    
   			}
   			
   			listRooms.setAdapter(adapter);
   			
   			// A redraw for the user's own room hides both the searching and the not-found panels.
   			searchingDialog.setVisibility(View.INVISIBLE);
			notFound.setVisibility(View.INVISIBLE);
   			
			btnAddToContacts.setVisibility(View.GONE);
		}
		else
		{
			btnAddToContacts.setVisibility(View.VISIBLE);

			// Disable different buttons and view for other's room
			btnLock.setVisibility(View.GONE);
			btnSetPIN.setVisibility(View.GONE);
			
			if (CATIApp.IsContactList(myRoom))
			{
				btnAddToContacts.setVisibility(View.VISIBLE);
				btnAddToContacts.setText(removeContact_button);
			}
			else
			{
				btnAddToContacts.setVisibility(View.VISIBLE);
				btnAddToContacts.setText(addToContact_button);
			}			
		}
		// Hides the contacts button whenever the room's display name equals the user's own display
		// name, overriding both branches above.
		if (clsGlobal.myInformation.getDisplayName().equals(myRoom.getDisplayName()))
		{
			btnAddToContacts.setVisibility(View.GONE);	
		}
	}

	/**
	 * Performs the same teardown as onPause and also clears the join-failed handler. Any exception
	 * is only logged, so destruction continues.
	 */
	public void onDestroy() {
		super.onDestroy();
		
		clsUtil.DebugMessage(TAG, "onDestroy Begin");
		
		try {
			ApplicationCATI mApp = (ApplicationCATI) getApplication();
			
			mApp.StopRoomParticipantsUpdates();
			mApp.StopEntityUpdates();
			mApp.setRoomParticipantsHandler(null);
			mApp.setEntityHandler(null);
			mApp.setMyroomDetailsHandler(null);		
			
			mApp.setJoinFailedHandler(null);
			
			// Remove Wide Message Handler
			CATIApp.WideMessageHandler_Remove(TAG);
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "onDestroy() : " + Ex.toString());
		}
		
		clsUtil.DebugMessage(TAG, "onDestroy End");
	}
	
	/**
	 * The repeating check is removed before updates are stopped. Otherwise a tick that is already
	 * queued would start them again.
	 */
	protected void onPause() {
		super.onPause();
		
		clsUtil.DebugMessage(TAG, "onPause Begin");
		
		try {
			ApplicationCATI mApp = (ApplicationCATI) getApplication();
			
			// Stop check in
			if (mParticipantsCheck != null)	ParticipantsCheckHandler.removeCallbacks(mParticipantsCheck);
			mApp.StopRoomParticipantsUpdates();
			mApp.StopEntityUpdates();
			mApp.setRoomParticipantsHandler(null);
			mApp.setEntityHandler(null);
			mApp.setMyroomDetailsHandler(null);
			
			// Remove Wide Message Handler
			CATIApp.WideMessageHandler_Remove(TAG);
			
			// The network warning is disabled here and enabled again in onResume.
			networkWarning.disable();
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "onPause() : " + Ex.toString());
		}

		clsUtil.DebugMessage(TAG, "onPause End");
	}
	
	/**
	 * Starts participant and entity updates for myRoom. It is called by each tick of
	 * mParticipantsCheck and directly from onResume for the user's own room.
	 */
	private void Check_Status4Room() {
		if (myRoom != null) {
			CATIApp.StartRoomParticipantsUpdates(myRoom);
			CATIApp.StartEntityUpdates(myRoom);
		}
	}

	protected void onResume() {
		super.onResume();

		clsUtil.DebugMessage(TAG, "onResume Begin");
		
		try {
			ApplicationCATI mApp = (ApplicationCATI) getApplication();

			// Add Wide Message Handler (removed in onPause)
			CATIApp.WideMessageHandler_Add(TAG, message_handler);

			// When the login check fails, the activity finishes before any handlers are
			// registered.
			if (!CATIApp.checkLoginStatus()) {
				finish();
				return;
			}
			
			// During an active call the Conference screen is started and the periodic check is not
			// started.
			if (mApp.CallInProgress()) {
				Conference.start(this);
			}
			else
			{
				// Calling run() directly performs one check at once and schedules the next one 5 s
				// later.
				if (mParticipantsCheck != null) mParticipantsCheck.run();
				mApp.setRoomParticipantsHandler(message_handler);
				
				networkWarning.enable();
				mApp.setEntityHandler(message_handler);
				mApp.setMyroomDetailsHandler(message_handler);

				mApp.setJoinFailedHandler(joinfailed_message_handler);				
			}
						
			// Join is enabled for the user's own room. For other rooms it is enabled only when the
			// room is unlocked. For example, a locked room that is not the user's gets goodtogo =
			// false and a disabled Join.
			boolean goodtogo = false;
			
			Button btnJoin = (Button) findViewById(R.id.Join);			
			
			if (mApp.IsMyRoom(myRoom)) {				
				Check_Status4Room();
				
				goodtogo = true;
			}
			else
			{
				// Other users' rooms get no participant updates.
				mApp.StopRoomParticipantsUpdates();
				
				if (myRoom.isLocked()) goodtogo = false;
				else goodtogo = true;				
			}
			btnJoin.setEnabled(goodtogo);
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "onResume() : " + Ex.toString());
		}
		
		clsUtil.DebugMessage(TAG, "onResume End");
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		
		clsUtil.DebugMessage(TAG, "onSaveInstanceState Begin");

		
		// Stores what onCreate needs to restore: whether the warning title was shown, whether the
		// PIN dialog was open, its initial flag and the PIN typed so far.
		bundle.putBoolean(STATE_NETWROKWARNINGSTATE, networkWarning.getWarningState());
		bundle.putBoolean(STATE_PINDIALOGVISIBLE, pinDialog.isActive);
		bundle.putBoolean(STATE_PINDIALOGINITIAL, pinDialog.isInitial);
		bundle.putString(STATE_PINDIALOGCURRENTPIN, pinDialog.getPin());
				
		
		clsUtil.DebugMessage(TAG, "onSaveInstanceState End");
	}

	/**
	 * Runs on the main thread's looper. KILL_APPLICATION finishes the activity. Lock and PIN
	 * result IDs are deliberately ignored, because the click listeners already update state from
	 * the SOAP return values. ENTITY_UPDATE replaces myRoom. Every other ID is treated as a
	 * participant update. Any exception is only logged.
	 */
	final Handler message_handler = new Handler() {
		@Override
		public void handleMessage(Message bMsg) {

			try {
				switch (bMsg.what) {
																								
					case AppMessageID.KILL_APPLICATION:
						clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
			    		finish();
			    		break;

					case AppMessageID.RoomUpdateLockSuccess:
					case AppMessageID.RoomUpdateLockFailed:
					case AppMessageID.RoomUpdateUnLockSuccess:
					case AppMessageID.RoomUpdateUnLockFailed:
					case AppMessageID.RoomUpdatePinCreateSuccess:
					case AppMessageID.RoomUpdatePinCreateFailed:
					case AppMessageID.RoomUpdatePinRemoveSuccess:
					case AppMessageID.RoomUpdatePinRemoveFailed:
						break;

					case AppMessageID.ENTITY_UPDATE:
						PortalEntity pEntity = (PortalEntity) bMsg.obj;							

						// The update is matched by display name, and a matching entity replaces
						// myRoom entirely before the redraw.
						if (pEntity.getDisplayName().equals(myRoom.getDisplayName())) {
							myRoom = pEntity;
							
							setRoomDetails();
						}
						
						break;

					default:
						// For an unknown ID, the latest participant list is fetched, the own-room
						// panels are updated and the screen is redrawn.
						roomParticipants = CATIApp.GetRoomParticipants();
						
						if (CATIApp.IsMyRoom(myRoom))
						{
							searchingDialog.setVisibility(View.INVISIBLE);
		   					// Example: 0 participants shows the not-found panel, while 3
		   					// participants hides it.
		   					if (roomParticipants.length == 0) notFound.setVisibility(View.VISIBLE);
		   					else notFound.setVisibility(View.INVISIBLE);
						}
						
						setRoomDetails();
						break;
				}

			} catch (Exception Ex) {
				clsUtil.DebugError(TAG, "Error on handleMessage()");
			}
		}
	};
	
	/**
	 * Registered in onResume and cleared in onDestroy. arg1 carries the error code that
	 * errorMessages turns into display text.
	 */
	final Handler joinfailed_message_handler = new Handler() {
		public void handleMessage(Message bMsg) {
			String bMsgText;
			switch (bMsg.what) {
			   	case AppMessageID.JOIN_FAILED:
			   		bMsgText = errorMessages.convertMessageIDToString(bMsg.arg1);
					PortalDialog.showMessageBox(UIRoomDetails.this, AppMessageID.JOIN_FAILED, bMsgText, false);
					break;
			}
		}
	};

	/**
	 * Cancelling leaves myRoom and the buttons unchanged.
	 */
	public void PinDialogCancel() {
		
	}
	
	/**
	 * Creates the PIN through SOAP using the value entered in the dialog. On success the room is
	 * marked as having a PIN and redrawn, so the button reads "clear PIN". On failure nothing
	 * changes.
	 */
	public void PinDialogOkay(Context context, Object selectedPortalEntity, String Pin) {
		if (CATIApp.SOAPDirect_CreateRoomPIN(null, null, myRoom.getId(), Pin, myRoom))
		{
			myRoom.setHasPin(true);
			setRoomDetails();
		}
	}
}

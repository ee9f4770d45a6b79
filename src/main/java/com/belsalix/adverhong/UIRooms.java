/*
 * Shows the signed-in user's details and a list of their portal rooms, and lets the user join,
 * lock or unlock, and set or clear a PIN on a room through a long-press menu, or add a room.
 * onResume starts entity, portal and my-rooms updates unless a call is in progress, and onPause
 * stops them. While updates run, the application posts messages to message_handler, which reloads
 * the list from CATIApp.GetMyRooms(). Room actions are synchronous SOAP calls, except room
 * creation, which runs on a worker thread. Across a configuration change the adapter, portal
 * version, room list and menu position pass to the new instance through SaveDataObject.
 */
package com.belsalix.adverhong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.dialog.dialogLogout;
import com.belsalix.dialog.dialogMessage;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.dialog.dialogProgressCustom;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.PortalEntityListAdapter;
import com.belsalix.vidyo.enumVar;

public class UIRooms extends ActivityCustom implements dialogPIN.Callback4PinDialog {

    private static final String TAG = "UIRooms";


    ApplicationCATI CATIApp;
    PortalEntityListAdapter adapter;
    private ListView listRooms;
    private String portalVersion;
    private LinearLayout searchingDialog;
    private LinearLayout notFound;
    /**
     * Starts as an empty array, not null, so the length checks in the handler and onCreate work
     * before the first room refresh arrives.
     */
    private PortalEntity[] entities = new PortalEntity[0];
    private dialogMessage msgDialog;
    private dialogPIN pinDialog;
    private dialogLogout logoutDialog;
    /**
     * Filled from clsGlobal.myInformation in setMyDetails when still null, and replaced by
     * ENTITY_UPDATE messages for the same display name.
     */
    private PortalEntity myEntity = null;
    /**
     * The room the long-press menu and the PIN callback act on, set by each long press and again
     * when the menu is built.
     */
    private PortalEntity room;
    /**
     * Set by CREATE_ROOM_SUCCEEDED so that the next non-empty room refresh closes the "Room added"
     * alert.
     */
    boolean removeRoomDialog = false;
    /**
     * Index into entities of the last long-pressed row; onCreateDialog reads it to pick the room
     * and skips the menu if it is out of range.
     */
    private int longClickPos = 0;
    private boolean configChangeInProcess = false;
    /**
     * Carries UI state from onRetainNonConfigurationInstance to the next instance's onCreate; only
     * adapter, version, entities, room and longClickPos are read back there.
     */
    private class SaveDataObject {
        PortalEntityListAdapter adapter;
        String version;
        PortalEntity entities[] = new PortalEntity[0];
        dialogPIN pinDialog;
        boolean logoutDialogVisible;
        PortalEntity room;
        int longClickPos;
    }
    /**
     * Runs on the thread that created the activity, so the view changes here are on the UI thread.
     * The catch logs any failure instead of letting it escape the message loop.
     */
    final Handler message_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Although listed first, default only runs for message codes that match no
                    // case below; any such message triggers a full reload of the room list.
                    default:
                        entities = CATIApp.GetMyRooms();
                        adapter.setPortalEntityList(entities);
                        searchingDialog.setVisibility(View.INVISIBLE);
                        // An empty room list shows the "not found" panel; a non-empty one hides it
                        // and, after a successful create, closes the confirmation alert.
                        if (entities.length == 0) notFound.setVisibility(View.VISIBLE);
                        else {
                            notFound.setVisibility(View.INVISIBLE);
                            if (removeRoomDialog)
                                removeDialog(DIALOG_ALERT_ADD_ROOM);
                        }
                        break;

                    // Only records the success; the alert is closed later by the default branch
                    // once the refreshed list is non-empty.
                    case AppMessageID.CREATE_ROOM_SUCCEEDED:
                        removeRoomDialog = true;
                        break;

                    case AppMessageID.ENTITY_UPDATE:
                        PortalEntity newMy = (PortalEntity) msg.obj;
                        // Updates are matched to the user by display name, not by id, and only a
                        // match refreshes the header.
                        if (newMy.getDisplayName().equals(myEntity.getDisplayName())) {
                            myEntity = (PortalEntity) msg.obj;
                            setMyDetails();
                        }
                        break;

                    case AppMessageID.KILL_APPLICATION:
                        clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
                        // Ends this activity when the application broadcasts its shutdown.
                        finish();
                        break;

                    // On failure the "Room added" alert is closed straight away.
                    case AppMessageID.CREATE_ROOM_FAILED:
                        removeDialog(DIALOG_ALERT_ADD_ROOM);
                        break;
                }
            } catch (Exception Ex) {
                clsUtil.DebugError(TAG, "handleMessage() :" + Ex.toString());
            }
        }
    };


    /**
     * Fills the header views from myEntity, falling back to clsGlobal.myInformation when nothing
     * has been set yet.
     */
    private void setMyDetails() {
        try {
            if (myEntity == null)
                myEntity = clsGlobal.myInformation;
            ImageView imgIcon = (ImageView) findViewById(R.id.icon);
            TextView textName = (TextView) findViewById(R.id.name);
            TextView textExtension = (TextView) findViewById(R.id.extension);
            TextView textEmail = (TextView) findViewById(R.id.email);
            TextView textTenant = (TextView) findViewById(R.id.tenant);
            imgIcon.setImageBitmap(myEntity.getIcon(getApplicationContext()));
            imgIcon.refreshDrawableState();
            textName.setText(myEntity.getDisplayName());
            textExtension.setText(myEntity.getExtension());

            LinearLayout layoutEmail = (LinearLayout) findViewById(R.id.EmailLayout);
            LinearLayout layoutTenant = (LinearLayout) findViewById(R.id.TenantLayout);

            String strEmail = myEntity.getEmail();
            String strTenant = myEntity.getTenant();

            // A null email or tenant hides its row with INVISIBLE, which keeps the row's space in
            // the layout rather than collapsing it.
            if (strEmail != null) {
                textEmail.setText(strEmail);
                layoutEmail.setVisibility(View.VISIBLE);
            } else {
                layoutEmail.setVisibility(View.INVISIBLE);
            }

            if (strTenant != null) {
                textTenant.setText(myEntity.getTenant());
                layoutTenant.setVisibility(View.VISIBLE);
            } else {
                layoutTenant.setVisibility(View.INVISIBLE);
            }
        } catch (Exception Ex) {
            clsUtil.DebugError(TAG, "setMyDetails() : " + Ex.toString());
        }
    }

    @Override
    public void PinDialogCancel() {
        return;
    }

    @Override
    public void PinDialogOkay(Context mContext, Object portalEntity, String strPIN) {

        if (CATIApp.SOAPDirect_CreateRoomPIN(null, null, room.getId(), strPIN, room))
            room.setHasPin(true);
        else {
            msgDialog = new dialogMessage(UIRooms.this, "방의 PIN 을 생성하지 못했습니다!");
        }
        CATIApp.StartPortalUpdates();
        CATIApp.StartMyRoomsUpdates(clsGlobal.myInformation, "");
        return;
    }

    /**
     * Back does not close the activity directly; it shows the logout dialog.
     */
    @Override
    public void onBackPressed() {
        // ask for logout on back press
        logoutDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.rooms);
            CATIApp = (ApplicationCATI) getApplication();
            CATIApp.WideMessageHandler_Add(TAG, message_handler);
            searchingDialog = (LinearLayout) findViewById(R.id.Searching);
            searchingDialog.setVisibility(View.VISIBLE);
            notFound = (LinearLayout) findViewById(R.id.NotFound);
            notFound.setVisibility(View.INVISIBLE);
            // Built once here and reused by the PIN menu entry; this activity is passed as the
            // callback, so PinDialogOkay and PinDialogCancel receive the result.
            pinDialog = new dialogPIN(UIRooms.this, this, null, "");
            logoutDialog = new dialogLogout(UIRooms.this, CATIApp);
            listRooms = (ListView) findViewById(R.id.List);
            listRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(UIRooms.this, UIRoomDetails.class);
                    // The position indexes the activity's entities array, which the handler keeps
                    // in step with the adapter's list.
                    intent.putExtra("entity", entities[position]);
                    startActivity(intent);
                }
            });

            listRooms.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    longClickPos = position;
                    room = entities[position];
                    // room action menu
                    removeDialog(AppMessageID.LONG_CLICK_DIALOG);
                    showDialog(AppMessageID.LONG_CLICK_DIALOG);
                    return true;
                }
            });

            // Non-null only when this instance replaces one destroyed by a configuration change,
            // holding the object returned from onRetainNonConfigurationInstance.
            SaveDataObject saveData = (SaveDataObject) getLastNonConfigurationInstance();

            if (saveData != null) {

                adapter = saveData.adapter;
                portalVersion = saveData.version;
                // Clears the flag that the previous instance set in
                // onRetainNonConfigurationInstance.
                configChangeInProcess = false;
                entities = saveData.entities;
                room = saveData.room;
                longClickPos = saveData.longClickPos;

                if (entities.length > 0)
                    searchingDialog.setVisibility(View.INVISIBLE);

                // Unlike a fresh start, the header is drawn from the application's current entity
                // rather than the global one.
                myEntity = CATIApp.GetMyEntity();
                setMyDetails();

                listRooms = (ListView) findViewById(R.id.List);
                listRooms.setAdapter(adapter);


            } else {
                setMyDetails();
                // Fetched once per fresh start and retained afterwards; the long-press menu
                // compares it with "1.0".
                portalVersion = CATIApp.SOAP_getPortalVersion(null, null);
                // Until the first refresh arrives, the list holds one entry, the user's own
                // record, so the own room can be shown at once.
                entities = new PortalEntity[1];
                entities[0] = clsGlobal.myInformation;
                adapter = new PortalEntityListAdapter(this, true, clsGlobal.myInformation.getTenant(), entities);
                listRooms.setAdapter(adapter);
                searchingDialog.setVisibility(View.INVISIBLE);

            }
        } catch (Exception Ex) {
            clsUtil.DebugError(TAG, "onCreate() : " + Ex.toString());
        }
    }

    /**
     * Local dialog ids for the add-room form and its success alert; 12006 is the progress dialog
     * shown while a room is created.
     */
    private final int DIALOG_ADD_ROOM = 12001;
    private final int DIALOG_ALERT_ADD_ROOM = 12002;

    @Override
    protected Dialog onCreateDialog(int id) {


        Dialog dialog = null;
        switch (id) {
            case AppMessageID.LONG_CLICK_DIALOG: {

                String strJoinConference = getString(R.string.general_joinroom_button);

                String[] menuItemsFull = null;
                String[] menuItemsRestricted = null;
                String[] menuItems;

                if (entities != null) {
                    if (longClickPos < entities.length) {

                        // Reads the room again from longClickPos so that a menu rebuilt after a
                        // configuration change still targets the retained row.
                        room = entities[longClickPos];

                        String strRoomLock;
                        String strRoomPIN;

                        if (room.isLocked())
                            strRoomLock = getString(R.string.general_unlock_button);
                        else
                            strRoomLock = getString(R.string.general_lock_button);

                        if (room.hasPin())
                            strRoomPIN = getString(R.string.general_clearpin_button);
                        else
                            strRoomPIN = getString(R.string.general_setpin_button);

                        boolean adminVersion = true;
                        boolean myRoom = false;

                        // A portal that reports version "1.0" is treated as lacking admin support.
                        if (portalVersion.equals("1.0")) adminVersion = false;

                        // The pressed room is the user's own when its id equals the application
                        // entity's id.
                        myRoom = room.getId().equals(CATIApp.GetMyEntity().getId());

                        menuItemsFull = new String[]{strJoinConference, strRoomLock, strRoomPIN};

                        menuItemsRestricted = new String[]{strJoinConference, strRoomLock, strRoomPIN};


                        if (adminVersion || myRoom)
                            menuItems = menuItemsFull;
                        else
                            menuItems = menuItemsRestricted;

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

                        alertBuilder.setTitle(room.getDisplayName());

                        alertBuilder.setItems(menuItems, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Indexes follow the menu array: 0 is join, 1 toggles the lock, 2
                                // toggles the PIN. Index 0 reaches the default branch, which
                                // places the call.
                                switch (which) {
                                    case 1:
                                        if (room.isLocked()) {
                                            // The lock state is toggled against the room's current
                                            // flag, and the local flag only changes after the SOAP
                                            // call returns true; failure shows a message instead.
                                            if (CATIApp.SOAPDirect_UnLockRoom(null, null, room.getId(), room))
                                                room.setLocked(false);
                                            else {
                                                msgDialog = new dialogMessage(UIRooms.this, "잠금상태를 해제하지 못했습니다!");
                                            }
                                        } else {
                                            if (CATIApp.SOAPDirect_LockRoom(null, null, room.getId(), room))
                                                room.setLocked(true);
                                            else {
                                                msgDialog = new dialogMessage(UIRooms.this, "방을 잠그지 못했습니다.");
                                            }
                                        }
                                        // Both update loops restart after either outcome, so the
                                        // list is reloaded from the portal rather than relying on
                                        // the local flag alone.
                                        CATIApp.StartPortalUpdates();
                                        CATIApp.StartMyRoomsUpdates(clsGlobal.myInformation, "");
                                        break;
                                    case 2:
                                        if (room.hasPin()) {
                                            if (CATIApp.SOAPDirect_RemoveRoomPIN(null, null, room.getId(), room))
                                                room.setHasPin(false);
                                            else {
                                                msgDialog = new dialogMessage(UIRooms.this, "방의 PIN 을 해제하지 못했습니다.");
                                            }
                                        } else {
                                            // Setting a PIN is asynchronous: the dialog's confirm
                                            // button calls PinDialogOkay, which does the SOAP call
                                            // and restarts the updates itself.
                                            pinDialog.showPopUp(room, room.getRoomPin(), true);
                                        }
                                        CATIApp.StartPortalUpdates();
                                        CATIApp.StartMyRoomsUpdates(clsGlobal.myInformation, "");
                                        break;

                                    case 3:     // Add Room
                                        removeDialog(AppMessageID.LONG_CLICK_DIALOG);
                                        showDialog(DIALOG_ADD_ROOM);
                                        break;

                                    default:
                                        // A full room is not called; the user gets a message and
                                        // the menu is dropped, so the next long press rebuilds it.
                                        if (room.getRoomStatus() == PortalEntity.RoomStatus.FULL) {
                                            msgDialog = new dialogMessage(UIRooms.this, getString(R.string.message_roomstatus_isfull));
                                            removeDialog(AppMessageID.LONG_CLICK_DIALOG);
                                            return;
                                        }

                                        CATIApp.callUser(
                                            UIRooms.this,
                                            room,
                                            enumVar.enumCallType.MY_CONFERENCE,
                                            enumVar.ActivityType.ROOM_DETAILS);

                                }
                                return;
                            }
                        });
                        alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                // Back removes the cached menu so it is rebuilt next time;
                                // returning false leaves the event to the default handling, which
                                // still closes the dialog.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    removeDialog(AppMessageID.LONG_CLICK_DIALOG);
                                }
                                return false;
                            }
                        });

                        dialog = alertBuilder.create();
                    }
                }
                break;
            }

            // Progress dialog shown while a room is being created; both the success alert's OK
            // button and the failure path remove it.
            case 12006: {
                dialog = new dialogProgressCustom(UIRooms.this);
                ((dialogProgressCustom) dialog).setMessage("Adding Room...");
                break;
            }


            case DIALOG_ALERT_ADD_ROOM: {
                dialog = new AlertDialog.Builder(UIRooms.this)

                    .setTitle("Room added")

                    .setPositiveButton(getString(R.string.general_ok_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Dropping the progress dialog here covers the case where it is still
                            // registered when the alert is confirmed.
                            removeDialog(12006);
                        }
                    })

                    .create();
                break;
            }


            case DIALOG_ADD_ROOM: {

                LayoutInflater factory = LayoutInflater.from(this);
                final View addRoomView = factory.inflate(
                    R.layout.add_room, null);

                AlertDialog.Builder dialogAddRoom = new AlertDialog.Builder(this)
                    .setTitle("Add Room")
                    .setView(addRoomView)
                    .setPositiveButton(getString(R.string.general_ok_button),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface,
                                                int which) {

                                // The form values are read on the UI thread and captured as final
                                // strings, so the worker thread never touches views.
                                final String bName = ((TextView) addRoomView.findViewById(R.id.name)).getText().toString();
                                final String bExtension = ((TextView) addRoomView.findViewById(R.id.extension)).getText().toString();

                                // The progress dialog appears before the thread starts and stays
                                // until the result is handled.
                                showDialog(12006);

                                new Thread(new Runnable() {
                                    public void run() {
                                        // The SOAP call runs off the UI thread; its result is then
                                        // handed back with runOnUiThread because dialogs may only
                                        // be changed on the UI thread.
                                        final clsHttpUtil.DirectSoapResult result = CATIApp.SOAP_createRoom(null, null, bName, bExtension, false);

                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (result.isSuccess) {

                                                    // On success the progress and form dialogs are
                                                    // removed and the confirmation alert shown; the form
                                                    // is removed so the next add starts with empty
                                                    // fields.
                                                    removeDialog(12006);
                                                    removeDialog(DIALOG_ADD_ROOM);
                                                    showDialog(DIALOG_ALERT_ADD_ROOM);

                                                } else {
                                                    removeDialog(12006);
                                                    removeDialog(DIALOG_ALERT_ADD_ROOM);
                                                    msgDialog = new dialogMessage(UIRooms.this, "새로운 방을 만들지 못했습니다!");
                                                }
                                            }
                                        });
                                    }
                                }).start();

                                return;
                            }
                        })
                    .setNegativeButton(getString(R.string.general_cancel_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                // Cancel removes the cached form so its text is not kept for the
                                // next time.
                                removeDialog(DIALOG_ADD_ROOM);
                            }
                        });

                dialog = dialogAddRoom.create();
                break;
            }

        }
        return dialog;
    }


    @Override
    protected void onDestroy() {
        // Only the my-rooms handler and portal updates are stopped here; entity updates are
        // stopped in onPause.
        super.onDestroy();
        clsUtil.DebugMessage(TAG, "onDestroy");
        CATIApp.setMyRoomsHandler(null);
        CATIApp.StopPortalUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        clsUtil.DebugMessage(TAG, "onPause");

        // Stopping the updates and clearing the handler keeps refresh messages from reaching the
        // activity while it is not in the foreground; onResume restarts all three.
        CATIApp.StopEntityUpdates();
        CATIApp.setMyRoomsHandler(null);
        CATIApp.StopPortalUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clsUtil.DebugMessage(TAG, "onResume");

        PortalEntity entity = new PortalEntity();
        String status = new String("");

        // During a call no updates are started, so the list is not refreshed until a later resume
        // with no call in progress.
        if (!CATIApp.CallInProgress()) {

            // Entity updates follow myEntity, which ENTITY_UPDATE messages replace when the
            // display name matches.
            CATIApp.StartEntityUpdates(myEntity);
            CATIApp.setMyRoomsHandler(message_handler);
            CATIApp.StartPortalUpdates();
            CATIApp.StartMyRoomsUpdates(clsGlobal.myInformation, "");

            // The panel is hidden again at each resume; the next refresh shows it if the list
            // comes back empty.
            notFound.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Save UI state changes during orientation change
        SaveDataObject saveData = new SaveDataObject();
        saveData.adapter = adapter;
        saveData.version = portalVersion;
        saveData.entities = entities;
        saveData.pinDialog = pinDialog;
        // Records the visibility flag that dialogLogout exposes, together with the other retained
        // state.
        saveData.logoutDialogVisible = logoutDialog.isVisible;
        saveData.room = room;
        saveData.longClickPos = longClickPos;

        // Set while the activity is being torn down for the change; the new instance clears it in
        // onCreate.
        configChangeInProcess = true;

        return (saveData);
    }

}

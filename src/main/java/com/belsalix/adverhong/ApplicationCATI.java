/*
 * Binds a native video-conferencing client library, loaded in the static block and driven through
 * native methods, to the portal's SOAP user, guest and company-info services. Screens register
 * Android Handlers, either one per purpose or by name in a shared broadcast map. The class posts
 * Message objects to them as native callbacks and SOAP responses arrive. Outgoing portal calls
 * build an XML request body and either start an async clsHttp4User, clsHttp4Guest or
 * clsHttp4CCservice task, whose result returns through the callbackSOAP, callbackSOAP4Guest or
 * callbackCCAPI listener, or run a blocking direct request. Handlers, login and call flags, the
 * current conference entity and the cached contact, search, room and participant lists are static,
 * so every instance shares them. A typical flow is initialize, login, then callUser, which may ask
 * for a room PIN before joinConference picks a progress dialog and sends the join.
 */
package com.belsalix.adverhong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belsalix.ccservice.clsCCServiceEntity;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.VidyoOutMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4CCservice;
import com.belsalix.soaplib.clsHttp4Guest;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.soaplib.enumCCAction;
import com.belsalix.soaplib.enumUserAction;
import com.belsalix.soaplib.infCCAPI;
import com.belsalix.soaplib.infUserAPI;
import com.belsalix.variable.RVar;
import com.belsalix.vidyo.BackgroundCheck;
import com.belsalix.vidyo.Initialize;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.WebProxyEntity;
import com.belsalix.vidyo.classVar;
import com.belsalix.vidyo.enumVar;
import com.vidyo.LmiDeviceManager.LmiDeviceManagerCameraInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Extends Application, so system services, resources and getBaseContext are available here. Most
 * fields below are static, so instances built with either constructor read and write the same
 * handlers, flags and caches.
 */
public class ApplicationCATI extends Application{

    public final static String TAG = "ApplicationCATI";

     /**
      * Page size for every search filter built in this class. In OnSearchMyContacts a page shorter
      * than this marks the last page of contacts.
      */
     public static final int SearchLimit = 50;
	/**
	 * msgHandler is set by the Handler constructor or setHandler and is the target of messageBox;
	 * adverMessageHandler is set by setAdverMessageHandler and used only by
	 * sendAdverMessageHandler.
	 */
	static Handler adverMessageHandler = null;
	static Handler msgHandler = null;
    /**
     * Context used for dialogs, strings and the secure ANDROID_ID lookup. EndConference and the
     * progress-dialog callback cast it to Activity, so it must hold an Activity when those run.
     */
    private static Context mainContext;

    /**
     * Per-purpose Handler slots. Each setter overwrites its single slot, and each matching send
     * method posts to whatever the slot holds at that moment. dialogMsgHandle and
     * conferenceMessageHandle have no setter in this class.
     */
    static Handler dialogMsgHandle = null;
    static Handler conferenceMessageHandle = null;
    static Handler roomParticipantsHandle = null;
    static Handler ContactHandle = null;
    static Handler searchHandle = null;
    static Handler memberRoomsHandle = null;
    static Handler myRoomsHandle = null;
    static Handler myRoomsDetailHandle = null;
    static Handler joinFailedMsgHandle = null;
    static Handler backgroundCheckHandle = null;
    static Handler webProxyUpdateHandle = null;
    static Handler networkUpdateHandle = null;
    static Handler loginMessageHandle = null;
    static Handler entityHandle = null;
    static Handler guestLinkHandle = null;
    static Handler ActivityDialogHandle = null;
    static Handler ContactUpdateHandle = null;

    // Global variables
    private static enumVar.ActivityType preCallActivity;
    /**
     * Current user's entity; GetMyEntity creates an empty PortalEntity here when nothing was set
     * through setMyEntity.
     */
    private static PortalEntity myEntity;
	/**
	 * PIN of the most recent join attempt, written by joinConference (empty string when none was
	 * given) and by joinIPC.
	 */
	static private String  roomPin = null;
	private static PortalEntity conferenceEntity;  // entity of the conference currently joined, if any
    /**
     * PIN that goes with conferenceEntity; joinConference sets it and EndConference resets it to
     * an empty string.
     */
    private static String conferenceEntityRoomPIN;
    //

    // Internal Management
    private static classVar.RecordHandler roomParticipants;

    /**
     * Contact list cache, replaced on the first page of a contact search and grown by AddContacts
     * on later pages.
     */
    private static classVar.RecordHandler contacts;

    /**
     * Search result cache. ClearSearch marks it empty with start and end cache indexes of -1;
     * OnSearch sets them to 0 and page length minus one.
     */
    private static classVar.RecordHandler listSearchRecords;

    /**
     * Rooms owned by the user. IsMyRoom matches against it, onMyAccount seeds it with only the
     * account entity, and a MYROOM search by entity ID replaces it.
     */
    private static classVar.RecordHandler myRooms;

    /**
     * Rooms returned by a non-MYROOM search by entity ID, for example from
     * StartMemberRoomsUpdates.
     */
    private static classVar.RecordHandler memberRooms;
    // Status
	static private boolean loggedIn = false;						// false once logged out
    /**
     * Set by Vidyo_Login to the server address it was given, without the http or https prefix.
     */
    private static String portalName = "";
	static private boolean callInProgress = false;							// call in progress
    /**
     * Returned by NativeConferenceInProgress; no method in this class assigns it after the initial
     * false.
     */
    private static boolean nativeLayer_conferenceInProgress = false;

    /**
     * Becomes true once getSettings has run; the camera, speaker and microphone getters call
     * getSettings only while it is false.
     */
    private static boolean settingsRead = false;

    /**
     * The current state and its failure reason always change together in setAppState, which also
     * broadcasts the new state.
     */
    private static enumVar.AppStates curAppState = enumVar.AppStates.UNKNOWN;
    private static enumVar.AppStateFailures curAppStateFailure = enumVar.AppStateFailures.NONE;
    /**
     * Stored and read through setAppInitState and getAppInitState only.
     */
    private static enumVar.AppInitStates curInitState = enumVar.AppInitStates.UNKNOWN;
    /**
     * The running Initialize task. It is kept while the state is INITIALIZING so
     * startAppInitialization will not start a second one, and setAppState drops it on any other
     * state.
     */
    private static AsyncTask<Initialize.Arguments, Integer, Initialize.Arguments> initializerAsyncTask = null;

    //
    // Interface to Activity
    //
    public interface ActivityFactory {
        /**
         * Implemented by the UI layer; restartPreCallActivity calls it with mainContext and the
         * activity type recorded in preCallActivity.
         */
        void startApplicationActivity(Context thisActivity,
                enumVar.ActivityType activity);

    }

    /**
     * Set by setCallback. While it and dialogMsgHandle are both null, restartPreCallActivity does
     * nothing but log.
     */
    static ActivityFactory ActivityFactorycallback_;

    //
    // Special processing logic flags
    //
    public static boolean guestLinkActive = false;
    public static boolean normalActive = false;

    // Incoming call flag
    static boolean callIncomingCall = false;

    // Callback when pin dialog completed
    static dialogPIN.Callback4PinDialog savedPinCallback = null;
    /**
     * Entity waiting for a PIN. callUser sets it when it opens the PIN dialog and clears it for a
     * join without a PIN, so joinFailedCallback knows whether it can reopen the dialog.
     */
    private static PortalEntity savedJoinEntity = null;
    // Link holder
    static Object conferenceClass = null;

    // WideMessageHandlerMap
    private static Map<String, Handler> WideMessageHandler = new HashMap<>();

    // Wifi manager
    private WifiManager wifiManager;

    private LmiDeviceManagerCameraInfo cameraInfo = null;
    /**
     * Shared zero-length array used to build empty record handlers; the Clear methods pass it to
     * update.
     */
    private PortalEntity[] emptyEntities = new PortalEntity[0];

    /**
     * PIN dialog listener used by callUser. A PIN that matches the entity's own room PIN starts
     * the join, and anything else reopens the dialog, so the user is asked again until a match or
     * a cancel. Cancel does nothing.
     */
    dialogPIN.Callback4PinDialog CompletePinDialog = new dialogPIN.Callback4PinDialog() {
        @Override
        public void PinDialogOkay(Context mContext,
                Object 				entityObject,
                String 				roomPIN) {
        	
        	// entityObject is the entity given to showPinDialog; the cast throws if anything other
        	// than a PortalEntity is passed in.
        	PortalEntity bEntity = (PortalEntity) entityObject;
       
	        // The check is local against the PIN stored on the entity and ignores case; for
	        // example, a stored "ab12" accepts "AB12". The matching PIN is then also sent with the
	        // join request.
	        if (bEntity.getRoomPin().equalsIgnoreCase(roomPIN)){
	            // A false result means the join request could not be started, and the join-failed
	            // handler gets JOIN_FAILED with no payload.
	            boolean join = joinConference(bEntity, enumVar.enumCallType.CONFERENCE, roomPIN);
	            if (join == false){
	                //connection failed
	                sendJoinFailedHandler(AppMessageID.JOIN_FAILED, null);
	            }
	        }else{
	            //display pin dialog to get correct pin
	        	
	        	PortalDialog.showPinDialog (mContext, bEntity, CompletePinDialog, false);
	        }
        }

        @Override
        public void PinDialogCancel() {

        }
    };

    /**
     * Alternative PIN listener. It joins with whatever PIN was typed, with no local comparison,
     * and reports a failure to the activity dialog handler rather than to the join-failed handler.
     * Its IPC method is empty.
     */
    PortalDialog.PinDialogInterface OnPinDialogComplete = new PortalDialog.PinDialogInterface() {
        @Override
        public void OnPinDialogComplete(PortalEntity bEntity, String roomPIN) {

            boolean join = joinConference(bEntity, enumVar.enumCallType.CONFERENCE, roomPIN);
            if (join == false){
                //connection failed
                sendActivityDialogHandle(AppMessageID.JOIN_FAILED, null);
            }
        }

        @Override
        public void OnPinDialogCompleteIPC(PortalEntity bEntity, String roomPIN) {

        }
    };

    /**
     * Listener for IPC PIN entry. Only the IPC method acts: it hands the entity and PIN to
     * joinIPC, which first checks that no phone call is active.
     */
    PortalDialog.PinDialogInterface OnPinDialogCompleteIPC = new PortalDialog.PinDialogInterface() {
        @Override
        public void OnPinDialogComplete(PortalEntity bEntity, String roomPIN) {

        }

        @Override
        public void OnPinDialogCompleteIPC(PortalEntity bEntity, String roomPIN) {

            joinIPC(bEntity, roomPIN);
        }
    };

    /**
     * Last participant count seen by CallbackParticipantsChanged, compared with each new count to
     * choose the enter or exit sound. Unlike most state here it is per instance.
     */
    private int NumberOfParticipantsInMyRoom = 0;

    /**
     * Closes the progress dialog registered under CATI_ProgressDialogDirectCall through
     * Activity.removeDialog, whichever dialog the callback was shown for; mainContext must be an
     * Activity.
     */
    CATIProgressDialog.Callback CatiProgressDialogCallback = new CATIProgressDialog.Callback(){

        @Override
        public void CATIProgressDialogClose() {

            ((Activity) mainContext).removeDialog(AppMessageID.CATI_ProgressDialogDirectCall);
        }
    };

    public boolean isHttps = false;

    /**
     * Default company-info listener, used when a caller passes a null callback. Every method is
     * empty, so async results delivered to it are not passed on.
     */
    private infCCAPI callbackCCAPI = new infCCAPI(){

        @Override
        public void onRequestReady() {

        }

        @Override
        public void onRequestStart(enumCCAction UserAction) {

        }

        @Override
        public void onRequestEnd(enumCCAction UserAction, boolean isSuccess) {


        }

        @Override
        public void onRequestCancel(enumCCAction UserAction) {


        }

        @Override
        public void onResponseError(enumCCAction UserAction, String ErrorMessage) {

        }

        @Override
        public void onRequestError(enumCCAction UserAction, int ErrorCode, String ErrorMessage) {

        }

        @Override
        public void onResponseCompnayInfo(boolean isSuccess, clsCCServiceEntity.CompanyEntity[] companyEntity) {

        }

        @Override
        public void onResponseUserInfo(boolean isSuccess, clsCCServiceEntity.UserEntity[] userEntity) {

        }
    };

    /**
     * Default listener for portal user API tasks. It turns responses into cache updates and
     * Handler messages, and the SOAP wrappers fall back to it when given a null callback.
     */
    private infUserAPI callbackSOAP = new infUserAPI(){
        @Override
        public void onRequestReady() {

        }

        @Override
        public void onRequestStart(enumUserAction UserAction) {

        }

        @Override
        public void onRequestEnd(enumUserAction UserAction, boolean isSuccess) {

        }

        @Override
        public void onRequestCancel(enumUserAction UserAction) {
            // A cancelled request reaches every named Handler, with no payload.
            WideMessageHandler_Send (AppMessageID.CATISOAP_RequestCancel, null);
        }

        @Override
        public void onResponseError(enumUserAction UserAction, String ErrorMessage) {
            // Response errors reach every named Handler with no payload; the error text is not
            // forwarded.
            WideMessageHandler_Send (AppMessageID.CATISOAP_RequestError, null);
        }

        @Override
        public void onRequestError(enumUserAction UserAction, int ErrorCode,
                String ErrorMessage) {
  com.belsalix.library.clsUtil.DebugError(TAG, "onRequestError() : " + UserAction.toString());

            // Request errors are broadcast with the numeric error code as the message object.
            WideMessageHandler_Send (AppMessageID.CATISOAP_RequestError, ErrorCode);
        }

        @Override
        public void onLogIn(boolean isSuccess,
                            classVar.structLoginResponse LoginResponse) {

  com.belsalix.library.clsUtil.DebugInfo(TAG, LoginResponse.DebugString());

            try{
                // A non-empty pak is the only success test. An exception while reading the
                // response, such as a null pak, is logged and nothing is broadcast, so screens
                // waiting on login hear nothing.
                if (LoginResponse.pak.length() > 0){          //login success
                    WideMessageHandler_Send (AppMessageID.CATISOAP_LoginSuccess, null);
                }else{
                    WideMessageHandler_Send (AppMessageID.CATI_DialogLoginFailed, null);
                }
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "onLogin() : " + Ex.toString());
            }
        }

        @Override
        public void onLogOut() {

        }

        @Override
        public void onMyAccount(boolean isSuccess, PortalEntity myInformation) {
            // An empty id counts as failure. On success the account becomes
            // clsGlobal.myInformation and the only entry in myRooms, and both the entity handler
            // and the my-rooms handler get ENTITY_UPDATE.
            if (myInformation.id.length() > 0){          //success

                clsGlobal.myInformation = myInformation;
                PortalEntity[] myInfoEntities = new PortalEntity[1];
                myInfoEntities[0] = myInformation;
                // myRooms becomes a one-entry list, so IsMyRoom matches only the account entity
                // until a MYROOM search by entity ID replaces it.
                myRooms = new classVar.RecordHandler (myInfoEntities);
                sendEntityHandler (AppMessageID.ENTITY_UPDATE, clsGlobal.myInformation);
                sendMyRoomsHandler (AppMessageID.ENTITY_UPDATE, clsGlobal.myInformation);
  com.belsalix.library.clsUtil.DebugInfo (TAG, "Success get myAccount : " + myInformation.toString());

            }else{                                //failed
  com.belsalix.library.clsUtil.DebugError(TAG, "Failed get myAccount");
            }
        }

        @Override
        public void onJoinConference(boolean isSuccess) {

        }

        @Override
        public void OnGetPortalVersion(boolean isSuccess, String PortalVersion) {

            // Caches the version so SOAP_getPortalVersion can return it without a new request; an
            // empty reply leaves the cache as it was.
            if (PortalVersion.length()>0){
                clsGlobal.PortalVersion = PortalVersion;

            }
        }

        @Override
        public void OnSearchMyContacts(boolean isSuccess, int StartIndex, int totalCount, PortalEntity[] entities) {

            // A null reply empties the contact list. Either way the contacts handler gets UPDATE
            // at the end, once for every page received.
            if(entities!=null){
                if(entities.length >0){
                    // A page shorter than SearchLimit is the last one; only a full page leads to
                    // another request.
                    if(entities.length < SearchLimit){
                        //Last record
                        if(StartIndex == 0){
                            SetContacts (entities);
                        }else{
                            AddContacts (entities);
                        }
                    }else{
                        //Get more records
                        if(StartIndex == 0){
                            SetContacts (entities);
                        }else{
                            AddContacts (entities);
                        }
                        // A full page asks for the next one at StartIndex + 50. For example, 120
                        // contacts arrive as pages at 0 and 50, each with 50 records, then 20
                        // records at 100, which ends the chain.
                        Get_MyContacts (StartIndex+SearchLimit);
                    }
                }else{
                    // An empty page at index 0 means there are no contacts. An empty later page,
                    // as when the total is an exact multiple of 50, keeps the pages already
                    // gathered.
                    if(StartIndex == 0){
                        contacts = new classVar.RecordHandler (new PortalEntity[0]);
                    }
                }
            }else{
                contacts = new classVar.RecordHandler (new PortalEntity[0]);
            }
            sendContactsHandle (AppMessageID.UPDATE, null);

        }

        @Override
        public void OnLinkEndpoint(boolean isSuccess, String entityID) {

        }

        @Override
        public void OnGetParticipants(boolean isSuccess, PortalEntity[] entities) {

            // A null reply clears the participant list rather than keeping the previous one;
            // SetRoomParticipants also posts UPDATE.
            if (entities != null){
                SetRoomParticipants (entities);
            }else{
                SetRoomParticipants (new PortalEntity[0]);
            }

        }

        @Override
        public void onLeaveConference(boolean isSuccess) {

        }

        @Override
        public void OnSearch(boolean isSuccess, PortalEntity[] entities, clsHttp4User.Arguments args) {

            try{

                if (entities != null){
                    // The new handler replaces the old one, so only the latest page is held; the
                    // cache window fields are then set for that page.
                    if (listSearchRecords==null){
                        listSearchRecords = new classVar.RecordHandler(new PortalEntity[0]);
                    }
                    listSearchRecords = new classVar.RecordHandler(entities);
                    // Window fields for the page just received; for example, 50 of 230 matches
                    // gives numPortalRecords 230, startCacheIndex 0 and endCacheIndex 49.
                    listSearchRecords.numPortalRecords = args.total;
                    listSearchRecords.startCacheIndex = 0;
                    listSearchRecords.endCacheIndex = entities.length - 1;

                    // The search screen is told only when one is registered; a null reply below
                    // replaces the cache without telling anyone.
                    if(searchHandle !=null){
                        sendSearchHandleMessage (AppMessageID.UPDATE, null);
                    }
                }else{
                    listSearchRecords = new classVar.RecordHandler(new PortalEntity[0]);
                }

            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnSearch() : " +Ex.toString());
            }
        }

        @Override
        public void OnSearchByEntityID(boolean isSuccess,
                PortalEntity[] entities, clsHttp4User.Arguments args) {

            try {
                // SearchRoomType is the type passed to SOAP_searchByEntityID. MYROOM updates
                // myRooms, and any other value updates memberRooms.
                switch(args.SearchRoomType){
                case MYROOM:
                    if (entities != null){
                        if (myRooms == null){
                            myRooms = new classVar.RecordHandler(new PortalEntity[0]);
                        }
                        myRooms = new classVar.RecordHandler(entities);
                    }else{
                        myRooms = new classVar.RecordHandler(new PortalEntity[0]);
                    }

                    if(myRoomsHandle!=null){
                        sendMyRoomsHandler (AppMessageID.UPDATE, null);
                    }

                    if(myRoomsDetailHandle!=null){
                        // Each returned room is posted separately to the room-detail handler as
                        // ENTITY_UPDATE.
                        for (PortalEntity entity : entities) sendMyroomDetailsHandler (AppMessageID.ENTITY_UPDATE, entity);
                    }
                    break;

                default:
                    if (entities != null){
                        if(memberRooms==null){
                            memberRooms = new classVar.RecordHandler(new PortalEntity[0]);
                        }
                        memberRooms = new classVar.RecordHandler(entities);
                    }else{
                        memberRooms = new classVar.RecordHandler(new PortalEntity[0]);
                    }

                    if(memberRoomsHandle!=null){
                        sendMemberRoomsHandler (AppMessageID.UPDATE, null);
                    }
                    break;
                }

            } catch (Exception Ex) {
  com.belsalix.library.clsUtil.DebugError(TAG, "OnSearchByEntityID() : " +Ex.toString());
            }
        }

        @Override
        public void OnSearchByEmail(boolean isSuccess, PortalEntity[] entities, clsHttp4User.Arguments args) {

            try{
                if (entities != null){
                    if(listSearchRecords == null){
                        listSearchRecords = new classVar.RecordHandler (new PortalEntity[0]);
                    }
                    listSearchRecords = new classVar.RecordHandler (entities);
                    if(searchHandle != null){
                        sendSearchHandleMessage (AppMessageID.UPDATE, null);
                    }

                }else{
                    listSearchRecords = new classVar.RecordHandler (new PortalEntity[0]);
                }
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnSearchByEmail() : " +Ex.toString());
            }
        }

        @Override
        public void OnAddToMyContacts(String entityID, boolean isSuccess){

            try{
                // The contact list is reloaded from index 0 whatever the outcome. The
                // contact-update handler is then told which entity ID succeeded or failed.
                Get_MyContacts(0);
                if (isSuccess){
                    sendContactUpdateHandleMessage (AppMessageID.EntityUpdateAddSuccess, entityID);
                }else{
                    sendContactUpdateHandleMessage (AppMessageID.EntityUpdateAddFailed, entityID);
                }
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnRemoveFromMyContacts(String entityID, boolean isSuccess) {

            try{
                // As with adding, a fresh load of the whole contact list precedes the result
                // message.
                Get_MyContacts(0);
                if(isSuccess){
                    sendContactUpdateHandleMessage (AppMessageID.EntityUpdateRemoveSuccess, entityID);
                }else{
                    sendContactUpdateHandleMessage (AppMessageID.EntityUpdateRemoveFailed, entityID);
                }
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnRemoveFromMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnCreateRoom(boolean isSuccess, PortalEntity entity) {


        }

        @Override
        public void OnDirectCall(boolean isSuccess){
            // Only a failed direct call is reported, as JOIN_FAILED to the activity dialog
            // handler.
            if (!isSuccess)
                sendActivityDialogHandle(AppMessageID.JOIN_FAILED, null);
        }

        @Override
        public void OnLockRoom(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    // The room-detail handler gets a success or failure code with the entity.
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdateLockSuccess, entity);
                }else{
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdateLockFailed, entity);
                }
                // After a lock result, the user's rooms are fetched again with an empty query so
                // that room screens get the room's new state through OnSearchByEntityID.
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnUnlockRoom(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdateUnLockSuccess, entity);
                }else{
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdateUnLockFailed, entity);
                }
                // Same refresh as after locking: the MYROOM search runs again for the entity,
                // whether or not the unlock succeeded.
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnCreateRoomPIN(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdatePinCreateSuccess, entity);
                }else{
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdatePinCreateFailed, entity);
                }
                // Refreshes the rooms after a PIN change so the room's PIN state is read again
                // from the portal.
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnRemoveRoomPIN(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdatePinRemoveSuccess, entity);
                }else{
                    sendMyroomDetailsHandler (AppMessageID.RoomUpdatePinRemoveFailed, entity);
                }
                // The room list refresh follows the PIN removal result in the same way.
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

    };

    /**
     * Name of the first native library; both loadLibrary calls below must succeed before any
     * native method in this class can be used.
     */
    final static String VIDYOCLIENTAPP = "VidyoClientApp";
    static {
        // Runs once when the class is initialized. A library missing from the APK throws
        // UnsatisfiedLinkError here, before any instance exists.
        System.loadLibrary(VIDYOCLIENTAPP);
        System.loadLibrary("ndkCATI");

    }

    /** Forwards guest SOAP results to the registered handlers */
    private clsHttp4Guest.Callback4Guest callbackSOAP4Guest = new clsHttp4Guest.Callback4Guest() {

        @Override
        public void OnLogInAsGuest(boolean isLoginAsGuest, clsHttp4Guest.Arguments4GuestResult result) {
            // Only a successful guest login is forwarded, with the result object that
            // Vidyo_LoginAsGuest takes as its argument.
            if (isLoginAsGuest) {
                ApplicationCATI.this.WideMessageHandler_Send(AppMessageID.CATISOAP_LoginSuccessAsGuest, result);
            }
        }

        @Override
        public void OnLinkEndPointToGuest(clsHttp4Guest.Arguments4Return result) {
            // Only a Success code passes the guest result on to the broadcast Handlers; every
            // other code is dropped here.
            switch (result.ErrorCode) {
                case Success:
                    ApplicationCATI.this.WideMessageHandler_Send(AppMessageID.CATISOAP_GetEIDAsGuest, result);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void OnJoinConferenceAsGuest(clsHttp4Guest.Arguments4Return returnValue) {
            // Failure codes go out as the message object. WrongPinFault goes to every named
            // Handler, and the other failures go only to the guest-link handler; Success sends
            // nothing.
            switch (returnValue.ErrorCode) {
                case Success:
                    break;
                case NotlicensedFault:
                case GeneralFault:
                case InvalidArgumentFault:
                case SeatlicenseExpiredFault:
                    ApplicationCATI.this.sendGuestLinkHandle(AppMessageID.OPEN_GUESTLINK_FAILED, 3);
                    break;
                case WrongPinFault:
                    ApplicationCATI.this.WideMessageHandler_Send(AppMessageID.OPEN_GUESTLINK_FAILED, 6);
                    break;
                case ConferencelockedFault:
                    ApplicationCATI.this.sendGuestLinkHandle(AppMessageID.OPEN_GUESTLINK_FAILED, 4);
                    break;
                default:
                    ApplicationCATI.this.sendGuestLinkHandle(AppMessageID.OPEN_GUESTLINK_FAILED, 3);
                    break;
            }
        }

        @Override
        public void onRequestReady() {}

        @Override
        public void onRequestStart(clsHttp4Guest.enumGuestAction GuestAction) {}

        @Override
        public void onRequestEnd(clsHttp4Guest.enumGuestAction GuestAction, boolean isSuccess) {}

        @Override
        public void onRequestCancel(clsHttp4Guest.enumGuestAction GuestAction) {}

        @Override
        public void onResponseError(clsHttp4Guest.enumGuestAction GuestAction, String ErrorMessage) {}

        @Override
        public void onRequestError(clsHttp4Guest.enumGuestAction GuestAction, int ErrorCode, String ErrorMessage) {
            // Only a failed guest conference join is reported, as OPEN_GUESTLINK_FAILED with code
            // 9; errors on other guest actions are ignored.
            switch (GuestAction) {
                case guestJoinConference:
                    ApplicationCATI.this.WideMessageHandler_Send(AppMessageID.OPEN_GUESTLINK_FAILED, 9);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handle returned by the native Construct. Both initialize methods read 0 as failure.
     */
    long address;
    public ApplicationCATI() {
        address = 0;
    }

    /**
     * Also replaces the static msgHandler for every instance, which messageBox posts to.
     */
    public ApplicationCATI(Handler h){
        msgHandler = h;
        address = 0;
    }

    /**
     * Stores the activity factory and the conference activity class in static fields, so the last
     * call wins for all instances.
     */
    public void setCallback(ActivityFactory ActivityFactorycallback, Class<?> conferenceActivityClass) {

        ActivityFactorycallback_ = ActivityFactorycallback;
        conferenceClass = conferenceActivityClass;
    }

    /** CA certificates : copies the bundled certificate resource and returns its path, or null on failure */
    public static String writeCaCertificates(Context p_refContext) {
        // Result path, left null unless the copy finishes, so callers must treat null as failure.
        String v_CaCertFullName = null;
        try {
            /** Bundled CA certificates */
            InputStream v_InputStream = p_refContext.getResources().openRawResource(R.raw.ca_certificates);
            /** Copy files from resource to internal storage */
            File v_CaCertFileName = p_refContext.getFileStreamPath("ca-certificates.crt");
            // Opens for overwrite, so each call replaces any earlier copy of ca-certificates.crt
            // in the app's files directory.
            FileOutputStream v_FileOutputStream = new FileOutputStream(v_CaCertFileName);
            byte[] v_Buffer = new byte[1024];
            int v_Len = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the resource.
            while ((v_Len = v_InputStream.read(v_Buffer)) != -1) {
                v_FileOutputStream.write(v_Buffer, 0, v_Len);
            }
            /** Close file streams */
            v_InputStream.close();
            v_FileOutputStream.close();
            // Only reached after both streams close; any exception above skips this and the method
            // returns null.
            v_CaCertFullName = v_CaCertFileName.getPath();
        } catch(Exception ex) {
        }
        return v_CaCertFullName;
    }

    public Context getContext(){
        return mainContext;
    }

    /**
     * Besides storing the context, registers the two raw conference sound resources with
     * clsGlobal.
     */
    public void setContext(Context context){
        mainContext = context;
        //加入開會系統音效
        clsGlobal.init_SoundFile(context,new int[]{R.raw.confenter,R.raw.confexit});
    }

    public void setLoggedIn(boolean status){
        loggedIn = status;
    }

    public boolean checkLoginStatus(){
        return loggedIn;
    }
    public enumVar.AppStates getAppState(){
        return curAppState;
    }

    public String getPortalName(){
        return portalName;
    }

    public void setPortalName(String portal){
        portalName = portal;
    }

    public void setJoinFailedHandler(Handler joinFailedHandle) {
        joinFailedMsgHandle = joinFailedHandle;
    }

    /**
     * Posts msgID and msgObject to the join-failed Handler and does nothing when none is
     * registered. The other send methods below use the same obtain, setTarget and sendToTarget
     * steps with their own slot.
     */
    public void sendJoinFailedHandler(int msgID, Object msgObject){
        try{
            if(joinFailedMsgHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(joinFailedMsgHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendJoinFailedHandler() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendJoinFailedHandler() : " + Ex.toString());
        }
    }

    public void setRoomParticipantsHandler(Handler roomPHandler) {
        roomParticipantsHandle = roomPHandler;
    }

    public void sendRoomParticipantsHandler(int msgID, Object msgObject){
        try{
            if(roomParticipantsHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(roomParticipantsHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendRoomParticipantsHandler() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendRoomParticipantsHandler() : " + Ex.toString());
        }
    }

    public void setMyroomDetailsHandler(Handler myroomDetailsHandler) {
        myRoomsDetailHandle = myroomDetailsHandler;
    }

    public void sendMyroomDetailsHandler(int msgID, Object msgObject){
        try{
            if(myRoomsDetailHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(myRoomsDetailHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendMyroomDetailsHandler() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendMyroomDetailsHandler() : " + Ex.toString());
        }
    }

    public void setMyRoomsHandler(Handler rHandler) {
        myRoomsHandle = rHandler;
    }

    public void sendMyRoomsHandler(int msgID, Object msgObject){
        try{
            if(myRoomsHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(myRoomsHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendRoomsHandler() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendRoomsHandler() : " + Ex.toString());
        }
    }

    public void setEntityHandler(Handler entityHandler) {
        entityHandle = entityHandler;
    }

    public void sendEntityHandler(int msgID, Object msgObject){
        try{
            if(entityHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(entityHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendRoomsHandler() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendRoomsHandler() : " + Ex.toString());
        }
    }

    public void setContactUpdateHandler(Handler contactUpdateHandle) {
        ContactUpdateHandle = contactUpdateHandle;
    }

    public void sendContactUpdateHandleMessage(int msgID, Object msgObject){
        try{
            if(ContactUpdateHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(ContactUpdateHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendContactUpdateHandleMessage() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendContactUpdateHandleMessage() : " + Ex.toString());
        }
    }

    public void setSearchHandler(Handler searchHandler) {
        searchHandle = searchHandler;
    }

    /**
     * Unlike most senders this one has no null check; with no search handler set, sendToTarget
     * throws and the catch logs it. OnSearch and OnSearchByEmail check searchHandle before
     * calling.
     */
    public void sendSearchHandleMessage(int msgID, Object msgObject){
        try{
            Message msg = Message.obtain();
            msg.obj = msgObject;
            msg.setTarget(searchHandle);
            msg.what = msgID;
            msg.sendToTarget();
            clsUtil.DebugInfo(TAG, "sendSearchHandleMessage() msg : " + msg.what);
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendSearchHandleMessage() : " + Ex.toString());
        }
    }

    public void setMemberRoomsHandler(Handler memberRoomsHandler) {
        memberRoomsHandle = memberRoomsHandler;
    }

    /**
     * Also posts without a null check; OnSearchByEntityID checks memberRoomsHandle before calling
     * it.
     */
    public void sendMemberRoomsHandler(int msgID, Object msgObject){
        try{
            Message msg = Message.obtain();
            msg.obj = msgObject;
            msg.setTarget(memberRoomsHandle);
            msg.what = msgID;
            msg.sendToTarget();
            clsUtil.DebugInfo(TAG, "sendSearchByEntityHandleMessage() msg : " + msg.what);
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendSearchByEntityHandleMessage() : " + Ex.toString());
        }
    }

    public void setActivityDialogHandler(Handler activityDialogHandler) {
        ActivityDialogHandle = activityDialogHandler;
    }

    public void sendActivityDialogHandle(int msgID, Object msgObject){
        try{
            if(ActivityDialogHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(ActivityDialogHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendActivityDialogHandle() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendActivityDialogHandle() : " + Ex.toString());
        }
    }

    public void setLoginMessageHandler(Handler loginMsgHandle) {
        loginMessageHandle = loginMsgHandle;
    }

    public void sendLoginMessageHandler(int msgID, Object msgObject){
        try{
            if(loginMessageHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(loginMessageHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendLoginMessageHandler() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendLoginMessageHandler() : " + Ex.toString());
        }
    }
    public void setContactsHandler(Handler contactsHandler) {
        ContactHandle = contactsHandler;
    }

    public void sendContactsHandle(int msgID, Object msgObject){
        try{
            if(ContactHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(ContactHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendContactsHandle() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendContactsHandle() : " + Ex.toString());
        }
    }

    public void setWebProxyUpdateEventHandler(Handler webProxyHandler) {
        webProxyUpdateHandle = webProxyHandler;
    }

    public void sendWebProxyUpdateEventHandler(int msgID, Object msgObject){
        try{
            if(webProxyUpdateHandle != null){
                Message msg = Message.obtain();
                msg.obj = msgObject;
                msg.setTarget(webProxyUpdateHandle);
                msg.what = msgID;
                msg.sendToTarget();
                clsUtil.DebugInfo(TAG, "sendWebProxyUpdateEventHandler() msg : " + msg.what);
            }
        }
        catch (Exception Ex){
            clsUtil.DebugError(TAG, "sendWebProxyUpdateEventHandler() : " + Ex.toString());
        }
    }

    public void setBackgroundCheckHandler(Handler bgHandler){
        backgroundCheckHandle = bgHandler;
    }

    /**
     * Posts to the background check handler; setBackgroundTime uses it to send the chosen timeout.
     */
    public void updateBackgroundCheck(int msgId, Object msgObject){
        clsUtil.DebugMessage(TAG, "updateBackgroundCheck Begin");
        if (backgroundCheckHandle != null){
            Message msg = Message.obtain();
            msg.setTarget(backgroundCheckHandle);
            msg.what = msgId;
            msg.obj = msgObject;
            msg.sendToTarget();
        }
        clsUtil.DebugMessage(TAG, "updateBackgroundCheck End");
    }

    public void setAdverMessageHandler(Handler adverHandler) {
        adverMessageHandler = adverHandler;
    }
	
	public void sendAdverMessageHandler(int msgID, Object bObj){
		clsUtil.DebugMessage("ApplicationCATI", "sendAdverMessageHandler Begin");
		if (adverMessageHandler != null){
			Message bMsg = Message.obtain();
			bMsg.setTarget(adverMessageHandler);
			bMsg.what = msgID;
			bMsg.obj = bObj;
			bMsg.sendToTarget();
		}
		clsUtil.DebugMessage("ApplicationCATI", "sendAdverMessageHandler End");
	};
	
	public void setHandler(Handler h) {
		msgHandler = h;
	}

    public enumVar.AppInitStates getAppInitState() {
		return curInitState;
	}
    
    public void setAppInitState(enumVar.AppInitStates appInitState) {
        curInitState = appInitState;
    }
    
    /**
     * The one-argument form records the failure as UNKNOWN, not NONE.
     */
    public void setAppState(enumVar.AppStates appState) {
		setAppState(appState, enumVar.AppStateFailures.UNKNOWN);
	}

    /**
     * Stores state and failure, broadcasts APPLICATION_STATE with the new state to every named
     * Handler, then drops the initializer task reference unless the state is INITIALIZING.
     */
    public void setAppState(enumVar.AppStates appState, enumVar.AppStateFailures appStateFailure) {
		clsUtil.DebugMessage("ApplicationCATI", "setAppState Begin");
    	curAppState = appState;
    	curAppStateFailure = appStateFailure;
    	WideMessageHandler_Send(AppMessageID.APPLICATION_STATE, curAppState);
    	
        switch (curAppState) {
        case INITIALIZING:
            break;
        default:
            // Clearing the reference lets the next startAppInitialization start a fresh Initialize
            // task.
            initializerAsyncTask = null;
            break;
        }
        clsUtil.DebugMessage("ApplicationCATI", "setAppState End");
	}
    
    /**
     * A name maps to one Handler; adding a name that is already present replaces its Handler.
     * Returns true once the entry is stored.
     */
    public boolean WideMessageHandler_Add(String handleName, Handler handleID) {
    	boolean returnValue = false;
		try {
        	synchronized (WideMessageHandler) {
        		if(WideMessageHandler == null) return false;
    				if(WideMessageHandler.get(handleName) != null) {
    					WideMessageHandler.remove(handleName);
    				}
    				WideMessageHandler.put(handleName, handleID);
    				
    				returnValue = true;
        	} // synchronized
        
		} catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "WideMessageHandler_Add() : " + Ex.toString());
    	}
		return returnValue;
	}
    
    /**
     * Posts a separate Message with the same what and obj to every registered Handler. The loop
     * holds the map's lock, so adds and removes wait until it ends; an empty map sends nothing.
     */
    public void WideMessageHandler_Send(int msgID, Object msgObject) {
    	try {
    		Set set;
    		Iterator iter;
    		String keyValue;
    		Handler hwnd;
    		
    		if(WideMessageHandler.size() > 0) {
    			synchronized (WideMessageHandler) {
        			set = WideMessageHandler.entrySet();
        			iter = set.iterator();

    				while (iter.hasNext()) {
    					Map.Entry entry = (Map.Entry) iter.next();
    					keyValue = (String) entry.getKey();
    					hwnd = (Handler) entry.getValue();
    					if(hwnd != null) {
                    		Message msg = Message.obtain();
                            msg.obj = msgObject;
                            msg.setTarget(hwnd);
                            msg.what = msgID;
                            msg.sendToTarget();
                    	}
    					clsUtil.DebugInfo("ApplicationCATI", "WideMessageHandler_Send() [" + keyValue + "] : Send to [" + hwnd.toString() + "]");
    				}
    			} // synchronized
    		}
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "WideMessageHandler_Send() msgID = [" + msgID + "] : " + Ex.toString());
    	}
    }
    
    /**
     * Returns true only when the name was present and removed.
     */
    public boolean WideMessageHandler_Remove(String handleName) {
    	boolean returnValue = false;
        try {
        	synchronized (WideMessageHandler) {
        		if(WideMessageHandler == null) return false;
    				Object deleteHandler = WideMessageHandler.remove(handleName);
    				if(deleteHandler != null) returnValue = true;
    			}
        }catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "WideMessageHandler_Remove() : " + Ex.toString());
    	}
		return returnValue;
    }
    
    public void sendKillAppMessage() {
    	// Broadcasts KILL_APPLICATION with no payload to every named Handler.
    	WideMessageHandler_Send(AppMessageID.KILL_APPLICATION, null);
    }

    public enumVar.AppStateFailures getAppStateFailure() {
		return curAppStateFailure;
	}
    
    /**
     * Full startup: sets mainContext if unset, works out a device ID for logging, prepares the app
     * directories, then creates the native client. Returns true only when Construct gives a
     * non-zero handle.
     */
    public boolean initialize(Context bContext, String caFileName)
    {
    	boolean returnValue = false;
    	    	
    	// An earlier setContext value wins; bContext is used only when no context was stored.
    	if(mainContext == null) {
    		mainContext = bContext;
    	}
    	
    	final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String strDeviceID = tm.getDeviceId();
        // The device ID is only logged; when getDeviceId gives null, the secure ANDROID_ID setting
        // is tried instead.
        if(strDeviceID != null) {
        	clsUtil.DebugInfo("ApplicationCATI", "Using ANDROID_ID as MachineID : " + strDeviceID);
        }
        else {
        	// try to get ANDROID_ID of android device ID.
        	try {
        		clsUtil.DebugInfo("ApplicationCATI", "Try get ANDROID_ID as MachineID from Andorid.Provider.secure Information");
        		strDeviceID = android.provider.Settings.Secure.getString(mainContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        		
        		if(strDeviceID != null) {
        			clsUtil.DebugInfo("ApplicationCATI", "Using Andorid.Provider.secure.android_id as MachineID : " + strDeviceID);
        		}
        		else {
        			clsUtil.DebugInfo("ApplicationCATI", "Failed Andorid.Provider.secure.android_id as MachineID!!!!");
        		}
        	}
        	catch (Exception e) {
        		clsUtil.DebugError("ApplicationCATI", "ApplicationCATI.initialize() Error on Get device's ID from Andorid.Provider.secure.android_id.");
        	}
        }
        
        // A missing ID is logged and startup continues; nothing below depends on it.
        if(strDeviceID == null) {
        	clsUtil.DebugError("ApplicationCATI", "MachineID is NULL!!!");
        }
        
		// Each directory helper is tried on its own, so one failure does not stop the others.
		try {
		    clsUtil.getAndroidSDcardMemDir(bContext, "CATIConference");
		} catch(IOException e) {
			//Failed on getAppDir(SDCARD)
		}
		try {
			clsUtil.getAndroidInternalMemDir(bContext);
		} catch(IOException e) {
			//Failed on getAppDir(INTERNAL)
		}
		// If the cache directory cannot be prepared, the SD-card directory is tried again as a
		// fallback.
		try {
			clsUtil.getAndroidCacheDir(bContext);
		}
		catch (IOException e) {
			//Failed on getCacheDir()
    		try {
    			clsUtil.getAndroidSDcardMemDir(bContext, "CATIConference");
    		} catch(IOException e2) {
    			//Failed on getAppDir(SDCARD)
    		}
        }
        
		clsUtil.moveAppStrings2InternalMemory(bContext);
        // Debuggable builds get full native console logging and release builds none; the other
        // Construct arguments come from RVar and the given CA file name.
        if(clsUtil.isDebuggable(mainContext) == true) {
        	address = Construct(RVar.ApplicationClassPath, caFileName, RVar.logBaseName, RVar.logFileSize, RVar.logPath, RVar.dumpPath, enumVar.enumConsoleLogConfiguration.VIDYO_CLIENT_CONSOLE_LOG_CONFIGURATION_ALL.ordinal());
        }
        else {
        	address = Construct(RVar.ApplicationClassPath, caFileName, RVar.logBaseName, RVar.logFileSize, RVar.logPath, RVar.dumpPath, enumVar.enumConsoleLogConfiguration.VIDYO_CLIENT_CONSOLE_LOG_CONFIGURATION_NONE.ordinal());
        }
        // A zero handle leaves the result false.
        if( address != 0 )
        {
            returnValue = true;
        }
        
        return returnValue;
    }
    
    /**
     * Creates the native client without the device ID and directory steps. It needs mainContext
     * already set for the debuggable check, and any exception leaves the result false.
     */
    public boolean initialize(String caFileName)
    {
    	boolean returnValue = false;
    	
    	try {
	        if(clsUtil.isDebuggable(mainContext) == true) {
	        	address = Construct(RVar.ApplicationClassPath, caFileName, RVar.logBaseName, RVar.logFileSize, RVar.logPath, RVar.dumpPath, enumVar.enumConsoleLogConfiguration.VIDYO_CLIENT_CONSOLE_LOG_CONFIGURATION_ALL.ordinal());
	        }
	        else {
	        	address = Construct(RVar.ApplicationClassPath, caFileName, RVar.logBaseName, RVar.logFileSize, RVar.logPath, RVar.dumpPath, enumVar.enumConsoleLogConfiguration.VIDYO_CLIENT_CONSOLE_LOG_CONFIGURATION_NONE.ordinal());
	        }
	        if( address != 0 )
	        {
	            returnValue = true;
	        }
    	} catch(Exception e){
			//Failed on initialize SDK
		}
        
        return returnValue;
    }
   
    public void uninitialize()
    {
    	// Releases the native client through Dispose; the address field keeps its old value.
    	Dispose();
    }
    
    public void cameraSwitchCallback(String name) {
    	// Broadcasts the camera name as message 4 to every named Handler.
    	WideMessageHandler_Send(4, name);
    }
    
    /**
     * Starts the Conference activity. When no entity is given, the stored conferenceEntity is
     * used; mContext must be an Activity.
     */
    public void StartConference(Context mContext, PortalEntity joinEntity)
    {
    	clsUtil.DebugInfo("ApplicationCATI", "StartConference() Start");
    	try {
        	if(mContext != null) {
    			// A null joinEntity with no stored conference still starts the activity, with a
    			// null "entity" extra.
    			if(joinEntity == null && conferenceEntity != null) joinEntity = conferenceEntity; 
    			if(joinEntity != null) {
        		    clsUtil.DebugInfo("ApplicationCATI", "Conference Start with : " + joinEntity.getId() + "[" + joinEntity.getDisplayName() + "]");
    			}
    			Intent intentConference = new Intent(mContext, Conference.class);
    			intentConference.putExtra("entity", joinEntity);
    			((Activity)mContext).startActivity(intentConference);
    		}
    		else {
    			clsUtil.DebugError("ApplicationCATI", "StartConference() hasn't context to execute conference Acitivity.");
    		}
    	}
    	catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "StartConference() : " + Ex.toString());
    	}
    	clsUtil.DebugInfo("ApplicationCATI", "StartConference() End");
    }

    /**
     * The notice and the reset of clsGlobal.mCallType run later on the UI thread, while
     * conferenceEntity and its PIN are cleared at once on the calling thread.
     */
    public void EndConference() {
    	((Activity)mainContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String msgString = "";
				// Only the incoming and invite call types get the fixed notice; every other type
				// leaves msgString empty and shows nothing.
				switch(clsGlobal.mCallType) {
				case INCOMING_CALL:
				case INCOMING_CALLFROM:
				case INVITE_CALL:
				case INVITE_CALLFROM:
					msgString = "통화를 끊었습니다.";
					break;
				}
				if(msgString.length() > 0) {
					PortalDialog.showMessageBox(mainContext, AppMessageID.CATI_ProgressDialogDisconnectCall, msgString, false);
				}
				// Runs after the notice check, so the check above sees the call type from before
				// the reset.
				clsGlobal.mCallType = enumVar.enumCallType.NONE;
	    	}
    	});
    	
    	conferenceEntity = null;
    	conferenceEntityRoomPIN="";
    }
    
    /**
     * Posts what = 1 with the text under the "text" key in the Bundle to msgHandler, which must
     * already be set.
     */
    public void messageBox(String s)
    {
    	Bundle b = new Bundle();
		b.putString("text", s);
		
		Message m = Message.obtain();
        m.what = 1;
        m.setData(b);
        m.setTarget(msgHandler);
        m.sendToTarget();
    }
    
    public void callEndedCallback()
    {
		// Broadcasts message 0 with no payload to every named Handler.
		WideMessageHandler_Send(0, null);
    }
    
    public void callStartedCallback()
    {
    	clsUtil.DebugMessage("ApplicationCATI", "Call started received!");
		// Broadcasts message 3 with no payload.
		WideMessageHandler_Send(3, null);
    }

    /**
     * onCallFlag 0 shows a connecting dialog under the invite-conference id, and 1 one under the
     * incoming-call id; other values show no dialog. Message 7 is broadcast in every case.
     */
    public void CallbackIncomingCall(String invitingUser, final int onCallFlag) {
    	try {
    		clsUtil.DebugMessage("ApplicationCATI", "Incoming call received from user [" + invitingUser + "] onCallFlag : [" + onCallFlag + "]");
    		switch(onCallFlag) {
    		case 0:
    			PortalDialog.showConnectingDialog(
    					mainContext
    					, this.CatiProgressDialogCallback
    					, AppMessageID.CATI_ProgressDialogInviteConference
    					, invitingUser);
    			break;
    		case 1:
    			PortalDialog.showConnectingDialog(
    					mainContext
    					, this.CatiProgressDialogCallback
    					, AppMessageID.CATI_ProgressDialogIncomingCall
    					, invitingUser);

    			break;
    		default:
    			break;
    		}
    		WideMessageHandler_Send(7, null);
    	}
    	catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "CallbackIncomingCall() : " + Ex.toString());
    	}
    }
    
    /**
     * Only cause 2 is acted on, by broadcasting CATI_LogoutFromServer; every other cause and the
     * error code are ignored.
     */
    public void CallbackLogout(int Cause, int ErrorCode) {
    	switch(Cause) {
    	case 2:
    	try {
    		WideMessageHandler_Send(AppMessageID.CATI_LogoutFromServer, null);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "CallbackLogout() : " + Ex.toString());
    	}
    	break;
    	}
    }

    /**
     * Logs the mute event, the state and the error code; no state changes.
     */
    public void CallbackDeviceMute(int event, int isMuted, int errorCode) {
		try {
			clsUtil.DebugInfo("ApplicationCATI", "CallbackDeviceMute() : " + event + "," + isMuted + "," + errorCode);
		}catch(Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "CallbackDeviceMute() : " + Ex.toString());
		}
	}

    public void CallbackDisconnectCall() {
    	// Sends CATI_ProgressDialogIncomingCallDisconnect to the activity dialog handler when one
    	// is set.
    	sendActivityDialogHandle(AppMessageID.CATI_ProgressDialogIncomingCallDisconnect, null);
    }
    
    public void PlaySound(int SoundID){
    	try {
    		// Uses the STREAM_MUSIC volume for both channels, with priority 0, no loop and rate 1.
    		int volume = clsGlobal.getVolume(mainContext, AudioManager.STREAM_MUSIC);
    		clsGlobal.mySoundPool.play(SoundID,volume,volume, 0, 0, 1);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "PlaySound() : " + Ex.toString());
    	}
    }
    
    /**
     * Starting from a stored 0, a first count of 1 plays nothing. Next, 3 plays the enter sound
     * because 1 < 3 and 1 > 0, and 2 plays the exit sound. A repeated count also lands in the else
     * branch. A count of 0 or less is only stored.
     */
    public void CallbackParticipantsChanged(int NumberOfParticipants) {
    	try {
    		clsUtil.DebugInfo("ApplicationCATI", "CallbackParticipantsChanged() : " + NumberOfParticipants);
    		if(NumberOfParticipants > 0) {
    			if(NumberOfParticipantsInMyRoom < NumberOfParticipants) {
    				// The earlier count must be positive, so the first report after joining does
    				// not play the enter sound.
    				if(NumberOfParticipantsInMyRoom > 0)
    					PlaySound(clsGlobal.SoundConfEnter);
    			}
    			else
    				PlaySound(clsGlobal.SoundConfExit);
    			
    			NumberOfParticipantsInMyRoom = NumberOfParticipants;
    		}
    		else
    			NumberOfParticipantsInMyRoom = NumberOfParticipants;
		}
		catch(Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "CallbackParticipantsChanged() : " + Ex.toString());
		}
	}

	/**
	 * Logs the count only.
	 */
	public void CallbackFeccListUpdated(int NumberofParticipants) {
		try {
			clsUtil.DebugInfo("ApplicationCATI", "CallbackFeccListUpdated() : " + NumberofParticipants);
		}
		catch(Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "CallbackFeccListUpdated() : " + Ex.toString());
		}
	}

	/**
	 * Marks the client logged in and broadcasts CATI_DialogLoginSuccess. Non-guest logins first
	 * link the endpoint and start the account fetch.
	 */
	public void loginSuccessfulCallback()
    {
    	clsUtil.DebugMessage("ApplicationCATI", "Login Successful received!");
		
		try {
			if(guestLinkActive == false) {
				// Stores the EID from the endpoint link in clsGlobal.EID, then asks for the
				// account, which reaches onMyAccount through the default listener; both go through
				// CATIClient.CATIApp.
				clsGlobal.EID = CATIClient.CATIApp.Vidyo_LinkEndPoint(false, clsGlobal.AppConfig.ServerAddress);
				CATIClient.CATIApp.SOAP_myAccount(null, null);
			}
			
			CATIClient.CATIApp.setLoggedIn(true);
			WideMessageHandler_Send(AppMessageID.CATI_DialogLoginSuccess, null);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "loginSuccessfulCallback() : " + Ex.toString());
    	}
    }

    public void licensecheckCallback() {
    	clsUtil.DebugMessage("ApplicationCATI", "License Check received!");
		try {
    		// Broadcasts message 28000 with no payload.
    		WideMessageHandler_Send(28000, null);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "licensecheckCallback() : " + Ex.toString());
    	}
	}
    /**
     * The incoming-call flag is set on EVENT_INCOMING_CALL and cleared on either end event.
     * EVENT_END_CALLING also signals the activity dialog handler.
     */
    public void GetMessageFromServerCallback(int CodeOfEvent) {
    	clsUtil.DebugMessage("ApplicationCATI", "GetMessageFromServer received : [" + CodeOfEvent + "]");

    	switch(CodeOfEvent) {
    	case VidyoOutMessageID.EVENT_INCOMING_CALL:
    		callIncomingCall = true;
    		break;
    	case VidyoOutMessageID.EVENT_END_INCOMING_CALL:
    		callIncomingCall = false;
    		break;
    	case VidyoOutMessageID.EVENT_END_CALLING:
    		sendActivityDialogHandle(AppMessageID.CATI_ProgressDialogDirectCall, null);
    		callIncomingCall = false;
    		break;
    	}
    	// Every event code, handled above or not, is broadcast as message 6 with the code as its
    	// object.
    	WideMessageHandler_Send(6, CodeOfEvent);
    }
    
    public void setNetworkUpdateEventHandler(Handler networkUpdateHandle) {
    	ApplicationCATI.networkUpdateHandle = networkUpdateHandle;
	}

    /**
     * Both values travel in arg1 and arg2 of a NETWORK_UPDATE message, with no obj.
     */
    public void updateNetworkEvent(int arg0, int arg1) {
		clsUtil.DebugMessage("ApplicationCATI", "updateNetworkEvent Begin");
		if (networkUpdateHandle != null){
			Message msg = Message.obtain();
			msg.setTarget(networkUpdateHandle);
			msg.what = AppMessageID.NETWORK_UPDATE;
			msg.arg1 = arg0;
			msg.arg2 = arg1;
			msg.sendToTarget();
			clsUtil.DebugInfo("ApplicationCATI", "Send to message updateNetworkEvent() : " + msg.what);
		}
		clsUtil.DebugMessage("ApplicationCATI", "updateNetworkEvent End");
	}
    
    /**
     * Returns the EID from the native LinkEndPoint, called with an empty invitation ID.
     */
    public String Vidyo_LinkEndPoint(boolean isHttps, String bServerAddress){
		String portal = "http://";
		String returnValue = "";
		if(isHttps) portal = "https://";
		portal += bServerAddress;
		clsUtil.DebugMessage("ApplicationCATI", "!!!!!!!!" + portal);
		returnValue = LinkEndPoint("");
		clsUtil.DebugMessage("ApplicationCATI", ">> received EID : " + returnValue);
		
		return returnValue;
	}
    
    /*
     * Vidyo에서 사용하지 않는 함수 정의해놓은것 reserved code
     */
    public int getApplicationDockCount() {
    	clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native getApplicationDockCount()");
		return 0;
	}

    public boolean getApplicationDockVisibility() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native getApplicationDockVisibility()");
		return false;
	}

    /**
     * Reads the native settings once on first use, then returns the cached flag from
     * clsGlobal.deviceSetting.
     */
    public boolean getCameraEnabled() {
		if(!settingsRead)
            getSettings();
        return clsGlobal.deviceSetting.cameraEnabled;
	}

	public boolean getSpeakerEnabled() {
		if(!settingsRead)
			getSettings();
        return clsGlobal.deviceSetting.speakerEnabled;
	}

	private static int[] callTypeCaseNumbers;

	/**
	 * Maps each enumCallType ordinal to a switch case number, built on first use and then cached.
	 * The switch statements in Join, callUser and joinConference look cases up through it.
	 */
	private static int[] callTypeCaseNumbers() {
		int[] switchTable = callTypeCaseNumbers;
		if (switchTable != null) {
			return switchTable;
		}
		// case N stands for the enumCallType whose ordinal is N-1
		enumVar.enumCallType[] callTypes = enumVar.enumCallType.values();
		switchTable = new int[callTypes.length];
		for (int i = 0; i < callTypes.length; i++) {
			// For example, ordinal 0 maps to case 1 and ordinal 7 to case 8; no constant maps to
			// 0.
			switchTable[callTypes[i].ordinal()] = i + 1;
		}
		callTypeCaseNumbers = switchTable;
		return switchTable;
	}

	// Public Preference API
	public boolean getMicrophoneEnabled(){
		if(!settingsRead)
			getSettings();
		return clsGlobal.deviceSetting.microphoneEnabled;
	}

	//Camera orientation check callbacks
	public int frontCameraOrientation() {
		// Until setCameraInfo supplies data, both orientation getters return 1 and both
		// side-rotation getters false.
		int returnValue = 1;
		if(cameraInfo != null)
			returnValue = cameraInfo.frontCameraOrientation;
		return returnValue;
	}
	public boolean frontCameraSideRotation() {
		boolean returnValue = false;
		if(cameraInfo != null)
			returnValue = cameraInfo.frontCameraSideRotation;
		return returnValue;
	}
	public int backCameraOrientation() {
		int returnValue = 1;
		if(cameraInfo != null)
			returnValue = cameraInfo.backCameraOrientation;
		return returnValue;
	}
	public boolean backCameraSideRotation() {
		boolean returnValue = false;
		if(cameraInfo != null)
			returnValue = cameraInfo.backCameraSideRotation;
		return returnValue;
	}

	/**
	 * The GetAutoStart helpers return the values already in deviceSetting, so this pass keeps
	 * camera, microphone and speaker as they were and sets echo cancellation to false.
	 */
	public void getSettings(){
		// Get the Native settings for us to use
		clsGlobal.deviceSetting.microphoneEnabled = GetAutoStartMicrophone();
		clsGlobal.deviceSetting.cameraEnabled = GetAutoStartCamera();
		clsGlobal.deviceSetting.speakerEnabled = GetAutoStartSpeaker();		
		clsGlobal.deviceSetting.echoCancellationEnabled = GetEchoCancellation();
		// The settings have been read
		settingsRead = true;			
	}

	// Camera and statistics
	public boolean GetAutoStartCamera() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetAutoStartCamera()");
		return clsGlobal.deviceSetting.cameraEnabled;
	}

	public boolean GetAutoStartMicrophone() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetAutoStartMicrophone()");
		return clsGlobal.deviceSetting.microphoneEnabled;
	}

	public boolean GetAutoStartSpeaker() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetAutoStartSpeaker()");
		return clsGlobal.deviceSetting.speakerEnabled;
	}
	
	public void GetCameraDeviceList() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetCameraDeviceList()");
	}

	public boolean GetEchoCancellation() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetEchoCancellation()");
		return false;
	}

	// PortalEntity (Current call)
	public PortalEntity getConferenceEntity() {
		return conferenceEntity;
	}

	public void EnableStatistics() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native EnableStatistics()");
	}

	public void DisableStatistics() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native DisableStatistics()");
	}
	// Guest Link
	public void handleJoinWithRoomKey(Uri bUri, String roomPIN) {
		// The host, port and "key" query value are taken from the link; the three-part form only
		// logs.
		handleJoinWithRoomKey(bUri.getHost(), bUri.getPort(), bUri.getQueryParameter("key"), roomPIN);
	}

	public void handleJoinWithRoomKey(String portalServer, int portalPort, String guestKey, String roomPIN) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native handleJoinWithRoomKey()");
	}

	////////////////////////////////////////////////////////////////////
	//  Portal SOAP Methods
	////////////////////////////////////////////////////////////////////
	public void StartRoomParticipantsUpdates(PortalEntity updateEntity) {
		// Asks for the first page of up to 50 participants of the entity's conference. The reply
		// reaches OnGetParticipants, which refreshes roomParticipants and posts UPDATE.
		SOAP_getParticipants(callbackSOAP,this, updateEntity.getId(),new classVar.SearchFilter(0,SearchLimit), updateEntity);
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StartRoomParticipantsUpdates() : " + updateEntity.getId());
	}
	public void StopRoomParticipantsUpdates() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StopRoomParticipantsUpdates()");
	}

	// Entity Updates to turn ON change notifications
	public void StartEntityUpdates(PortalEntity updateEntity) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StartEntityUpdates() : " + updateEntity.getId());
	}
	public void StopEntityUpdates() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StopEntityUpdates()");
	}

	
	////////////////////////////////////////////////////////////////////
	// External Link methods
	////////////////////////////////////////////////////////////////////
	//
	// Returns true if the Uri carries a host address
	public boolean isExternalLinkInfo(Uri bUri) {
		// Only the host decides the result: a non-null, non-empty host counts as link information.
		String strAddress = bUri.getHost();
		int    nPort      = bUri.getPort();
		String strKey     = bUri.getQueryParameter("key");
		String strSecure  = bUri.getQueryParameter("secure");
		String strPIN     = bUri.getQueryParameter("p");
		String strUname   = bUri.getQueryParameter("n");
		return ((strAddress != null) && (strAddress.length() > 0));
	}	

	// Handles any external Uri data based on the QR code contents or URL link received
	public void handleExternalLink(Uri bUri, String strUsername, String strPIN) {
		String strAddress = bUri.getHost();
		int    nPort      = bUri.getPort();
		String strKey     = bUri.getQueryParameter("key");
		String strSecure  = bUri.getQueryParameter("secure");
		// The link's "p" PIN is read only when the caller gave an empty PIN. strPIN must not be
		// null, or length() throws.
		String strLinkPin = (strPIN.length() <= 0) ? bUri.getQueryParameter("p") : null;
		// For example, strPIN "" with p=1234 joins with 1234, while a caller PIN of "9" wins
		// because strLinkPin stays null.
		String strMyPin   = (strLinkPin != null && strLinkPin.length() > 0) ? strLinkPin : strPIN; // Use the link's pin only if we have none
		String strUName   = bUri.getQueryParameter("n");
		// A non-empty "n" in the link replaces the caller's user name.
		String strMyUName = (strUName != null && strUName.length() > 0) ? strUName : strUsername; // Use their name if they have one
		boolean isSecure  = false;

		if (strSecure != null) {
			String strYesNo = strSecure.toLowerCase();
			// The match ignores case and uses substrings, so "Yes", "TRUE" or "yes-please" all
			// turn secure on.
			isSecure = strYesNo.contains("yes") || strYesNo.contains("true");
		}

		// Handle the link info
		handleGuestLink(strAddress, nPort, strKey, strMyUName, strMyPin, isSecure);
	}

	// Handles any external Uri data based on the QR code contents or URL link received
	public void handleExternalLink(clsGlobal.GuestLinkInformation guestLinkInfo) {
		// Takes every guest link field from the stored GuestLinkInformation instead of parsing a
		// Uri.
		handleGuestLink(guestLinkInfo.nServer, guestLinkInfo.nPort, guestLinkInfo.roomKey, guestLinkInfo.Username, guestLinkInfo.roomPIN, guestLinkInfo.isSecure);
	}

	public void handleGuestLink(String strAddress, int nPort, String strKey, String strUsername, String roomPIN, boolean isSecure) {

		// A port greater than 0 is appended, so host h with port 8443 becomes h:8443. Uri.getPort
		// returns -1 when the link has none, which leaves the host alone.
		clsGlobal.AppConfig.ServerAddress = (nPort > 0) ? strAddress + ":" + nPort : strAddress;	// the link's port too
		clsGlobal.AppConfig.roomKey = strKey;
		clsGlobal.AppConfig.Username = strUsername;
		clsGlobal.AppConfig.guestName = strUsername;
		// Marks guest mode before the login starts, so later code reading AppConfig sees the guest
		// settings.
		clsGlobal.AppConfig.isGuestMode = true;

		// Start the guest login
		GuestAPI_LoginAsGuest(strAddress, strUsername, strKey, roomPIN);

		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native handleGuestLink()" + strAddress + "," + nPort + ","
        		+ strKey + "," + strUsername + "," + roomPIN + "," + isSecure);
	}

	// Portal Cert Failure
	// Not implement
	public void SetAcceptPortalCertFailure(String acceptCertTarget) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetAcceptPortalCertFailure()" + acceptCertTarget);
	}

	public static void setGuestLinkHandle(Handler guestLinkHandle) {
		// Static setter: the guest-link handler is shared by every instance and replaced by each
		// call.
		ApplicationCATI.guestLinkHandle = guestLinkHandle;
	}
	
	public void sendGuestLinkHandle(int msgID, Object msgObject){
		try{
			if(guestLinkHandle != null){
				Message msg = Message.obtain();
				msg.obj = msgObject;
				msg.setTarget(guestLinkHandle);
				msg.what = msgID;
				msg.sendToTarget();
				clsUtil.DebugInfo("ApplicationCATI", "sendGuestLinkHandle() msg : " + msg.what);
			}
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "sendGuestLinkHandle() : " + Ex.toString());
		}
	}

	// Directed Calling - Not implemented
	public void CancelCall() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native CancelCall()");
	}

	public void setCallActivity(enumVar.ActivityType bActivityType) {
		preCallActivity = bActivityType;		
	}

	/**
	 * When dialogMsgHandle is set, the restart is left to PortalDialog; otherwise the activity
	 * factory reopens preCallActivity if one is registered.
	 */
	public void restartPreCallActivity() {
		clsUtil.DebugMessage("ApplicationCATI", "restartPreCallActivity Begin");
		if(dialogMsgHandle != null){
			PortalDialog.setRestartPreCallActivity();
		}else if(ActivityFactorycallback_ != null)
			ActivityFactorycallback_.startApplicationActivity(mainContext, preCallActivity);
		clsUtil.DebugMessage("ApplicationCATI", "restartPreCallActivity End");
	}

	// Obtain flag indicating if conference active
	public boolean NativeConferenceInProgress() {
		return nativeLayer_conferenceInProgress;
	}

	// Starts the initialization task unless one is still running
	public enumVar.AppStates startAppInitialization(Context bContext, Class<CATIClient> bClass) {
		// Starts a new Initialize task only when none exists or the last one has finished;
		// otherwise it returns the current state and starts nothing.
		enumVar.AppStates currentState = enumVar.AppStates.INITIALIZING;
		if(initializerAsyncTask == null || initializerAsyncTask.getStatus() == AsyncTask.Status.FINISHED){
			currentState = enumVar.AppStates.INITIALIZING;
			setAppState(enumVar.AppStates.INITIALIZING);
			Initialize customInitializerAsyncTask = new Initialize();
			// AsyncTask.execute returns the task itself, which is kept so the next call can check
			// its status.
			initializerAsyncTask = customInitializerAsyncTask.execute(new Initialize.Arguments(bContext, this, bClass));
		}else{
			currentState = getAppState();
		}
		return currentState;
	}

	// Not implemented
	public void AutoStartMicrophone(boolean autoStart) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native AutoStartMicrophone()");
	}

	public void AutoStartCamera(boolean autoStart) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native AutoStartCamera()");
	}

	public void AutoStartSpeaker(boolean autoStart) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native AutoStartSpeaker()");
	}
	
	// Portal Updates
	public void StartPortalUpdates() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StartPortalUpdates()");		
		// Only requests the account details, which reach onMyAccount and refresh myRooms and the
		// entity handlers.
		SOAP_myAccount(callbackSOAP,this);
	}

	/**
	 * Requests one page of 50 contacts sorted by name, ascending, from StartIndex.
	 * OnSearchMyContacts asks for each next page itself, so callers pass 0 to reload the whole
	 * list.
	 */
	public void Get_MyContacts(int StartIndex) {
		try {
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(StartIndex, SearchLimit);
			searchFilter.setDir(enumVar.enumSortDir.ASC);
			searchFilter.setSortBy(enumVar.enumSortBy.name);
			searchFilter.setSearch(true);
			// do the first call
			SOAP_searchMyContacts(callbackSOAP, this, searchFilter);
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "Get_MyContacts() : " + Ex.toString());
		}
	}

	
	public void StopPortalUpdates() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StopPortalUpdates()");				
	}

	/**
	 * Searches rooms by the entity's ID with the given query. A type other than MYROOM makes
	 * OnSearchByEntityID put the reply into memberRooms.
	 */
	public void StartMemberRoomsUpdates(PortalEntity entity, String searchString) {
		try {
			clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StartMemberRoomsUpdates()");
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(0, SearchLimit);
			searchFilter.setQuery(searchString);
			searchFilter.setDir(enumVar.enumSortDir.ASC);
			searchFilter.setSortBy(enumVar.enumSortBy.name);
			searchFilter.setSearch(true);
			// do the first call
			SOAP_searchByEntityID(callbackSOAP, this, entity.id, searchFilter, clsHttp4User.enumSearchRoomType.MEMBERROOM);
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "StartMemberRoomsUpdates : " + Ex.toString());
		}
	}
	
	/**
	 * Same request tagged MYROOM, so the reply replaces myRooms. The lock and PIN callbacks call
	 * it to refresh a room after a change.
	 */
	public void StartMyRoomsUpdates(PortalEntity entity, String searchString) {
		try {
			clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StartMemberRoomsUpdates()");
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(0, SearchLimit);
			searchFilter.setQuery(searchString);
			searchFilter.setDir(enumVar.enumSortDir.ASC);
			searchFilter.setSortBy(enumVar.enumSortBy.name);
			searchFilter.setSearch(true);
			// do the first call
			SOAP_searchByEntityID(callbackSOAP, this, entity.id, searchFilter, clsHttp4User.enumSearchRoomType.MYROOM);
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "StartMemberRoomsUpdates : " + Ex.toString());
		}
	}
	
	public void StopMemberRoomsUpdates() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StopMemberRoomsUpdates()");
	}

	public boolean IsSecureConnection() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native IsSecureConnection()");
		return false;
	}

	// Portal Searches
	public void StartSearch(String searchString) {
		// Results arrive in OnSearch, which replaces listSearchRecords with the new page and
		// notifies the search handler.
		clsUtil.DebugInfo("ApplicationCATI", "StartSearch() Begin : " + searchString);
		try {
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(0, SearchLimit);
			searchFilter.setQuery(searchString);
			searchFilter.setDir(enumVar.enumSortDir.ASC);
			searchFilter.setSortBy(enumVar.enumSortBy.name);
			searchFilter.setSearch(true);
			// do the first call
			SOAP_search(callbackSOAP, this, searchFilter, clsHttp4User.enumSearchRoomType.NONE);
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "StartSearch() : " + Ex.toString());
		}
		clsUtil.DebugInfo("ApplicationCATI", "StartSearch() End");
	}

	// StopSearch
	public void StopSearch() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StopSearch()");
	}


	//////////////////////////////////////////////////////////////
	// Join Calls
	//////////////////////////////////////////////////////////////
	// INCOMPLETE
	private boolean JoinIPC(PortalEntity bEntity, String roomPIN)
	{
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native JoinIPC()");
		boolean returnValue = false;
		try{
			// the IPC address is local-part@domain
			String[] address = bEntity.getDisplayName().split("@");
			// The part before the first "@" is the local part and the next piece is the domain. A
			// name with no "@" throws on address[1], and the method returns false.
			SOAP_joinIPCConference(callbackSOAP, this, address[0], address[1], roomPIN);
			// True means the async request was started, not that the portal accepted it.
			returnValue = true;
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "JoinIPC() : " + Ex.toString());
		}
		return returnValue;
	}

	// Basic Join
	// INCOMPLETE	
	private boolean Join(PortalEntity bEntity, enumVar.enumCallType CallType, String roomPIN) {
		// Sends the portal request for the call type: case numbers 2 to 7 join a conference with
		// the PIN, 8 and 10 place a direct call with no invite text. Other case numbers send
		// nothing and return false.
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native Join()");
		clsUtil.DebugInfo("ApplicationCATI", "Join() Start : " + bEntity.toString());
		boolean returnValue = false;
		try{
			// A null PIN becomes empty so SOAP_joinConference can test its length and leave out
			// the pin element.
			if(roomPIN == null)roomPIN = "";
			// callTypeCaseNumbers turns the ordinal into a case number, so case 2 is the constant
			// at ordinal 1.
			switch (callTypeCaseNumbers()[CallType.ordinal()]) {
			case 2: 
			case 3: 
			case 4: 
			case 5:
			case 6: 
			case 7: 
			{
				returnValue = SOAPDirect_joinConference(callbackSOAP, this, bEntity.getId(),roomPIN, true);
			}
				break;
			case 8: 
			{
				returnValue = SOAP_directCall(callbackSOAP, this, bEntity.getId(),"", true);
			}
				break;
			case 10:
			{
				returnValue = SOAP_directCall(callbackSOAP, this, bEntity.getId(),"", true);
			}
				break;
			default:
				break;
			}
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "Join() : " + Ex.toString());
		}

		clsUtil.DebugInfo("ApplicationCATI", "Join() End : " + bEntity.toString());
		return returnValue;
	}

	public void GetSelfAccountData(PortalEntity bEntity) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetSelfAccountData()");
	}

	public boolean setBackgroundTime(boolean isBackgroundAction) {
		// isBackgroundAction true chooses BACKGROUND_LIVE and false BACKGROUND_TIME2KILL; the
		// choice is stored in deviceSetting and posted to the background check handler.
		int backgroundTimeout = BackgroundCheck.BACKGROUND_LIVE;
		if(isBackgroundAction){
			backgroundTimeout = BackgroundCheck.BACKGROUND_LIVE;
		}else{
			backgroundTimeout = BackgroundCheck.BACKGROUND_TIME2KILL;
		}
		clsGlobal.deviceSetting.BackgroundUsed = isBackgroundAction;
		updateBackgroundCheck(AppMessageID.SVCMSG_SET_BACKGROUND_TIMEOUT, backgroundTimeout);
		return isBackgroundAction;
	}

	public void SetVideoQuality(String bVideoQuality) {
		String useString = bVideoQuality;
		// An empty string counts as "0"; any other non-numeric text makes parseInt throw to the
		// caller.
		if(bVideoQuality.length() == 0)useString="0";
		clsGlobal.deviceSetting.videoQuality = Integer.parseInt(useString);
	}

	public void SetForceVidyoProxy(boolean forceVidyoProxy) {
		// Store whether the Vidyo Proxy is forced
		clsGlobal.deviceSetting.forceVidyoProxy =  forceVidyoProxy;		
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetForceVidyoProxy()");
	}

	// SPEAKER
	public void setSpeakerAutoEnabled(boolean isEnable) {
		// The auto-start call only logs, so the effect is the same as setSpeakerEnabled.
		AutoStartSpeaker(isEnable);
		setSpeakerEnabled(isEnable);
	}

	public void setSpeakerEnabled(boolean isEnable) {
		clsUtil.DebugMessage("ApplicationCATI", "setSpeakerEnabled Begin");
		clsGlobal.deviceSetting.speakerEnabled = isEnable;
		// An open conference screen is told to start or stop the speaker; otherwise the value
		// waits in deviceSetting for the next call.
		if(conferenceMessageHandle != null){
			Message localMessage = Message.obtain();
			localMessage.setTarget(conferenceMessageHandle);
			if(isEnable){
				localMessage.what = AppMessageID.START_SPEAKER;
			}
			else{
				localMessage.what = AppMessageID.STOP_SPEAKER;
			}
			localMessage.sendToTarget();
		}
		clsUtil.DebugMessage("ApplicationCATI", "setSpeakerEnabled End");
	}

	// Logging
	public void SetLogging(String LoggingString) {
		clsGlobal.deviceSetting.LoggingString = LoggingString;
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetLogging()");
	}

	public void EnableMenuBar(boolean isMenubar) {
		clsGlobal.deviceSetting.MenubarEnabled = isMenubar;
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native EnableMenuBar()");
	}

	public boolean ProcessorHasNeon() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native ProcessorHasNeon()");
		return false;
	}

	public int GetNumProcessorCores() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetNumProcessorCores()");
		return Runtime.getRuntime().availableProcessors();
	}

	// CAMERA METHODS
	public void setCameraAutoEnabled(boolean isCameraAuto) {
		// As with the speaker, only setCameraEnabled does work here.
		AutoStartCamera(isCameraAuto);
		setCameraEnabled(isCameraAuto);
	}

	// Enable or disable the camera
	public void setCameraEnabled(boolean isCameraAuto) {
		clsUtil.DebugMessage("ApplicationCATI", "setCameraEnabled Begin");
		// The same store-then-notify steps as for the speaker, using the START_CAMERA and
		// STOP_CAMERA codes.
		clsGlobal.deviceSetting.cameraEnabled = isCameraAuto;
		if(conferenceMessageHandle != null)
		{
			Message localMessage = Message.obtain();
			localMessage.setTarget(conferenceMessageHandle);
			if(isCameraAuto){
				localMessage.what = AppMessageID.START_CAMERA;
			}
			else{
				localMessage.what = AppMessageID.STOP_CAMERA;
			}
			localMessage.sendToTarget();
		}
		clsUtil.DebugMessage("ApplicationCATI", "setCameraEnabled End");
	}

	public void setMicrophoneAutoEnabled(boolean isAutoMicrophone)
	{
		AutoStartMicrophone(isAutoMicrophone);
		setMicrophoneEnabled(isAutoMicrophone);
	}

	/**
	 * Keeps the camera info for the orientation and camera-presence getters, then picks a video
	 * preference: none when there is no camera, 0 for high-performance devices, otherwise 3 unless
	 * the NEON and core checks upgrade it.
	 */
	public void setCameraInfo(LmiDeviceManagerCameraInfo info)
	{
		try
		{
			this.cameraInfo = info;
			SetHasCamera(info.hasFrontCamera, info.hasBackCamera);
			if (!info.hasFrontCamera && !info.hasBackCamera)
			{
				// With no camera at all, camera auto-start is turned off and no video preference
				// is set.
				setCameraAutoEnabled(false);
			}
			else
			{
				if (info.hiPerfDevice)
				{
					SetVideoPreferences(mainContext, 0);
				}
				else
				{
					int setVideoPref = 3;
					// ProcessorHasNeon returns false here, so a device that is not
					// high-performance keeps preference 3.
					if (ProcessorHasNeon())
					{
						if (GetNumProcessorCores() > 2)
						{
							// get default settings
							SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
							String strVideoQuality = getString(R.string.settings_key_videoquality);
							if (mSharedPreferences.contains(strVideoQuality))
							{
								String strVideoPref = mSharedPreferences.getString(strVideoQuality, "0");
								// A stored quality of "1" upgrades the preference to 0; a
								// non-numeric stored value throws and the catch logs it.
								if (Integer.valueOf(strVideoPref).intValue() == 1)
								{
									setVideoPref = 0;
								}

							}
						}
					}
					SetVideoPreferences(mainContext, setVideoPref);
				}
			}
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "setCameraInfo() : " + Ex.toString());
		}
	}

	public void setMicrophoneEnabled(boolean isAutoMicrophone)
	{
		clsUtil.DebugMessage("ApplicationCATI", "setMicrophoneEnabled Begin");

		// Same store-then-notify steps as the camera, using START_MICROPHONE and STOP_MICROPHONE.
		clsGlobal.deviceSetting.microphoneEnabled = isAutoMicrophone;
	
		if (conferenceMessageHandle != null)
		{
			Message localMessage = Message.obtain();
			localMessage.setTarget(conferenceMessageHandle);
			if (isAutoMicrophone)
				localMessage.what = AppMessageID.START_MICROPHONE;
			else
				localMessage.what = AppMessageID.STOP_MICROPHONE;
			localMessage.sendToTarget();
		}
		
		clsUtil.DebugMessage("ApplicationCATI", "setMicrophoneEnabled End");
	}

	public void SetHasCamera(boolean hasFront, boolean hasBack)
	{
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetHasCamera()");
	}

	public void SetVideoPreferences(Context mContext, int videoQuality)
	{
		// The chosen quality is stored in deviceSetting, where later code reads it.
		clsGlobal.deviceSetting.videoQuality = videoQuality;
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		mSharedPreferences.getInt(mContext.getString(R.string.settings_key_videoquality), videoQuality);
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetVideoPreferences()");
	}

	public void SetLanguage(String langCode)
	{
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetLanguage() : " + langCode);
	}

	public void SetWebProxyUserPassword(String user, String password, boolean rememberCredentials)
	{
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetWebProxyUserPassword() : " + user + ",****," + rememberCredentials);
	}

	public void SetWebProxySettings(WebProxyEntity proxy)
	{
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetWebProxySettings()");
	}

	public void GetWebProxySettings(WebProxyEntity proxy)
	{
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetWebProxySettings()");
	}

	/**
	 * Both camera-presence checks return false until setCameraInfo has run.
	 */
	public boolean hasBackFacingCamera()
	{
		boolean returnValue;
		if (cameraInfo == null)
		{
			returnValue = false;
		}
		else
		{
			returnValue = cameraInfo.hasBackCamera;
		}
		return returnValue;
	}

	public boolean hasFrontFacingCamera()
	{
		boolean returnValue;
		if (cameraInfo == null)
		{
			returnValue = false;
		}
		else
		{
			returnValue = cameraInfo.hasFrontCamera;
		}
		return returnValue;
	}

	public void loggedOut(String stringMsg)
	{
		clsUtil.DebugMessage("ApplicationCATI", "loggedOut Begin");
		// Cancelling the pending login task first keeps its reply from arriving after the logout
		// below.
		if (logInRequest != null) logInRequest.cancel(true);	// a logIn still on its way ends as cancelled (20010)
		// The portal logout goes through the default listener, and the native client logs out
		// right after without waiting for the portal reply.
		SOAP_logOut(callbackSOAP, mainContext);
		Logout();
		loggedIn = false;
		// A null message skips messageBox, so this path does not need msgHandler.
		if (stringMsg != null)
		{
			messageBox(stringMsg);
		}

		clsUtil.DebugMessage("ApplicationCATI", "loggedOut End");
	}

	public void SetRoomParticipants(PortalEntity[] portalRooms)
	{
		// A null array becomes an empty list, so GetRoomParticipants never sees null entities from
		// here.
		if (portalRooms == null)
			portalRooms = new PortalEntity[0];
		
		roomParticipants = new classVar.RecordHandler(portalRooms);
		if(roomParticipantsHandle != null)
			sendRoomParticipantsHandler(AppMessageID.UPDATE, portalRooms);
	}


	public void SetContacts(PortalEntity[] portalRooms)
	{
		try
		{
			// Replaces the whole list; OnSearchMyContacts calls this for the first page only.
			contacts = new classVar.RecordHandler(portalRooms);
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "SetContacts() : " + Ex.toString());
		}
	}
	
	public void AddContacts(PortalEntity[] portalRooms)
	{
		try
		{
			// Passes the page to the existing handler's update with flag true. contacts must
			// already exist, which SetContacts on page 0 provides.
			contacts.processingUpdates = true;
			contacts.update(portalRooms, true);
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "SetContacts() : " + Ex.toString());
		}
	}

	public PortalEntity[] GetContacts()
	{
		// A missing list or array is replaced by an empty one, so callers always get an array.
		if (contacts == null || contacts.entities == null)
			contacts = new classVar.RecordHandler(emptyEntities);
		return contacts.entities;
	}

	/**
	 * Looks for the contact by ID; null entries are skipped, and a null contact throws and is
	 * logged, returning false.
	 */
	public boolean IsContactList(PortalEntity contact)
	{
		boolean bReturn = false;
		try
		{
			if (contacts != null)
			{
				PortalEntity[] contactList = contacts.entities;
				if (contactList.length > 0)
				{
					for (int iCount = 0; iCount < contactList.length; iCount++)
					{
						if(contactList[iCount]!=null)
						{
							if (contactList[iCount].getId().equals(contact.getId()))
								return true;
						}
						
					}
				}
			}
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "IsContactList() : " + Ex.toString());
		}
		return bReturn;
	}

	/**
	 * Places a call or joins a room. An active phone call blocks it with a message. Otherwise a
	 * room with a PIN that is not the user's own, on a non-direct call type, opens the PIN dialog
	 * first; every other case joins at once.
	 */
	public void callUser(Context mContext, PortalEntity bEntity, enumVar.enumCallType CallType, enumVar.ActivityType bActivityType)
	{
		clsUtil.DebugMessage("ApplicationCATI", "callUser Begin");
		// The call type is recorded before the phone-state check, so EndConference later sees it
		// even when the phone call blocks the join.
		clsGlobal.mCallType = CallType;

		if (mContext == null)
		{
			mContext = mainContext;
		}
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Any state other than CALL_STATE_IDLE, such as ringing or off-hook, stops the join.
		int tmState = telephonyManager.getCallState();
		if (tmState != TelephonyManager.CALL_STATE_IDLE)
		{
			messageBox(mainContext.getString(R.string.message_error_voicecallactive));
		}
		else
		{
			boolean isDirectCall = false;
			// direct call types skip the room PIN prompt
			switch (callTypeCaseNumbers()[CallType.ordinal()])
			{
				// Case numbers 8 to 11 are the constants at ordinals 7 to 10.
				case 8 :
				case 9 :
				case 10 :
				case 11 :
					isDirectCall = true;
					break;
				default :
					isDirectCall = false;
					break;
			}

			// Rooms owned by the user and direct calls skip the prompt even when the entity has a
			// PIN.
			if (bEntity.hasPin() && !IsMyRoom(bEntity) && !isDirectCall)
			{
				// Saved so joinFailedCallback can reopen this dialog after a failure with reason
				// 6.
				savedJoinEntity = bEntity;
				savedPinCallback = CompletePinDialog;
				PortalDialog.showPinDialog(mContext, bEntity, CompletePinDialog, true);
			}
			else
			{
				savedJoinEntity = null;

				// Join conference without PIN; calling, joining in the clear, or joining self
				boolean startjoin = joinConference(bEntity, CallType, null);
				// False here means the request never started, and the activity dialog handler gets
				// JOIN_FAILED.
				if (!startjoin)
					sendActivityDialogHandle(AppMessageID.JOIN_FAILED,null);
			}

			// Recorded whether or not the join starts, so restartPreCallActivity can return to the
			// screen the call came from.
			preCallActivity = bActivityType;
		}
		clsUtil.DebugMessage("ApplicationCATI", "callUser End");
	}

	/**
	 * Matches by ID against myRooms. Before any room list exists, it falls back to comparing with
	 * the account entity in clsGlobal.myInformation, which must then be set.
	 */
	public boolean IsMyRoom(PortalEntity room)
	{
		boolean bReturn = false;
		if (myRooms != null)
		{
			PortalEntity[] entities = myRooms.entities;
			if (entities.length > 0)
			{
				for (int iCount = 0; iCount < entities.length; iCount++)
				{
					// A null entry in myRooms would throw here; the lists are built from portal
					// replies.
					if (entities[iCount].getId().equals(room.getId()))
						return true;
				}
			}
		}
		else
		{
			if (clsGlobal.myInformation.getId().equals(room.getId()))
				return true;
		}
		return bReturn;
	}

	/**
	 * Normalizes the PIN, shows the progress UI for the call type, records the entity and PIN as
	 * the current conference, then sends the request through Join. Returns Join's result, or false
	 * on an exception.
	 */
	private boolean joinConference(PortalEntity bEntity, enumVar.enumCallType CallType, String roomPIN)
	{
		boolean blReturn = false;
		clsUtil.DebugMessage("ApplicationCATI", "joinConference Begin");
		try
		{
			if (roomPIN == null)
				roomPIN = "";
			roomPin = roomPIN;

			// Conference types (2 to 7, 9 and 11) show the started notice, 8 shows the direct-call
			// connecting dialog, and 10 the invite connecting dialog.
			switch (callTypeCaseNumbers()[CallType.ordinal()])
			{
				case 2 :
				case 3 :
				case 4 :
				case 5 :
				case 6 :
				case 7 :
					PortalDialog.showMessageBox(mainContext, AppMessageID.CATI_ProgressDialogJoinConference, getString(R.string.conference_started_notification),
							false);
					break;
				case 8 :
					PortalDialog.showConnectingDialog(mainContext, CatiProgressDialogCallback, AppMessageID.CATI_ProgressDialogDirectCall, "");
					break;
				case 9 :
					PortalDialog.showMessageBox(mainContext, AppMessageID.CATI_ProgressDialogJoinConference, getString(R.string.conference_started_notification),
							false);
					break;
				case 10 :
					PortalDialog.showConnectingDialog(mainContext, CatiProgressDialogCallback, AppMessageID.CATI_ProgressDialogInviteConference, "");
					break;
				case 11 :
					PortalDialog.showMessageBox(mainContext, AppMessageID.CATI_ProgressDialogJoinConference, getString(R.string.conference_started_notification),false);
					break;
				default :
					break;
			}
			// Set before the request, so the entity stays recorded even if Join returns false;
			// joinFailedCallback clears it only on its PIN retry path.
			conferenceEntity = bEntity;
			conferenceEntityRoomPIN = roomPIN;
			blReturn = Join(bEntity, CallType, roomPIN);
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "joinConference() : " + Ex.toString());
			blReturn = false;
		}
		clsUtil.DebugMessage("ApplicationCATI", "joinConference End");
		return blReturn;
	}

	/**
	 * Joins an IPC room after the same phone-state check as callUser. Unlike joinConference, the
	 * conference entity is recorded after the request.
	 */
	public boolean joinIPC(PortalEntity bEntity, String roomPIN)
	{
		clsUtil.DebugMessage("ApplicationCATI", "joinIPC Begin");
		boolean blReturn = false;
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		int tmState = telephonyManager.getCallState();
		if (tmState != TelephonyManager.CALL_STATE_IDLE)
		{
			messageBox(mainContext.getString(R.string.message_error_voicecallactive));
		}
		else
		{
			roomPin = roomPIN;
			PortalDialog.showConnectingDialog(mainContext, CatiProgressDialogCallback, 21009, "");
			blReturn = JoinIPC(bEntity, roomPIN);
			// Recorded whatever JoinIPC returned.
			conferenceEntity = bEntity;
			clsUtil.DebugMessage("ApplicationCATI", "joinIPC End");
		}
		return blReturn;
	}

	public void Call_Decline()
	{
		// The flag is cleared right after the native decline, so CallIncomingCall reads false from
		// then on.
		DeclineCall();
		callIncomingCall = false;
	}

	public void Call_Answer()
	{
		AnswerCall();
		callIncomingCall = false;
	}

	/**
	 * Creates the list if needed, empties it and marks the cache window empty with -1 indexes and
	 * zero counts.
	 */
	public void ClearSearch()
	{
		if (listSearchRecords == null)
			listSearchRecords = new classVar.RecordHandler(emptyEntities);

		listSearchRecords.update(emptyEntities);
		listSearchRecords.numPortalRecords = 0;
		listSearchRecords.startCacheIndex = -1;
		listSearchRecords.endCacheIndex = -1;
		listSearchRecords.numMyRoomsRemoved = 0;
	}

	/**
	 * Returns the cached search entities, or an empty array when there is no list yet. A null list
	 * is created here as a side effect.
	 */
	public PortalEntity[] GetSearch()
	{
		PortalEntity[] entities = new PortalEntity[0];

		if (listSearchRecords == null)
			ClearSearch();
		else if (listSearchRecords.entities != null)
			entities = listSearchRecords.entities;

		return entities;
	}

	/**
	 * The search getters below read listSearchRecords directly and throw while it is null;
	 * GetSearch or ClearSearch creates it.
	 */
	public int getSearchMaxCacheRecs()
	{
		return listSearchRecords.maxCacheRecords;
	}

	public int getSearchNumMyRoomsRemoved()
	{
		return listSearchRecords.numMyRoomsRemoved;
	}

	public int getSearchNumPortalRecords()
	{
		return listSearchRecords.numPortalRecords;
	}

	public int getSearchStartIndex()
	{
		return listSearchRecords.startCacheIndex;
	}

	public int getSearchEndIndex()
	{
		return listSearchRecords.endCacheIndex;
	}

	/**
	 * Same emptying steps as ClearSearch, applied to the member room list.
	 */
	public void ClearMemberRooms()
	{
		if (memberRooms == null)
			memberRooms = new classVar.RecordHandler(emptyEntities);

		memberRooms.update(emptyEntities);
		memberRooms.numPortalRecords = 0;
		memberRooms.startCacheIndex = -1;
		memberRooms.endCacheIndex = -1;
		memberRooms.numMyRoomsRemoved = 0;
	}

	public PortalEntity[] GetMemberRooms()
	{
		PortalEntity[] entities = new PortalEntity[0];

		if (memberRooms == null)
			ClearMemberRooms();
		else if (memberRooms.entities != null)
			entities = memberRooms.entities;

		return entities;
	}

	/**
	 * Like the search getters, these need memberRooms created first, by GetMemberRooms or
	 * ClearMemberRooms.
	 */
	public int getMemberRoomsMaxCacheRecs()
	{
		return memberRooms.maxCacheRecords;
	}

	public int getMemberRoomsNumMyRoomsRemoved()
	{
		return memberRooms.numMyRoomsRemoved;
	}

	public int getMemberRoomsNumPortalRecords()
	{
		return memberRooms.numPortalRecords;
	}

	public int getMemberRoomsStartIndex()
	{
		return memberRooms.startCacheIndex;
	}

	public int getMemberRoomsEndIndex()
	{
		return memberRooms.endCacheIndex;
	}

	/**
	 * Empties myRooms the same way; afterwards IsMyRoom no longer uses the account fallback
	 * because the list is not null.
	 */
	public void ClearMyRooms()
	{
		if (myRooms == null)
			myRooms = new classVar.RecordHandler(emptyEntities);

		myRooms.update(emptyEntities);
		myRooms.numPortalRecords = 0;
		myRooms.startCacheIndex = -1;
		myRooms.endCacheIndex = -1;
		myRooms.numMyRoomsRemoved = 0;
	}

	public PortalEntity[] GetMyRooms()
	{
		PortalEntity[] entities = new PortalEntity[0];

		if (myRooms == null)
			ClearMyRooms();
		else if (myRooms.entities != null)
			entities = myRooms.entities;

		return entities;
	}

	/**
	 * These getters also need myRooms to exist, for instance after onMyAccount or GetMyRooms.
	 */
	public int getMyRoomsMaxCacheRecs()
	{
		return myRooms.maxCacheRecords;
	}

	public int getMyRoomsNumMyRoomsRemoved()
	{
		return myRooms.numMyRoomsRemoved;
	}

	public int getMyRoomsNumPortalRecords()
	{
		return myRooms.numPortalRecords;
	}

	public int getMyRoomsStartIndex()
	{
		return myRooms.startCacheIndex;
	}

	public int getMyRoomsIDEndIndex()
	{
		return myRooms.endCacheIndex;
	}


	/**
	 * Without a dialog handler the message box is closed directly through PortalDialog; otherwise
	 * a KILL_DIALOG message lets that handler close it on its own thread.
	 */
	public void killConnectingDialog()
	{
		clsUtil.DebugMessage("ApplicationCATI", "killConnectingDialog Begin");
		try
		{
			Message localMessage;
			if (dialogMsgHandle == null)
			{
				// Handler is not yet created
				clsUtil.DebugMessage("ApplicationCATI", "calling killMessageBox");
				PortalDialog.killMessageBox(mainContext);
			}
			else
			{
				// Message the dialogHandler to remove the progress dialog
				clsUtil.DebugMessage("ApplicationCATI", "sending KILL_DIALOG message");
				localMessage = Message.obtain();
				localMessage.setTarget(dialogMsgHandle);
				localMessage.what = AppMessageID.KILL_DIALOG;
				localMessage.sendToTarget();
			}
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "killConnectingDialog() : " + Ex.toString());
		}
		clsUtil.DebugMessage("ApplicationCATI", "killConnectingDialog End");
	}

	public boolean CallIncomingCall()
	{
		return callIncomingCall;
	}

	public boolean CallInProgress()
	{
		return callInProgress;
	}

	public void setCallInProgress(boolean inprogress)
	{
		callInProgress = inprogress;
	}

	public void setMyEntity(PortalEntity entity)
	{
		myEntity = entity;
	}

	/**
	 * With nothing set, an empty PortalEntity is created and passed to GetSelfAccountData, which
	 * only logs, so the empty entity is kept and returned.
	 */
	public PortalEntity GetMyEntity()
	{
		if (myEntity == null)
		{
			clsUtil.DebugMessage("ApplicationCATI", "GetMyEntity called when myEntity is null, calling GetSelfAccountData() to get myEntity");
			myEntity = new PortalEntity();
			GetSelfAccountData(myEntity);
		}
		return myEntity;
	}

	
	/**
	 * Synchronous company lookup. Null arguments fall back to the default CC listener and this
	 * Application; an exception gives a failure result tagged getCompanyInfo.
	 */
	public clsHttpUtil.DirectSoapResult SOAPCCDirect_GetCompanyInfo(infCCAPI cb, Context mContext,String CompanyID){
		clsHttpUtil.DirectSoapResult directSoapResult = new clsHttpUtil.DirectSoapResult(false, enumCCAction.NONE, null);

		infCCAPI mInfCCAPI = cb;
		Context mContextSwap = mContext;
		if(mInfCCAPI == null)
			mInfCCAPI = callbackCCAPI;

        if(mContext == null)
        	mContextSwap = this;

        try
		{
			// Passes false, so the result holds the direct server reply and not just a started
			// task.
			directSoapResult = SOAPCC_getCompanyInfo(CompanyID,mInfCCAPI, mContextSwap,false);
		}
		catch (Exception Ex)
		{
			directSoapResult = new clsHttpUtil.DirectSoapResult(false, enumCCAction.getCompanyInfo, null);
			clsUtil.DebugError("ApplicationCATI", "SOAPCCDirect_GetCompanyInfo() : " + Ex.toString());
		}

		return directSoapResult;
		
	}
	
	/**
	 * Fills in the default listener and context, then starts the PIN creation as an async task;
	 * true means it started.
	 */
	public boolean SOAPDirect_CreateRoomPIN(infUserAPI cb, Context mContext, String roomID, String roomPIN, PortalEntity entity)
	{
		infUserAPI mInfUserAPI = cb;
		Context mContextSwap = mContext;

		if(mInfUserAPI == null)
			mInfUserAPI = callbackSOAP;

        if(mContext == null)
        	mContextSwap = this;

		boolean bReturn = false;
		try
		{
			bReturn = SOAP_createRoomPIN(mInfUserAPI, mContextSwap, roomID, roomPIN,entity, true);
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_CreateRoomPIN() : " + Ex.toString());
		}
		return bReturn;
	}

	/**
	 * Same defaults as SOAPDirect_CreateRoomPIN; the result arrives in OnRemoveRoomPIN.
	 */
	public boolean SOAPDirect_RemoveRoomPIN(infUserAPI cb, Context mContext, String roomID, PortalEntity entity)
	{
		infUserAPI mInfUserAPI = cb;
		Context mContextSwap = mContext;

		if(mInfUserAPI == null)
			mInfUserAPI = callbackSOAP;

        if(mContext == null)
        	mContextSwap = this;

		boolean bReturn = false;
		try
		{
			bReturn = SOAP_removeRoomPIN(mInfUserAPI, mContextSwap, roomID,entity, true);
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_RemoveRoomPIN() : " + Ex.toString());
		}
		return bReturn;
	}

	/**
	 * Async lock with default fallbacks; the result reaches OnLockRoom, which reports it and
	 * refreshes the rooms.
	 */
	public boolean SOAPDirect_LockRoom(infUserAPI cb, Context mContext, String roomID, PortalEntity entity)
	{
		infUserAPI mInfUserAPI = cb;
		Context mContextSwap = mContext;

		if(mInfUserAPI == null)
			mInfUserAPI = callbackSOAP;

        if(mContext == null)
        	mContextSwap = this;

		boolean bReturn = false;
		try
		{
			bReturn = SOAP_lockRoom(mInfUserAPI, mContextSwap, roomID,entity, true);
		}
		catch (Exception Ex)
		{
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_RemoveRoomPIN() : " + Ex.toString());
		}
		return bReturn;
	}

	/**
	 * Async unlock with the same null fallbacks; OnUnlockRoom gets the result.
	 */
	public boolean SOAPDirect_UnLockRoom(infUserAPI cb, Context mContext, String roomID, PortalEntity entity) {
		boolean returnValue = false;
		if (cb == null) { cb = this.callbackSOAP; }
		if (mContext == null) { mContext = this; }
		try {
			returnValue = SOAP_unlockRoom(cb, mContext, roomID, entity, true);
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_RemoveRoomPIN() : " + Ex.toString());
		}
		return returnValue;
	}
	/**
	 * Synchronous removal; only a confirmed success reloads the contact list from index 0.
	 */
	public boolean SOAPDirect_RemoveContacts(infUserAPI cb, Context mContext, String entityID) {
		boolean returnValue = false;
		if (cb == null) { cb = this.callbackSOAP; }
		try {
			returnValue = SOAP_removeFromMyContacts(cb, mContext==null ? this : mContext, entityID, false);
			if (returnValue == true) { Get_MyContacts(0); }
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_RemoveContacts() : " + Ex.toString());
		}
		return returnValue;
	}
	/**
	 * Synchronous add, reloading contacts only on confirmed success, so OnAddToMyContacts is not
	 * used on this path.
	 */
	public boolean SOAPDirect_AddToMyContacts(infUserAPI cb, Context mContext, String entityID) {
		boolean returnValue = false;
		if (cb == null) { cb = this.callbackSOAP; }
		try {
			returnValue = SOAP_addToMyContacts(cb, mContext==null ? this : mContext, entityID, false);
			if (returnValue == true) { Get_MyContacts(0); }
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_AddToMyContacts() : " + Ex.toString());
		}
		return returnValue;
	}
	public boolean SOAPDirect_joinConference(infUserAPI cb, Context mContext, String entityID, String roomPIN, boolean isAsyncTask) {
		// Always starts the join as an async task; the result reaches the given listener.
		return SOAP_joinConference(cb, mContext, entityID, roomPIN, true);
	}
	
	/**
	 * Only Chinese gets a region: a default locale of zh with country TW is passed as "zh-tw", any
	 * other language as its lowercase code alone.
	 */
	public void setLanguage() {
		String defLocale = Locale.getDefault().getLanguage();
		defLocale.toLowerCase();
		if (defLocale.equals("zh")) {
			String gCountry = Locale.getDefault().getCountry();
			defLocale = defLocale + "-" + gCountry;
		}
		SetLanguage(defLocale.toLowerCase());
	}

	/**
	 * Runs the company lookup synchronously and stores the first company returned, or an empty
	 * entity when the list is empty; a failed request leaves clsGlobal.companyEntity as it was.
	 */
	public boolean Get_CCserviceInfo(String serviceName, Context bContext) {
		boolean returnValue = false;
		try {
			clsHttpUtil.DirectSoapResult result = SOAPCCDirect_GetCompanyInfo(this.callbackCCAPI, bContext, serviceName);
			returnValue = result.isSuccess;
			if (returnValue == true) {
				// result.result is assumed to be a CompanyEntity array on success; any other type
				// throws and is logged.
				clsCCServiceEntity.CompanyEntity[] temp = (clsCCServiceEntity.CompanyEntity[])result.result;
				if (temp.length > 0) {
					clsGlobal.companyEntity = temp[0];
				} else {
					clsGlobal.companyEntity = new clsCCServiceEntity.CompanyEntity();
				}
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "Get_CCserviceInfo() : " + Ex.toString());
		}
		return returnValue;
	}
	/**
	 * Builds the getCompanyInfo body with the ID XML-escaped. Async mode starts a task and returns
	 * a success result meaning only "started"; direct mode returns the server result.
	 */
	public clsHttpUtil.DirectSoapResult SOAPCC_getCompanyInfo(String CompanyID, infCCAPI cb, Context mContext, boolean isAsyncTask) {
		clsHttpUtil.DirectSoapResult returnValue = new clsHttpUtil.DirectSoapResult(false, enumCCAction.NONE, null);
		try {
			if (cb == null) { cb = this.callbackCCAPI; }
			if (mContext == null) { mContext = this; }
			// values are XML-escaped before being placed in the request
			String strRequest = "<urn:getCompanyInfo soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">";
			// An empty company ID gives a self-closing companyid element instead of an empty one
			// with text.
			if (CompanyID.length()==0) {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\"/>";
			} else {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(CompanyID)) + "</companyid>";
			}
			strRequest += "</urn:getCompanyInfo>";
			if (isAsyncTask == true) {
				clsHttp4CCservice.CCArgument args = new clsHttp4CCservice.CCArgument(mContext, enumCCAction.getCompanyInfo, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, CompanyID, "", new clsCCServiceEntity.CompanyEntity(), new clsCCServiceEntity.UserEntity(), 0);
				clsHttp4CCservice Http4CCservice = new clsHttp4CCservice(cb);
				Http4CCservice.execute(mContext, enumCCAction.getCompanyInfo, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = new clsHttpUtil.DirectSoapResult(true, enumCCAction.getCompanyInfo, null);
			} else {
				returnValue = (clsHttpUtil.DirectSoapResult)clsHttp4CCservice.RequestToServerDirectByCCAPI(enumCCAction.getCompanyInfo, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPCC_getCompanyInfo() : " + Ex.toString());
		}
		return returnValue;
	}
	/**
	 * Same pattern for user info: companyid is always filled in, and userid is self-closing when
	 * UserID is empty.
	 */
	public clsHttpUtil.DirectSoapResult SOAPCC_getUserInfo(String CompanyID, String UserID, infCCAPI cb, Context mContext, boolean isAsyncTask) {
		clsHttpUtil.DirectSoapResult returnValue = new clsHttpUtil.DirectSoapResult(false, enumCCAction.NONE, null);
		try {
			if (cb == null) { cb = this.callbackCCAPI; }
			if (mContext == null) { mContext = this; }
			String strRequest = "<urn:getUserInfo soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">";
			if (UserID.length()==0) {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(CompanyID)) + "</companyid>";
				strRequest += "<userid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\"/>";
			} else {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(CompanyID)) + "</companyid>";
				strRequest += "<userid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(UserID)) + "</userid>";
			}
			strRequest += "</urn:getUserInfo>";
			if (isAsyncTask == true) {
				clsHttp4CCservice.CCArgument args = new clsHttp4CCservice.CCArgument(mContext, enumCCAction.getUserInfo, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, CompanyID, UserID, new clsCCServiceEntity.CompanyEntity(), new clsCCServiceEntity.UserEntity(), 0);
				clsHttp4CCservice Http4CCservice = new clsHttp4CCservice(cb);
				Http4CCservice.execute(mContext, enumCCAction.getUserInfo, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = new clsHttpUtil.DirectSoapResult(true, enumCCAction.getUserInfo, null);
			} else {
				returnValue = (clsHttpUtil.DirectSoapResult)clsHttp4CCservice.RequestToServerDirectByCCAPI(enumCCAction.getUserInfo, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPCC_getUserInfo() : " + Ex.toString());
		}
		return returnValue;
	}
	/**
	 * Async mode returns true once the task starts, and the outcome arrives in OnAddToMyContacts;
	 * direct mode returns the server's isSuccess.
	 */
	public boolean SOAP_addToMyContacts(infUserAPI cb, Context mContext, String entityID, boolean isAsyncTask) {
		boolean returnValue = false;
		try {
			String strRequest = "<v1:AddToMyContactsRequest>";
			strRequest += "<v1:entityID>" + TextUtils.htmlEncode(String.valueOf(entityID)) + "</v1:entityID>";
			strRequest += "</v1:AddToMyContactsRequest>";
			if (isAsyncTask==true) {
				clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, entityID, new PortalEntity(), 0);
				clsHttp4User Http4User = new clsHttp4User(cb);
				Http4User.execute(mContext, enumUserAction.addToMyContacts, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = true;
			} else {
				clsHttpUtil.DirectSoapResult directSoapResult = (clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.addToMyContacts, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
				returnValue = directSoapResult.isSuccess;
			}
		} catch (Exception Ex) {
			returnValue = false;
			clsUtil.DebugError("ApplicationCATI", "SOAP_addToMyContacts() [" + isAsyncTask + "] : " + Ex.toString());
		}
		return returnValue;
	}
	/**
	 * The result starts as a failure tagged createRoom. Async mode only sets isSuccess, while
	 * direct mode replaces the object with the server's result.
	 */
	public clsHttpUtil.DirectSoapResult SOAP_createRoom(infUserAPI cb, Context mContext, String name, String extension, boolean isAsyncTask) {
		clsHttpUtil.DirectSoapResult returnValue = new clsHttpUtil.DirectSoapResult(false, enumUserAction.createRoom, null);
		try {
			String strRequest = "<v1:CreateRoomRequest>";
			strRequest += "<v1:name>" + TextUtils.htmlEncode(String.valueOf(name)) + "</v1:name>";
			strRequest += "<v1:extension>" + TextUtils.htmlEncode(String.valueOf(extension)) + "</v1:extension>";
			strRequest += "</v1:CreateRoomRequest>";
			if (isAsyncTask==true) {
				clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
				clsHttp4User Http4User = new clsHttp4User(cb);
				Http4User.execute(mContext, enumUserAction.createRoom, clsGlobal.AppConfig.ServerAddress, args);
				returnValue.isSuccess = true;
			} else {
				returnValue = (clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.createRoom, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAP_createRoom() [" + isAsyncTask + "] : " + Ex.toString());
			returnValue.isSuccess = false;
		}
		return returnValue;
	}
	/**
	 * The room entity rides in the task arguments so OnCreateRoomPIN can report which room
	 * changed.
	 */
	public boolean SOAP_createRoomPIN(infUserAPI cb, Context mContext, String roomID, String roomPIN, PortalEntity entity, boolean isAsyncTask) {
		boolean returnValue = false;
		try {
			String strRequest = "<v1:CreateRoomPINRequest>";
			strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
			strRequest += "<v1:PIN>" + TextUtils.htmlEncode(String.valueOf(roomPIN)) + "</v1:PIN>";
			strRequest += "</v1:CreateRoomPINRequest>";
			if (isAsyncTask==true) {
				clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, roomID, entity, 0);
				clsHttp4User Http4User = new clsHttp4User(cb);
				Http4User.execute(mContext, enumUserAction.createRoomPIN, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = true;
			} else {
				clsHttpUtil.DirectSoapResult directSoapResult = (clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.createRoomPIN, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
				returnValue = directSoapResult.isSuccess;
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAP_createRoomPIN() [" + isAsyncTask + "] : " + Ex.toString());
			returnValue = false;
		}
		return returnValue;
	}
	/**
	 * Fire-and-forget builders like this one return nothing, and any reply goes only to the given
	 * listener.
	 */
	public void SOAP_createRoomURL(infUserAPI cb, Context mContext, String roomID) {
		String strRequest = "<v1:CreateRoomURLRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "</v1:CreateRoomURLRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.createRoomURL, clsGlobal.AppConfig.ServerAddress, args);
	}
	public void SOAP_createWebcastPin(infUserAPI cb, Context mContext, String roomID, String webcastPIN) {
		String strRequest = "<v1:CreateWebcastPinRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "<v1:pin>" + TextUtils.htmlEncode(String.valueOf(webcastPIN)) + "</v1:pin>";
		strRequest += "</v1:CreateWebcastPinRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.createWebcastPin, clsGlobal.AppConfig.ServerAddress, args);
	}
	public void SOAP_createWebcastURL(infUserAPI cb, Context mContext, String roomID) {
		String strRequest = "<v1:CreateWebcastURLRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "</v1:CreateWebcastURLRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.createWebcastURL, clsGlobal.AppConfig.ServerAddress, args);
	}

	public void SOAP_deleteRoom(infUserAPI cb, Context mContext, String roomID) {
		String strRequest = "<v1:DeleteRoomRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "</v1:DeleteRoomRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.deleteRoom, clsGlobal.AppConfig.ServerAddress, args);
	}

	public PortalEntity[] GetRoomParticipants() {
		if (roomParticipants == null) {
			roomParticipants = new classVar.RecordHandler(new PortalEntity[0]);
		}
		return roomParticipants.entities;
	}

    /**
     * XML-escapes text for request bodies; null stays null, and concatenation then writes the word
     * "null" into the element.
     */
    private static String xmlText(String value){
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * inviteString must not be null: its length decides whether an invite element is written, and
     * an empty string leaves it out.
     */
    public boolean SOAP_directCall(infUserAPI cb, Context mContext, String entityID, String inviteString, boolean isAsyncTask){
        boolean returnValue = false;
        try{
            
            String strRequest = "<v1:DirectCallRequest>";
            strRequest += ("<v1:entityID>" + xmlText(entityID) + "</v1:entityID>");
            if(inviteString.length() > 0){
                strRequest += ("<v1:invite>" + xmlText(inviteString) + "</v1:invite>");
            }
            strRequest += "</v1:DirectCallRequest>";
            
            if(isAsyncTask){
                clsHttp4User.Arguments args;
                args = new clsHttp4User.Arguments(mContext,
                                                    clsGlobal.AppConfig.ServerAddress,
                                                    clsGlobal.AppConfig.Username,
                                                    clsGlobal.AppConfig.Password,
                                                    strRequest,
                                                    clsHttp4User.enumSearchRoomType.NONE,
                                                    entityID,
                                                    new PortalEntity(),
                                                    0);
                clsHttp4User Http4User = new clsHttp4User(cb);
                Http4User.execute(  mContext,
                                    enumUserAction.directCall,
                                    clsGlobal.AppConfig.ServerAddress,
                                    args);
                
                returnValue = true;
            }
            else{
                clsHttpUtil.DirectSoapResult directSoapResult;
                directSoapResult = (clsHttpUtil.DirectSoapResult) clsHttpUtil.RequestToServerDirectByUserAPI
                        (enumUserAction.directCall,
                        clsGlobal.AppConfig.Username,
                        clsGlobal.AppConfig.Password,
                        clsGlobal.AppConfig.ServerAddress,
                        strRequest);
                returnValue = directSoapResult.isSuccess;
            }
        }
        catch(Exception Ex){
            clsUtil.DebugError("ApplicationCATI", "SOAP_directCall() ["+isAsyncTask+"] : "+Ex.toString());
        }
        
        return returnValue;
    }
    
    
    public void SOAP_getEntityByEntityID(infUserAPI cb, Context mContext, String entityID)
    {
        String strRequest = "<v1:GetEntityByEntityIDRequest>";
        strRequest += ("<v1:entityID>" + xmlText(entityID) + "</v1:entityID>");
        strRequest += "</v1:GetEntityByEntityIDRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            entityID,
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.getEntityByEntityID,
                            clsGlobal.AppConfig.ServerAddress,
                            args);
    }
    
    
    public void SOAP_getEntityByRoomKey(infUserAPI cb, Context mContext, String roomKey){
        String strRequest = "<v1:GetEntityByRoomKeyRequest>";
        strRequest += ("<v1:roomKey>" + xmlText(roomKey) + "</v1:roomKey>"); 
        strRequest += "</v1:GetEntityByRoomKeyRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.getEntityByRoomKey,
                            clsGlobal.AppConfig.ServerAddress,
                            args);        
    }
    
    
    public void SOAP_getInviteContent(infUserAPI cb, Context mContext){
        String strRequest = "<v1:GetInviteContentRequest/>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.getInviteContent,
                            clsGlobal.AppConfig.ServerAddress,
                            args);        
    }

    
    /**
     * The paging and sort filter is added only when searchFilter.isSearch is set; the entity
     * travels in the task arguments.
     */
    public void SOAP_getParticipants(infUserAPI cb, Context mContext, String conferenceID, classVar.SearchFilter searchFilter, PortalEntity entity){
        String strRequest = "<v1:GetParticipantsRequest>";
        strRequest += ("<v1:conferenceID>" + xmlText(conferenceID) + "</v1:conferenceID>");

        if(searchFilter.isSearch){
            strRequest += searchFilter.makeFilterString();
        }
        
        strRequest += "</v1:GetParticipantsRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            entity,
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.getParticipants,
                            clsGlobal.AppConfig.ServerAddress,
                            args);               
    }

    
    /**
     * Portal Version檢查
     * @param cb callback method
     * @param mContext Context
     */
    public String SOAP_getPortalVersion(infUserAPI cb, Context mContext){
        try{
            String returnValue = "";
            if(cb==null)
                cb = this.callbackSOAP;
            if(mContext==null)
                mContext = this;
            
            // A cached version returns at once. Otherwise the request starts and the method
            // returns an empty string, while OnGetPortalVersion fills the cache for later calls.
            if(clsGlobal.PortalVersion.length() > 0){
                returnValue = clsGlobal.PortalVersion;
            }
            else{
                String strRequest = "<v1:GetPortalVersionRequest/>";
       
                clsHttp4User.Arguments args;
                args = new clsHttp4User.Arguments(mContext,
                                                    clsGlobal.AppConfig.ServerAddress,
                                                    clsGlobal.AppConfig.Username,
                                                    clsGlobal.AppConfig.Password,
                                                    strRequest,
                                                    clsHttp4User.enumSearchRoomType.NONE,
                                                    "",
                                                    new PortalEntity(),
                                                    0);

                clsHttp4User Http4User = new clsHttp4User(cb);
                Http4User.execute(  mContext,
                                    enumUserAction.getPortalVersion,
                                    clsGlobal.AppConfig.ServerAddress,
                                    args);
            }
            
            return returnValue;
        }
        catch(Exception Ex){
            clsUtil.DebugError("ApplicationCATI", "SOAP_getPortalVersion() : "+Ex.toString());
            
            return "";
        }
    }
    
    
    public void SOAP_getRecordingProfiles(infUserAPI cb, Context mContext){
        String strRequest = "<v1:GetRecordingProfilesRequest>?</v1:GetRecordingProfilesRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.getRecordingProfiles,
                            clsGlobal.AppConfig.ServerAddress,
                            args);         
    }
    
    
    public void SOAP_getUserName(infUserAPI cb, Context mContext){
        String strRequest = "<v1:GetUserNameRequest/>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.getUserName,
                            clsGlobal.AppConfig.ServerAddress,
                            args);         
    }
    
    
    public void SOAP_getWebcastURL(infUserAPI cb, Context mContext, String roomID){
        String strRequest = "<v1:GetWebcastURLRequest>";
        strRequest += ("<v1:roomID>" + xmlText(roomID) + "</v1:roomID>");
        strRequest += "</v1:GetWebcastURLRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.getWebcastURL,
                            clsGlobal.AppConfig.ServerAddress,
                            args);           
    }
    
    
    public void SOAP_inviteToConference(infUserAPI cb, Context mContext, String conferenceID, String entityID, String inviteMessage){
        String strRequest = "<v1:InviteToConferenceRequest>";
        strRequest += ("<v1:conferenceID>" + xmlText(conferenceID) + "</v1:conferenceID>");
        strRequest += ("<v1:entityID>" + xmlText(entityID) + "</v1:entityID>");
        strRequest += ("<v1:invite>" + xmlText(inviteMessage) + "</v1:invite>");
        strRequest += "</v1:InviteToConferenceRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            entityID,
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.inviteToConference,
                            clsGlobal.AppConfig.ServerAddress,
                            args);          
    }
    
    /**
     * roomPIN must not be null; an empty PIN leaves out the pin element. Async mode returns true
     * once the task starts.
     */
    public boolean SOAP_joinConference(infUserAPI cb, Context mContext, String entityID, String roomPIN, boolean isAsyncTask){
        boolean returnValue = false;
        try{
            
            // <v1:JoinConferenceRequest>
            String strRequest = "<v1:JoinConferenceRequest>";
            strRequest += ("<v1:conferenceID>" + xmlText(entityID) + "</v1:conferenceID>");
            if(roomPIN.length() > 0){
                strRequest += ("<v1:pin>" + xmlText(roomPIN) + "</v1:pin>");
            }
            // </v1:JoinConferenceRequest>
            strRequest += "</v1:JoinConferenceRequest>";

            if(isAsyncTask){
                clsHttp4User.Arguments args;
                args = new clsHttp4User.Arguments(mContext,
                                                    clsGlobal.AppConfig.ServerAddress,
                                                    clsGlobal.AppConfig.Username,
                                                    clsGlobal.AppConfig.Password,
                                                    strRequest,
                                                    clsHttp4User.enumSearchRoomType.NONE,
                                                    entityID,
                                                    new PortalEntity(),
                                                    0);
                clsHttp4User Http4User = new clsHttp4User(cb);
                Http4User.execute(  mContext,
                                    enumUserAction.joinConference,
                                    clsGlobal.AppConfig.ServerAddress,
                                    args);
                
                returnValue = true;
            }
            else{
                clsHttpUtil.DirectSoapResult directSoapResult;
                directSoapResult = (clsHttpUtil.DirectSoapResult) clsHttpUtil.RequestToServerDirectByUserAPI
                        (enumUserAction.joinConference,
                        clsGlobal.AppConfig.Username,
                        clsGlobal.AppConfig.Password,
                        clsGlobal.AppConfig.ServerAddress,
                        strRequest);
                returnValue = directSoapResult.isSuccess;
            }
        }
        catch(Exception Ex){
            clsUtil.DebugError("ApplicationCATI", "SOAP_joinConference() ["+isAsyncTask+"] : "+Ex.toString());
        }
        
        return returnValue;
    }
    
    
    /**
     * joinPIN must not be null; an empty value leaves out the pin element, as in
     * SOAP_joinConference.
     */
    public void SOAP_joinIPCConference(infUserAPI cb, Context mContext, String localpart, String domain, String joinPIN){
        String strRequest = "<v1:JoinIPCConferenceRequest>";
        strRequest += ("<v1:local-part>" + xmlText(localpart) + "</v1:local-part>");
        strRequest += ("<v1:domain>" + xmlText(domain) + "</v1:domain>");
        if(joinPIN.length() > 0){
            strRequest += ("<v1:pin>" + xmlText(joinPIN) + "</v1:pin>");
        }
        strRequest += "</v1:JoinIPCConferenceRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.joinIPCConference,
                            clsGlobal.AppConfig.ServerAddress,
                            args);        
    }
    
    
    public void SOAP_leaveConference(infUserAPI cb, Context mContext, String conferenceID, String participantID){
        String strRequest = "<v1:LeaveConferenceRequest>";
        strRequest += ("<v1:conferenceID>" + xmlText(conferenceID) + "</v1:conferenceID>");
        strRequest += ("<v1:participantID>" + xmlText(participantID) + "</v1:participantID>");
        strRequest += "</v1:LeaveConferenceRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.leaveConference,
                            clsGlobal.AppConfig.ServerAddress,
                            args);        
    }
    
    /**
     * Null arguments fall back to the default listener and this Application; the reply goes to
     * OnLinkEndpoint.
     */
    public void SOAP_linkEndpoint(infUserAPI cb, Context mContext, String EID){
        if(cb==null)
            cb = this.callbackSOAP;
        if(mContext==null)
            mContext = this;
        
        String strRequest = "<v1:LinkEndpointRequest>";
        strRequest += ("<v1:EID>" + xmlText(EID) + "</v1:EID>");
        strRequest += "</v1:LinkEndpointRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.linkEndpoint,
                            clsGlobal.AppConfig.ServerAddress,
                            args);          
    }
    
    
    /**
     * Async mode passes the entity along so OnLockRoom can report and refresh that room; direct
     * mode returns the server's isSuccess.
     */
    public boolean SOAP_lockRoom(infUserAPI cb, Context mContext, String roomID, PortalEntity entity, boolean isAsyncTask){
        boolean returnValue = false;
        try{
            
            String strRequest = "<v1:LockRoomRequest>";
            strRequest += ("<v1:roomID>" + xmlText(roomID) + "</v1:roomID>");
            strRequest += "</v1:LockRoomRequest>";
            
            if(isAsyncTask){
                clsHttp4User.Arguments args;
                args = new clsHttp4User.Arguments(mContext,
                                                    clsGlobal.AppConfig.ServerAddress,
                                                    clsGlobal.AppConfig.Username,
                                                    clsGlobal.AppConfig.Password,
                                                    strRequest,
                                                    clsHttp4User.enumSearchRoomType.NONE,
                                                    "",
                                                    entity,
                                                    0);
                clsHttp4User Http4User = new clsHttp4User(cb);
                Http4User.execute(  mContext,
                                    enumUserAction.lockRoom,
                                    clsGlobal.AppConfig.ServerAddress,
                                    args);
                
                returnValue = true;
            }
            else{
                clsHttpUtil.DirectSoapResult directSoapResult;
                directSoapResult = (clsHttpUtil.DirectSoapResult) clsHttpUtil.RequestToServerDirectByUserAPI
                        (enumUserAction.lockRoom,
                        clsGlobal.AppConfig.Username,
                        clsGlobal.AppConfig.Password,
                        clsGlobal.AppConfig.ServerAddress,
                        strRequest);
                returnValue = directSoapResult.isSuccess;
            }
            
        }
        catch(Exception Ex){
            clsUtil.DebugError("ApplicationCATI", "SOAP_lockRoom() ["+isAsyncTask+"] : "+Ex.toString());
        }
        
        return returnValue;
    }
    
    
    /**
     * Holds the last login task so loggedOut can cancel it while it is still running.
     */
    private clsHttp4User logInRequest = null;
    public void SOAP_logIn(infUserAPI cb, Context mContext){
        String strRequest = "<v1:LogInRequest/>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        // Stored before execute, so a logout right after this call can still reach the task.
        logInRequest = Http4User;
        Http4User.execute(  mContext,
                            enumUserAction.logIn,
                            clsGlobal.AppConfig.ServerAddress,
                            args);           
    }
    
    
    public void SOAP_logOut(infUserAPI cb, Context mContext){
        String strRequest = "<v1:LogOutRequest/>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.logOut,
                            clsGlobal.AppConfig.ServerAddress,
                            args);           
    }
    
    
    public void SOAP_muteAudio(infUserAPI cb, Context mContext, String conferenceID, String participantsID){
        String strRequest = "<v1:MuteAudioRequest>";
        strRequest += ("<v1:conferenceID>" + xmlText(conferenceID) + "</v1:conferenceID>");
        strRequest += ("<v1:participantID>" + xmlText(participantsID) + "</v1:participantID>");
        strRequest += "</v1:MuteAudioRequest>";

        clsHttp4User.Arguments args;
        args = new clsHttp4User.Arguments(mContext,
                                            clsGlobal.AppConfig.ServerAddress,
                                            clsGlobal.AppConfig.Username,
                                            clsGlobal.AppConfig.Password,
                                            strRequest,
                                            clsHttp4User.enumSearchRoomType.NONE,
                                            "",
                                            new PortalEntity(),
                                            0);

        clsHttp4User Http4User = new clsHttp4User(cb);
        Http4User.execute(  mContext,
                            enumUserAction.muteAudio,
                            clsGlobal.AppConfig.ServerAddress,
                            args);
    }

		/**
		 * Null arguments fall back to the default listener and this Application; errors building
		 * or starting the task are logged, not thrown.
		 */
		public void SOAP_myAccount(infUserAPI cb, Context mContext)
		{	//********************************************************************************
			// SOAPリクエストを送る
			//********************************************************************************
			try
			{
				if(cb==null) cb=callbackSOAP;
				if(mContext==null) mContext=this;

				String strRequest="<v1:MyAccountRequest/>";

				clsHttp4User.Arguments args=new clsHttp4User.Arguments(
					mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
					strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

				clsHttp4User Http4User=new clsHttp4User(cb);
				Http4User.execute(mContext,enumUserAction.myAccount,clsGlobal.AppConfig.ServerAddress,args);
			}
			catch(Exception Ex)
			{	clsUtil.DebugError("ApplicationCATI","SOAP_myAccount() : "+Ex.toString());
			}
		}

		public void SOAP_myEndpointStatus(infUserAPI cb,Context mContext)
		{
			String strRequest="<v1:MyEndpointStatusRequest/>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.myEndpointStatus,clsGlobal.AppConfig.ServerAddress,args);
		}

		public void SOAP_pauseRecording(infUserAPI cb,Context mContext,String conferenceID,String recorderID)
		{
			String strRequest="<v1:PauseRecordingRequest>";
				// From here on, several builders put values into the XML as given, without
				// escaping; callers must pass text free of XML markup characters.
				strRequest+="<v1:conferenceID>"+conferenceID+"</v1:conferenceID>";
				strRequest+="<v1:recorderID>"+recorderID+"</v1:recorderID>";
				strRequest+="</v1:PauseRecordingRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.pauseRecording,clsGlobal.AppConfig.ServerAddress,args);
		}

		/**
		 * Same async-or-direct split as the other contact calls; every failure path, including
		 * exceptions, returns false.
		 */
		public boolean SOAP_removeFromMyContacts(infUserAPI cb,Context mContext,String entityID,boolean isAsyncTask)
		{	//********************************************************************************
			// SOAPリクエストを送る
			//********************************************************************************
			try
			{
				if(cb==null) cb=callbackSOAP;
				if(mContext==null) mContext=this;

				String strRequest="<v1:RemoveFromMyContactsRequest>";
				strRequest+="<v1:entityID>"+entityID+"</v1:entityID>";
				strRequest+="</v1:RemoveFromMyContactsRequest>";

				if(isAsyncTask)
				{
					clsHttp4User.Arguments args=new clsHttp4User.Arguments(
						mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
						strRequest,clsHttp4User.enumSearchRoomType.NONE,entityID,new PortalEntity(),0);

					clsHttp4User Http4User=new clsHttp4User(cb);
					Http4User.execute(mContext,enumUserAction.removeFromMyContacts,clsGlobal.AppConfig.ServerAddress,args);

					return true;
				}
				else
				{
					clsHttpUtil.DirectSoapResult directSoapResult=(clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(
						enumUserAction.removeFromMyContacts,
						clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,clsGlobal.AppConfig.ServerAddress,
						strRequest
					);

					return directSoapResult.isSuccess;
				}
			}
			catch(Exception Ex)
			{	clsUtil.DebugError("ApplicationCATI","SOAP_removeFromMyContacts() ["+isAsyncTask+"] : "+Ex.toString());
			}
			return false;
		}

		/**
		 * The entity rides along on the async path so OnRemoveRoomPIN can name the room.
		 */
		public boolean SOAP_removeRoomPIN(infUserAPI cb,Context mContext,String roomID,PortalEntity pe,boolean isAsyncTask)
		{
			try
			{
				String strRequest="<v1:RemoveRoomPINRequest>";
					strRequest+="<v1:roomID>"+roomID+"</v1:roomID>";
					strRequest+="</v1:RemoveRoomPINRequest>";

				if(isAsyncTask)
				{
					clsHttp4User.Arguments args=new clsHttp4User.Arguments(
						mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
						strRequest,clsHttp4User.enumSearchRoomType.NONE,roomID,pe,0);

					clsHttp4User Http4User=new clsHttp4User(cb);
					Http4User.execute(mContext,enumUserAction.removeRoomPIN,clsGlobal.AppConfig.ServerAddress,args);

					return true;
				}
				else
				{
					clsHttpUtil.DirectSoapResult directSoapResult=(clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(
						enumUserAction.removeRoomPIN,
						clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,clsGlobal.AppConfig.ServerAddress,
						strRequest
					);

					return directSoapResult.isSuccess;
				}
			}catch(Exception Ex)
			{	clsUtil.DebugError("ApplicationCATI","SOAP_removeRoomPIN() ["+isAsyncTask+"] : "+Ex.toString());
			}
			return false;
		}

		public void SOAP_removeRoomURL(infUserAPI cb,Context mContext,String roomID,PortalEntity pe)
		{
			String strRequest="<v1:RemoveRoomURLRequest>";
				strRequest+="<v1:roomID>"+roomID+"</v1:roomID>";
				strRequest+="</v1:RemoveRoomURLRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,roomID,pe,0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.removeRoomURL,clsGlobal.AppConfig.ServerAddress,args);
		}

		public void SOAP_removeWebcastPin(infUserAPI cb,Context mContext,String roomID,PortalEntity pe)
		{
			String strRequest="<v1:RemoveWebcastPinRequest>";
				strRequest+="<v1:roomID>"+roomID+"</v1:roomID>";
				strRequest+="</v1:RemoveWebcastPinRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,roomID,pe,0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.removeWebcastPin,clsGlobal.AppConfig.ServerAddress,args);
		}

		public void SOAP_removeWebcastURL(infUserAPI cb,Context mContext,String roomID,PortalEntity pe)
		{
			String strRequest="<v1:RemoveWebcastURLRequest>";
				strRequest+="<v1:roomID>"+roomID+"</v1:roomID>";
				strRequest+="</v1:RemoveWebcastURLRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,roomID,pe,0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.removeWebcastURL,clsGlobal.AppConfig.ServerAddress,args);
		}

		public void SOAP_resumeRecording(infUserAPI cb,Context mContext,String conferenceID,String recorderID)
		{
			String strRequest="<v1:ResumeRecordingRequest>";
				strRequest+="<v1:conferenceID>"+conferenceID+"</v1:conferenceID>";
				strRequest+="<v1:recorderID>"+recorderID+"</v1:recorderID>";
				strRequest+="</v1:ResumeRecordingRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.resumeRecording,clsGlobal.AppConfig.ServerAddress,args);
		}

		/**
		 * Starts a search whose reply reaches OnSearch on the given listener; searchFilter.Start
		 * goes into the task arguments alongside the room type.
		 */
		public void SOAP_search(infUserAPI cb,Context mContext,classVar.SearchFilter searchFilter,clsHttp4User.enumSearchRoomType SearchRoomType)
		{
			String strRequest="<v1:SearchRequest>";
				if(searchFilter.isSearch) strRequest+=searchFilter.makeFilterString();
				strRequest+="</v1:SearchRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,SearchRoomType,"",new PortalEntity(),searchFilter.Start);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.search,clsGlobal.AppConfig.ServerAddress,args);
		}

		/**
		 * Replies are handled by OnSearchByEmail, which replaces listSearchRecords but does not
		 * set its window fields.
		 */
		public void SOAP_searchByEmail(infUserAPI cb,Context mContext,String emailAddress,classVar.SearchFilter searchFilter,clsHttp4User.enumSearchRoomType SearchRoomType)
		{
			String strRequest="<v1:SearchByEmailRequest>";
				strRequest+="<v1:emailAddress>"+emailAddress+"</v1:emailAddress>";
				if(searchFilter.isSearch) strRequest+=searchFilter.makeFilterString();
				strRequest+="</v1:SearchByEmailRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,SearchRoomType,"",new PortalEntity(),searchFilter.Start);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.searchByEmail,clsGlobal.AppConfig.ServerAddress,args);
		}

		/**
		 * The room type is carried in the arguments and comes back to OnSearchByEntityID to choose
		 * myRooms or memberRooms.
		 */
		public void SOAP_searchByEntityID(infUserAPI cb,Context mContext,String entityID,classVar.SearchFilter searchFilter,clsHttp4User.enumSearchRoomType SearchRoomType)
		{
			String strRequest="<v1:SearchByEntityIDRequest>";
				strRequest+="<v1:entityID>"+entityID+"</v1:entityID>";
				if(searchFilter.isSearch) strRequest+=searchFilter.makeFilterString();
				strRequest+="</v1:SearchByEntityIDRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,SearchRoomType,"",new PortalEntity(),searchFilter.Start);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.searchByEntityID,clsGlobal.AppConfig.ServerAddress,args);
		}

		/**
		 * Null arguments fall back to the default listener and this Application, so the paged
		 * reply always reaches some listener.
		 */
		public void SOAP_searchMyContacts(infUserAPI cb,Context mContext,classVar.SearchFilter searchFilter)
		{	//********************************************************************************
			// SOAPリクエストを送る
			//********************************************************************************
			try
			{
				if(cb==null) cb=callbackSOAP;
				if(mContext==null) mContext=this;

				String strRequest="<v1:SearchMyContactsRequest>";
					if(searchFilter.isSearch) strRequest+=searchFilter.makeFilterString();
					strRequest+="</v1:SearchMyContactsRequest>";

				clsHttp4User.Arguments args=new clsHttp4User.Arguments(
					mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
					strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),searchFilter.Start);

				clsHttp4User Http4User=new clsHttp4User(cb);
				Http4User.execute(mContext,enumUserAction.searchMyContacts,clsGlobal.AppConfig.ServerAddress,args);
			}
			catch(Exception Ex)
			{	clsUtil.DebugError("ApplicationCATI","SOAP_searchMyContacts() : "+Ex.toString());
			}
		}

		public void SOAP_setMemberMode(infUserAPI cb,Context mContext,String MemberMode)
		{
			String strRequest="<v1:SetMemberModeRequest>";
				strRequest+="<v1:MemberMode>"+MemberMode+"</v1:MemberMode>";
				strRequest+="</v1:SetMemberModeRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.setMemberMode,clsGlobal.AppConfig.ServerAddress,args);
		}

		public void SOAP_startRecording(infUserAPI cb,Context mContext,String conferenceID,String recorderPrefix,String webcast)
		{
			String strRequest="<v1:StartRecordingRequest>";
				strRequest+="<v1:conferenceID>"+conferenceID+"</v1:conferenceID>";
				strRequest+="<v1:recorderPrefix>"+recorderPrefix+"</v1:recorderPrefix>";
				strRequest+="<v1:webcast>"+webcast+"</v1:webcast>";
				strRequest+="</v1:StartRecordingRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.startRecording,clsGlobal.AppConfig.ServerAddress,args);
		}

		public void SOAP_startVideo(infUserAPI cb,Context mContext,String conferenceID,String participantID)
		{
			String strRequest="<v1:StartVideoRequest>";
				strRequest+="<v1:conferenceID>"+conferenceID+"</v1:conferenceID>";
				strRequest+="<v1:participantID>"+participantID+"</v1:participantID>";
				strRequest+="</v1:StartVideoRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.startVideo,clsGlobal.AppConfig.ServerAddress,args);
		}

		public void SOAP_stopRecording(infUserAPI cb,Context mContext,String conferenceID,String recorderID)
		{
			String strRequest="<v1:StopRecordingRequest>";
				strRequest+="<v1:conferenceID>"+conferenceID+"</v1:conferenceID>";
				strRequest+="<v1:recorderID>"+recorderID+"</v1:recorderID>";
				strRequest+="</v1:StopRecordingRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.stopRecording,clsGlobal.AppConfig.ServerAddress,args);
		}
	
	public void SOAP_stopVideo(infUserAPI cb, Context mContext, String conferenceID, String participantID){
        String strRequest = "<v1:StopVideoRequest>";        
        strRequest += "<v1:conferenceID>" + conferenceID + "</v1:conferenceID>";
        strRequest += "<v1:participantID>" + participantID + "</v1:participantID>";
        strRequest += "</v1:StopVideoRequest>";        
        clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext,
                clsGlobal.AppConfig.ServerAddress,
                clsGlobal.AppConfig.Username,
                clsGlobal.AppConfig.Password,
                strRequest,
                clsHttp4User.enumSearchRoomType.NONE,
                "",
                new PortalEntity(),
                0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.stopVideo, clsGlobal.AppConfig.ServerAddress, args);
	}	

	/**
	 * Async mode returns true once the task starts, and the result reaches OnUnlockRoom; direct
	 * mode returns the server's isSuccess.
	 */
	public boolean SOAP_unlockRoom(infUserAPI cb, Context mContext, String roomID, PortalEntity entity, boolean isAsyncTask){
		boolean returnValue = false;
		try {
	        String strRequest = "<v1:UnlockRoomRequest>";        
	        strRequest += "<v1:roomID>" + roomID + "</v1:roomID>";
	        strRequest += "</v1:UnlockRoomRequest>";        
	        
			if (isAsyncTask){
		        clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext,
                           clsGlobal.AppConfig.ServerAddress,
                           clsGlobal.AppConfig.Username,
                           clsGlobal.AppConfig.Password,
                           strRequest,
                           clsHttp4User.enumSearchRoomType.NONE,
                           roomID,
                           entity,
                           0);
			    clsHttp4User Http4User = new clsHttp4User(cb);
			    Http4User.execute(mContext, enumUserAction.unlockRoom, clsGlobal.AppConfig.ServerAddress, args);	  
			    returnValue = true;
			}else{
				clsHttpUtil.DirectSoapResult directSoapResult = (clsHttpUtil.DirectSoapResult) clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.unlockRoom, 
						                  clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
				returnValue = directSoapResult.isSuccess;				
			}	
		} catch (Exception Ex) {
		    clsUtil.DebugError("ApplicationCATI", "SOAP_unlockRoom() [" + isAsyncTask + "] : " + Ex.toString());
		}
		return returnValue;
	}

	
	public void SOAP_unmuteAudio(infUserAPI cb, Context mContext, String conferenceID, String participantID){
        String strRequest = "<v1:UnmuteAudioRequest>";        
        strRequest += "<v1:conferenceID>" + conferenceID + "</v1:conferenceID>";
        strRequest += "<v1:participantID>" + participantID + "</v1:participantID>";
        strRequest += "</v1:UnmuteAudioRequest>";        
        clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext,
                clsGlobal.AppConfig.ServerAddress,
                clsGlobal.AppConfig.Username,
                clsGlobal.AppConfig.Password,
                strRequest,
                clsHttp4User.enumSearchRoomType.NONE,
                "",
                new PortalEntity(),
                0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.unmuteAudio, clsGlobal.AppConfig.ServerAddress, args);
	}	
	
	
	public void SOAP_updateLanguage(infUserAPI cb, Context mContext, String Language){
        String strRequest = "<v1:UpdateLanguageRequest>";        
        strRequest += "<v1:Language>" + Language + "</v1:Language>";
        strRequest += "</v1:UpdateLanguageRequest>";        
        clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext,
                clsGlobal.AppConfig.ServerAddress,
                clsGlobal.AppConfig.Username,
                clsGlobal.AppConfig.Password,
                strRequest,
                clsHttp4User.enumSearchRoomType.NONE,
                "",
                new PortalEntity(),
                0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.updateLanguage, clsGlobal.AppConfig.ServerAddress, args);
	}	
	
	public void SOAP_updatePassword(infUserAPI cb, Context mContext, String password){
        String strRequest = "<v1:UpdatePasswordRequest>";        
        // Escape XML special characters so the password cannot break the request
        strRequest += "<v1:password>" + (password == null ? null : TextUtils.htmlEncode(password)) + "</v1:password>";
        strRequest += "</v1:UpdatePasswordRequest>";        
        clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext,
                clsGlobal.AppConfig.ServerAddress,
                clsGlobal.AppConfig.Username,
                clsGlobal.AppConfig.Password,
                strRequest,
                clsHttp4User.enumSearchRoomType.NONE,
                "",
                new PortalEntity(),
                0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.updatePassword, clsGlobal.AppConfig.ServerAddress, args);
	}	

	
	
	/**
	 * The login arguments carry the given address, while the task is started against
	 * clsGlobal.AppConfig.ServerAddress, which handleGuestLink sets with the port appended.
	 */
	private void GuestAPI_LoginAsGuest(String ServerAddress, String guestName, String roomKey, String roomPIN){
		try {
		    clsHttp4Guest.Arguments4Guest args4Guest = new clsHttp4Guest.Arguments4Guest(this, ServerAddress,                                                             	
                                                             guestName,
                                                             roomKey,
                                                             roomPIN);
			clsHttp4Guest guestHttpCalls = new clsHttp4Guest();
			// Register the callback
			guestHttpCalls.SetCallback(callbackSOAP4Guest);
			// Start logging in
		    guestHttpCalls.execute(this, 
                clsHttp4Guest.enumGuestAction.loginAsGuest, 
                clsGlobal.AppConfig.ServerAddress.toString(),
                args4Guest);			
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "GuestAPI_LoginAsGuest() : " + Ex.toString());			
		}
	}


	/**
	 * Links the native endpoint to the guest ID; a Success reply is broadcast as
	 * CATISOAP_GetEIDAsGuest.
	 */
	public void GuestAPI_linkEndpointToGuest(String guestID, String EID, String roomPIN){
		try {
			clsHttp4Guest guestHttpCalls = new clsHttp4Guest();
			// Register the callback
			guestHttpCalls.SetCallback(callbackSOAP4Guest);
		    guestHttpCalls.execute(this, 
                clsHttp4Guest.enumGuestAction.linkEndpointToGuest, 
                clsGlobal.AppConfig.ServerAddress.toString(),
                guestID,
                EID,
                roomPIN);			
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "GuestAPI_linkEndpointToGuest() : " + Ex.toString());			
		}
	}	
	
	
	/**
	 * Unlike the other guest calls there is no catch here, so an error starting the task reaches
	 * the caller.
	 */
	public void GuestAPI_JoinConferenceAsGuest(String ServerAddress, String guestID, String roomPIN){
		clsHttp4Guest guestHttpCalls = new clsHttp4Guest();
		// Register the callback
		guestHttpCalls.SetCallback(callbackSOAP4Guest);
	    guestHttpCalls.execute(this, 
            clsHttp4Guest.enumGuestAction.guestJoinConference, 
            ServerAddress,
            guestID,
            roomPIN);
	}	
	
	/**
	 * Ends the connecting notice first. With a saved entity, a saved callback and reason 6, the
	 * PIN dialog opens again and the current conference is cleared. Otherwise the reason goes to
	 * the join-failed handler in arg1.
	 */
	public void joinFailedCallback(int reason){
		clsUtil.DebugMessage("ApplicationCATI", "joinFailedCallback Begin");
		sendActivityDialogHandle(AppMessageID.CATI_ActivityDialogFinish, null);	// the connecting notice ends with the join: it would hide the failure
		if ((savedJoinEntity != null) && (savedPinCallback != null) && (reason == 6)) {
			PortalDialog.showPinDialog(mainContext, savedJoinEntity, savedPinCallback, false);
			conferenceEntity = null;
		} else if (joinFailedMsgHandle != null) {
		  Message localMessage = Message.obtain();
		  localMessage.setTarget(joinFailedMsgHandle);
		  localMessage.what = AppMessageID.JOIN_FAILED;
		  localMessage.arg1 = reason;
		  localMessage.sendToTarget();
		} else
			clsUtil.DebugMessage("ApplicationCATI", "joinFailedMsgHandle is null");
		clsUtil.DebugMessage("ApplicationCATI", "joinFailedCallback End");		
	}
	
	
	/**
	 * Counts the entries that IsMyRoom accepts, then rebuilds the list without them and lowers the
	 * cache counts by that number. With 5 entries of which 2 are the user's, 3 remain and the end
	 * index, cache count and portal count each drop by 2.
	 */
	private void removeUserRoomsFromSearchResults(classVar.RecordHandler recordHandler)
	{
	  int NumberOfMyRoom = 0;	  
	  
	  // Makes sure myEntity is set; GetMyEntity creates an empty one when needed.
	  GetMyEntity();	  
	  if ((myEntity == null) || (recordHandler == null))
	    return;
	  
	  for(int i=0; i<recordHandler.entities.length; i++) {
	    if (IsMyRoom(recordHandler.entities[i]))
	    	NumberOfMyRoom++;
	  }
	  
	  if (NumberOfMyRoom != 0)
	  {
	    clsUtil.DebugMessage("ApplicationCATI", "removeUserRoomsFromSearchResults, removing " + NumberOfMyRoom + " rooms from list");
	    // The pruned array is sized before it is filled, so IsMyRoom must give the same answer in
	    // both passes.
	    int numPrunedRecords = recordHandler.entities.length - NumberOfMyRoom;
	    PortalEntity[] prunedEntities = new PortalEntity[numPrunedRecords];
	    int i=0;
	    int iPruned = 0;
	    while(true) {
	      if (i >= recordHandler.entities.length)
	      {
	        recordHandler.update(prunedEntities);
	        if (numPrunedRecords > 0)
	        {
	          recordHandler.endCacheIndex -= NumberOfMyRoom;
	          recordHandler.numCacheRecords -= NumberOfMyRoom;
	          recordHandler.numPortalRecords -= NumberOfMyRoom;
	          recordHandler.numMyRoomsRemoved = NumberOfMyRoom;
	          return;
	        } else {
	            recordHandler.startCacheIndex = -1;
	            recordHandler.endCacheIndex = -1;
	            recordHandler.numCacheRecords = 0;
	            recordHandler.numPortalRecords = 0 ;
	            recordHandler.numMyRoomsRemoved = 0;
	            return;
	        }
	      }
	      
	      if (!IsMyRoom(recordHandler.entities[i]))
	      {
	        prunedEntities[iPruned] = recordHandler.entities[i];
	        iPruned++;
	      }
	      i++;
	    }
	  } else {
	    recordHandler.numMyRoomsRemoved = 0;	  
	    return;
	  }
	}	

		
	
	
	// Login to portal server with SOAP API
	public void Login_PortalServer(String bServerAddress, String bUsername, String bPassword)
	{
		// Stores server, user and password in AppConfig before the request, because every SOAP
		// builder reads its credentials from there.
		try {		
			// Save login information for later use
			clsGlobal.AppConfig.ServerAddress = bServerAddress;
			clsGlobal.AppConfig.Username = bUsername;
			clsGlobal.AppConfig.Password = bPassword;
			// Start logging in
			SOAP_logIn(callbackSOAP, this);
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "SOAP_Login() : " + Ex.toString());			
		}
	}
	
		
    /**
     * Applies saved preferences through the setters of bAPP, which must not be null. It returns
     * clsGlobal.deviceSetting on success, or a fresh DeviceSetting when mContext is null or an
     * exception stops it before the end.
     */
    public static clsGlobal.DeviceSetting setFromPreferences(Context mContext, ApplicationCATI bAPP)
    {
      clsUtil.DebugInfo("ApplicationCATI", "setFromPreferences Begin");
      
      clsGlobal.DeviceSetting returnValue = new clsGlobal.DeviceSetting();
      
      try {
		  if (mContext != null){		  
		      SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		      // Defaults when a key is missing: proxy off, camera, microphone, speaker, background
		      // use and classic menus on, video quality "0".
		      bAPP.SetForceVidyoProxy(mSharedPreferences.getBoolean("settings_key_forceVidyoProxy", false));
		      bAPP.setCameraAutoEnabled(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_enablecameraonjoin), true));
		      bAPP.setMicrophoneAutoEnabled(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_enablemicrophoneonjoin), true));
		      bAPP.setSpeakerAutoEnabled(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_enablespeakeronjoin), true));
		      bAPP.setBackgroundTime(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_backgroundaction_checkbox), true));
		      bAPP.SetVideoQuality(mSharedPreferences.getString(mContext.getString(R.string.settings_key_videoquality), "0"));
		      bAPP.EnableMenuBar(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_classicmenus), true));
		      bAPP.SetLogging(mSharedPreferences.getString(mContext.getString(R.string.settings_key_logging_string), mContext.getString(R.string.settings_logging_default)));
		      
		      // The camera values are stored as strings and parsed here, so a non-numeric value
		      // throws and skips the rest of the list.
		      bAPP.setFrontCameraOrientation(Integer.parseInt(mSharedPreferences.getString(mContext.getString(R.string.settings_key_frontcameraorientation), mContext.getString(R.string.settings_cameraorientation_defaultvalue))));
		      bAPP.setFrontCameraSideRotation(Integer.parseInt(mSharedPreferences.getString(mContext.getString(R.string.settings_key_frontcamerasiderotation), mContext.getString(R.string.settings_camerasiderotation_defaultvalue))));
		      bAPP.setBackCameraOrientation(Integer.parseInt(mSharedPreferences.getString(mContext.getString(R.string.settings_key_backcameraorientation), mContext.getString(R.string.settings_cameraorientation_defaultvalue))));
		      bAPP.setBackCameraSideRotation(Integer.parseInt(mSharedPreferences.getString(mContext.getString(R.string.settings_key_backcamerasiderotation), mContext.getString(R.string.settings_camerasiderotation_defaultvalue))));
		      
		      returnValue = clsGlobal.deviceSetting;
		  }
		  clsUtil.DebugInfo("ApplicationCATI", "setFromPreferences End");
      }catch(Exception Ex){
		clsUtil.DebugError("ApplicationCATI", "setFromPreferences() : " + Ex.toString());        	    	  
      }
      
      return returnValue;
    }
    

    public void setFrontCameraOrientation(int frontCameraOrientation)
    {
      clsGlobal.deviceSetting.frontCameraOrientation = frontCameraOrientation;
    }

    public void setFrontCameraSideRotation(int frontCameraSideRotation)
    {
      clsGlobal.deviceSetting.frontCameraSideRotation = frontCameraSideRotation;    
    }

    public void setBackCameraOrientation(int backCameraOrientation)
    {
      clsGlobal.deviceSetting.backCameraOrientation = backCameraOrientation;
    }

    public void setBackCameraSideRotation(int backCameraSideRotation)
    {
      clsGlobal.deviceSetting.backCameraSideRotation = backCameraSideRotation;
    }	
	

	
	/**
	 * Saves the login as the new AppConfig with guest mode off and every device mode on, then
	 * starts the native login with an http or https portal address and records the bare server as
	 * portalName.
	 */
	public void Vidyo_Login(String bServerIP, String bUsername, String bPassword){
		try{
			isHttps = clsGlobal.isHttps;
			String bPortalString = "http://";
			if(isHttps){
				bPortalString = "https://";
			}
			bPortalString += bServerIP.toString();
			
			// Hold temporary user configuration in temporary clsGlobal
			clsGlobal.clsConfig tConfig = new clsGlobal.clsConfig();
			tConfig.ServerAddress = bServerIP;
			tConfig.Username = bUsername;
			tConfig.Password = bPassword;
			tConfig.isGuestMode = false;
			tConfig.guestName = "";
			tConfig.roomKey = "";
			tConfig.AutoLogin = true;
			tConfig.isCameraMode = true;
			tConfig.isMicMode = true;
			tConfig.isSpeakerMode = true;
			clsGlobal.AppConfig.Set_Value(tConfig);

			// Start logging in Vidyo library
			Login(bPortalString, bUsername, bPassword);
			setPortalName(bServerIP);

			clsUtil.DebugInfo("ApplicationCATI", "Vidyo_Login() : Login Client");							
		}catch(Exception Ex){
			clsUtil.DebugError("ApplicationCATI", "Vidyo_Login() : " + Ex.toString());			
		}
	}
	
	/**
	 * The native guest login gets the part of vmaddress before the first "@" and the server
	 * address without a scheme prefix.
	 */
	public void Vidyo_LoginAsGuest(clsHttp4Guest.Arguments4GuestResult result){
		isHttps = clsGlobal.isHttps;
		String portal = "http://";
		if(isHttps){
			portal = "https://";
		}		
		portal += clsGlobal.AppConfig.ServerAddress.toString();
		clsUtil.DebugMessage("ApplicationCATI", "!!!!!!!!" + portal);
		String[] arrayString = result.vmaddress.split("@");
		LoginAsGuest(clsGlobal.AppConfig.ServerAddress.toString(), result.un, "17992", result.pak, result.portal, "", arrayString[0], result.loctag);
	}

	public int getWifiState(Context mContext) {
		// WifiManager is fetched once and kept in the instance field.
		if (wifiManager == null)
			wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState();
	}
	
	/**
	 * Returns 2 when Wi-Fi is available, otherwise 1 when mobile data is, otherwise 0; Wi-Fi is
	 * checked first.
	 */
	public int getNetworkState(Context mContext) {
      ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if ((networkInfo != null) && (networkInfo.isAvailable()))
        return 2;

      networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      if ((networkInfo != null) && (networkInfo.isAvailable()))
        return 1;

      return 0;
    }	
	
	/**
	 * The error code travels in both arg1 and obj, and nothing is sent without a guest-link
	 * handler.
	 */
	public void errorWhileJoiningRoomAsGuest(int errorCode)
	{
		clsUtil.DebugInfo("ApplicationCATI", "errorWhileJoiningRoomAsGuest Begin");
		if (guestLinkHandle != null) {
			clsUtil.DebugInfo("ApplicationCATI", "errorWhileJoiningRoomAsGuest - sending message!!");
			Message localMessage = Message.obtain();
			localMessage.setTarget(guestLinkHandle);
			localMessage.what = AppMessageID.OPEN_GUESTLINK_FAILED;
			localMessage.arg1 = errorCode;
			localMessage.obj = errorCode;	// Act_Login4Guest reads the code from obj
			localMessage.sendToTarget();
        }
		clsUtil.DebugInfo("ApplicationCATI", "errorWhileJoiningRoomAsGuest End");
	}
	
	public void joinProgress()
	{
	  // Posts JOIN_PROGRESS_NOTIFICATION with no payload to the guest-link handler, if one is set.
	  if (guestLinkHandle != null)
	  {
	    Message localMessage = Message.obtain();
	    localMessage.setTarget(guestLinkHandle);
	    localMessage.what = AppMessageID.JOIN_PROGRESS_NOTIFICATION;
	    localMessage.sendToTarget();
	  }
	}
	
	public native void AnswerCall();

	public native void CancelConference();

	/**
	 * Creates the native client and returns its handle; both initialize methods store it in
	 * address and treat 0 as failure.
	 */
	public native long Construct( String classPath, String caFileName, String logBaseName,
			long logFileSize, String logPath, String dumpPath, int consoleLogConfiguration );

	public native void DeclineCall();

	public native void Dispose();

	public native int GetAudioFrame( byte[] data, int packetSize, int encryptionKeyOffset, int encryptionKeyLength,
			int payloadOffset );

	public native void LeaveConference();

	/**
	 * Returns the endpoint ID that loginSuccessfulCallback stores in clsGlobal.EID through
	 * Vidyo_LinkEndPoint.
	 */
	public native String LinkEndPoint( String invitationId );

	/**
	 * Takes a full portal address with scheme, as Vidyo_Login builds it.
	 */
	public native void Login( String portalAddress, String userName, String password );

	public native void LoginAsGuest( String portalAddress, String userName, String port,
			String portalAccessKey, String portalUri, String extraParam, String vmAddress, String locationTag );

	public native void LoginCancel();

	/**
	 * loggedOut calls this right after starting the portal logout request.
	 */
	public native void Logout();

	public native void MuteDevice( int mDeviceType, boolean mMute );

	public native void Render();

	public native void RenderRelease();

	public native void Resize( int mWidth, int mHeight );

	public native int SendAudioFrame( byte[] data, int packetSize, int encryptionKeyOffset, int encryptionKeyLength,
			int payloadOffset );

	// Passes a video frame to the native client for sending
	public native int SendVideoFrame( byte[] data, String paramsData, int width, int height, int length, boolean isKeyFrame );

	public native void SetCameraDevice( int mDeviceIndex );

	public native void SetOrientation( int mOrientation );

	public native void SetPreviewMode( int mMode );

	public native void SetWindowShare( int mWindowId, int mX, int mY, int mWidth, int mHeight );

	public native void TouchEvent( int mAction, int mPointerIndex, int mX, int mY );

	public native void VidyoClientStop();

	public native void VidyoClientUninitialize();

}

package com.belsalix.adverhong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;

import com.belsalix.ccservice.clsCCServiceEntity;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.soaplib.enumCCAction;
import com.belsalix.soaplib.enumUserAction;
import com.belsalix.soaplib.infCCAPI;
import com.belsalix.soaplib.infUserAPI;
import com.belsalix.vidyo.Initialize;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;
import com.belsalix.vidyo.enumVar;
import com.vidyo.LmiDeviceManager.LmiDeviceManagerCameraInfo;
import java.util.Map;

public class ApplicationCATI extends Application{

    public final static String TAG = "ApplicationCATI";

     public static final int SearchLimit = 50;
    static Handler adverMessageHandler;
    static Handler msgHandler;
    private static Context mainContext;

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
    private static PortalEntity myEntity;
    private static String roomPin;
    private static PortalEntity conferenceEntity;
    private static String conferenceEntityRoomPIN;
    //

    // Internal Management
    private static classVar.RecordHandler roomParticipants;

    private static classVar.RecordHandler contacts;

    private static classVar.RecordHandler listSearchRecords;

    private static classVar.RecordHandler myRooms;

    private static classVar.RecordHandler memberRooms;
    // Status
    private static boolean loggedIn = false;
    private static String portalName = "";
    private static boolean callInProgress = false;
    private static boolean nativeLayer_conferenceInProgress = false;

    private static boolean settingsRead = false;

    private static enumVar.AppStates curAppState = enumVar.AppStates.UNKNOWN;
    private static enumVar.AppStateFailures curAppStateFailure = enumVar.AppStateFailures.NONE;
    private static enumVar.AppInitStates curInitState = enumVar.AppInitStates.UNKNOWN;
    private static AsyncTask<Initialize.Arguments, Integer, Initialize.Arguments> initializerAsyncTask = null;

    //
    // Interface to Activity
    //
    public interface ActivityFactory {
        void startApplicationActivity(Context thisActivity,
                enumVar.ActivityType activity);

    }

    static ActivityFactory ActivityFactorycallback_;

    //
    // Special processing logic flags
    //
    public static boolean guestLinkActive = false;
    public static boolean normalActive = false;

    // Incoming call flag
    static boolean callIncomingCall;

    // Callback when pin dialog completed
    static dialogPIN.Callback4PinDialog savedPinCallback = null;
    private static PortalEntity savedJoinEntity = null;
    // Link holder
    static Object conferenceClass = null;

    // WideMessageHandlerMap
    private static Map<String, Handler> WideMessageHandler;

    // Wifi manager
    private WifiManager wifiManager;

    private LmiDeviceManagerCameraInfo cameraInfo = null;
    private PortalEntity[] emptyEntities = new PortalEntity[0];

    dialogPIN.Callback4PinDialog CompletePinDialog = new dialogPIN.Callback4PinDialog() {
        @Override
        public void PinDialogOkay(Context mContext,
                Object 				entityObject,
                String 				roomPIN) {
        	
        	PortalEntity bEntity = (PortalEntity) entityObject;
       
	        if (bEntity.getRoomPin().equalsIgnoreCase(roomPIN)){
	            boolean join = joinConference(bEntity, enumVar.enumCallType.CONFERENCE, roomPIN);
	            if (join == false){
	                //connection failed
	                sendJoinFailedHandler(107, null);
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

    PortalDialog.PinDialogInterface OnPinDialogComplete = new PortalDialog.PinDialogInterface() {
        @Override
        public void OnPinDialogComplete(PortalEntity bEntity, String roomPIN) {

            boolean join = joinConference(bEntity, enumVar.enumCallType.CONFERENCE, roomPIN);
            if (join == false){
                //connection failed
                sendActivityDialogHandle(107, null);
            }
        }

        @Override
        public void OnPinDialogCompleteIPC(PortalEntity bEntity, String roomPIN) {

        }
    };

    PortalDialog.PinDialogInterface OnPinDialogCompleteIPC = new PortalDialog.PinDialogInterface() {
        @Override
        public void OnPinDialogComplete(PortalEntity bEntity, String roomPIN) {

        }

        @Override
        public void OnPinDialogCompleteIPC(PortalEntity bEntity, String roomPIN) {

            joinIPC(bEntity, roomPIN);
        }
    };

    private int NumberOfParticipantsInMyRoom = 0;

    CATIProgressDialog.Callback CatiProgressDialogCallback = new CATIProgressDialog.Callback(){

        @Override
        public void CATIProgressDialogClose() {

            ((Activity) mainContext).removeDialog(21005);
        }
    };

    public boolean isHttps = false;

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
            WideMessageHandler_Send (20010, null);
        }

        @Override
        public void onResponseError(enumUserAction UserAction, String ErrorMessage) {
            WideMessageHandler_Send (20012, null);
        }

        @Override
        public void onRequestError(enumUserAction UserAction, int ErrorCode,
                String ErrorMessage) {
  com.belsalix.library.clsUtil.DebugError(TAG, "onRequestError() : " + UserAction.toString());

            WideMessageHandler_Send (20012, ErrorCode);
        }

        @Override
        public void onLogIn(boolean isSuccess,
                            classVar.structLoginResponse LoginResponse) {

  com.belsalix.library.clsUtil.DebugInfo(TAG, LoginResponse.DebugString());

            try{
                if (LoginResponse.pak.length() > 0){          //login success
                    WideMessageHandler_Send (20013, null);
                }else{
                    WideMessageHandler_Send (21003, null);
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
            if (myInformation.id.length() > 0){          //success

                clsGlobal.myInformation = myInformation;
                PortalEntity[] myInfoEntities = new PortalEntity[1];
                myInfoEntities[0] = myInformation;
                myRooms = new classVar.RecordHandler (myInfoEntities);
                sendEntityHandler (402, clsGlobal.myInformation);
                sendMyRoomsHandler (402, clsGlobal.myInformation);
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

            if (PortalVersion.length()>0){
                clsGlobal.PortalVersion = PortalVersion;

            }
        }

        @Override
        public void OnSearchMyContacts(boolean isSuccess, int StartIndex, int totalCount, PortalEntity[] entities) {

            if(entities!=null){
                if(entities.length >0){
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
                        Get_MyContacts (StartIndex+SearchLimit);
                    }
                }else{
                    if(StartIndex == 0){
                        contacts = new classVar.RecordHandler (new PortalEntity[0]);
                    }
                }
            }else{
                contacts = new classVar.RecordHandler (new PortalEntity[0]);
            }
            sendContactsHandle (401, null);

        }

        @Override
        public void OnLinkEndpoint(boolean isSuccess, String entityID) {

        }

        @Override
        public void OnGetParticipants(boolean isSuccess, PortalEntity[] entities) {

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
                    if (listSearchRecords==null){
                        listSearchRecords = new classVar.RecordHandler(new PortalEntity[0]);
                    }
                    listSearchRecords = new classVar.RecordHandler(entities);

                    if(searchHandle !=null){
                        sendSearchHandleMessage (401, null);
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
                        sendMyRoomsHandler (401, null);
                    }

                    if(myRoomsDetailHandle!=null){
                        sendMyroomDetailsHandler (402, entities);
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
                        sendMemberRoomsHandler (401, null);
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
                        sendSearchHandleMessage (401, null);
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
                Get_MyContacts(0);
                if (isSuccess){
                    sendContactUpdateHandleMessage (403, entityID);
                }else{
                    sendContactUpdateHandleMessage (404, entityID);
                }
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnRemoveFromMyContacts(String entityID, boolean isSuccess) {

            try{
                Get_MyContacts(0);
                if(isSuccess){
                    sendContactUpdateHandleMessage (405, entityID);
                }else{
                    sendContactUpdateHandleMessage (406, entityID);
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

        }

        @Override
        public void OnLockRoom(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    sendMyroomDetailsHandler (407, entity);
                }else{
                    sendMyroomDetailsHandler (408, entity);
                }
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnUnlockRoom(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    sendMyroomDetailsHandler (409, entity);
                }else{
                    sendMyroomDetailsHandler (410, entity);
                }
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnCreateRoomPIN(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    sendMyroomDetailsHandler (411, entity);
                }else{
                    sendMyroomDetailsHandler (412, entity);
                }
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

        @Override
        public void OnRemoveRoomPIN(PortalEntity entity, boolean isSuccess) {

            try{
                if(isSuccess){
                    sendMyroomDetailsHandler (413, entity);
                }else{
                    sendMyroomDetailsHandler (414, entity);
                }
                StartMyRoomsUpdates (entity, "");
            }catch(Exception Ex){
  com.belsalix.library.clsUtil.DebugError(TAG, "OnAddToMyContacts() : " +Ex.toString());
            }
        }

    };

}

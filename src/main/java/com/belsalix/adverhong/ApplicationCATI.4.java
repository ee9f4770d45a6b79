package com.belsalix.adverhong;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.vidyo.BackgroundCheck;
import com.belsalix.vidyo.Initialize;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;
import com.belsalix.vidyo.enumVar;
import com.vidyo.LmiDeviceManager.LmiDeviceManagerCameraInfo;

public class ApplicationCATI extends Application {
	private static int[] $SWITCH_TABLE$com$cati$vidyo$enumVar$enumCallType;

	static Handler dialogMsgHandle = null;
	
	static Handler conferenceMessageHandle = null;
	static Handler guestLinkHandle = null;
	private static boolean nativeLayer_conferenceInProgress = false;
	private static boolean settingsRead = false;
	private static AsyncTask<Initialize.Arguments, Integer, Initialize.Arguments> initializerAsyncTask = null;
	private LmiDeviceManagerCameraInfo cameraInfo = null;

	// Public Preference API
	public boolean getMicrophoneEnabled(){
		if(!settingsRead)
			getSettings();
		return clsGlobal.deviceSetting.microphoneEnabled;
	}

	//Camera orientation check callbacks
	public int frontCameraOrientation() {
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

	public void getSettings(){
		// Get the Native settings for us to use
		clsGlobal.deviceSetting.microphoneEnabled = GetAutoStartMicrophone();
		clsGlobal.deviceSetting.cameraEnabled = GetAutoStartCamera();
		clsGlobal.deviceSetting.speakerEnabled = GetAutoStartSpeaker();		
		clsGlobal.deviceSetting.echoCancellationEnabled = GetEchoCancellation();
		// The settings have been read
		settingsRead = true;			
	}

	private static PortalEntity conferenceEntity;
	private static Context mainContext;
	private static enumVar.ActivityType preCallActivity;

	// Camera and statistics
	public boolean GetAutoStartCamera() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetAutoStartCamera()");
		return false;
	}

	public boolean GetAutoStartMicrophone() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetAutoStartMicrophone()");
		return false;
	}

	public boolean GetAutoStartSpeaker() {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetAutoStartSpeaker()");
		return false;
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
		handleJoinWithRoomKey(bUri.getHost(), bUri.getPort(), bUri.getQueryParameter("key"), roomPIN);
	}

	public void handleJoinWithRoomKey(String portalServer, int portalPort, String guestKey, String roomPIN) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native handleJoinWithRoomKey()");
	}

	////////////////////////////////////////////////////////////////////
	//  Portal SOAP Methods
	////////////////////////////////////////////////////////////////////
	public void StartRoomParticipantsUpdates(PortalEntity updateEntity) {
		SOAP_getParticipants(callbackSOAP,this, updateEntity.getId(),new classVar.SearchFilter(0,50), updateEntity);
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
		String strLinkPin = (strPIN.length() <= 0) ? bUri.getQueryParameter("p") : null;
		String strMyPin   = (strLinkPin != null && strLinkPin.length() > 0) ? strLinkPin : strPIN; // Use the link's pin only if we have none
		String strUName   = bUri.getQueryParameter("n");
		String strMyUName = (strUName != null && strUName.length() > 0) ? strUName : strUsername; // Use their name if they have one
		boolean isSecure  = false;

		if (strSecure != null) {
			String strYesNo = strSecure.toLowerCase();
			isSecure = strYesNo.contains("yes") || strYesNo.contains("true");
		}

		// Handle the link info
		handleGuestLink(strAddress, nPort, strKey, strMyUName, strMyPin, isSecure);
	}

	// Handles any external Uri data based on the QR code contents or URL link received
	public void handleExternalLink(clsGlobal.GuestLinkInformation guestLinkInfo) {
		handleGuestLink(guestLinkInfo.nServer, guestLinkInfo.nPort, guestLinkInfo.roomKey, guestLinkInfo.Username, guestLinkInfo.roomPIN, guestLinkInfo.isSecure);
	}

	public void handleGuestLink(String strAddress, int nPort, String strKey, String strUsername, String roomPIN, boolean isSecure) {

		clsGlobal.AppConfig.ServerAddress = strAddress;
		clsGlobal.AppConfig.roomKey = strKey;
		clsGlobal.AppConfig.Username = strUsername;
		clsGlobal.AppConfig.guestName = strUsername;
		clsGlobal.AppConfig.isGuestMode = true;

		// Start the guest login
		GuestAPI_LoginAsGuest(strAddress, strUsername, strKey, roomPIN);

		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native handleGuestLink()" + strAddress + "," + nPort + ","
        		+ strKey + "," + strUsername + "," + roomPIN + "," + isSecure);
	}

	// Portal Cert Failure
	// Not implement
	public void SetAcceptPortalCertFailure(String paramString) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native SetAcceptPortalCertFailure()" + paramString);
	}

	public static void setGuestLinkHandle(Handler guestLinkHandle) {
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
		enumVar.AppStates currentState = enumVar.AppStates.INITIALIZING;
		if(initializerAsyncTask == null || initializerAsyncTask.getStatus() == AsyncTask.Status.FINISHED){
			currentState = enumVar.AppStates.INITIALIZING;
			setAppState(enumVar.AppStates.INITIALIZING);
			Initialize customInitializerAsyncTask = new Initialize();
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
		SOAP_myAccount(callbackSOAP,this);
	}

	public void Get_MyContacts(int StartIndex) {
		try {
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(StartIndex, 50);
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

	public void StartMemberRoomsUpdates(PortalEntity entity, String searchString) {
		try {
			clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StartMemberRoomsUpdates()");
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(0, 50);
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
	
	public void StartMyRoomsUpdates(PortalEntity entity, String searchString) {
		try {
			clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native StartMemberRoomsUpdates()");
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(0, 50);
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
		clsUtil.DebugInfo("ApplicationCATI", "StartSearch() Begin : " + searchString);
		try {
			classVar.SearchFilter searchFilter;
			searchFilter = new classVar.SearchFilter(0, 50);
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
	private boolean JoinIPC(PortalEntity paramPortalEntity, String paramString)
	{
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native JoinIPC()");
		boolean returnValue = false;
		return returnValue;
	}

	// Basic Join
	// INCOMPLETE	
	private boolean Join(PortalEntity bEntity, enumVar.enumCallType CallType, String roomPIN) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native Join()");
		clsUtil.DebugInfo("ApplicationCATI", "Join() Start : " + bEntity.toString());
		boolean returnValue = false;
		try{
			if(roomPIN == null)roomPIN = "";
			switch ($SWITCH_TABLE$com$cati$vidyo$enumVar$enumCallType()[CallType.ordinal()]) {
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
				returnValue = SOAP_directCall(callbackSOAP, this, bEntity.getId(),"", false);
			}
				break;
			case 10:
			{
				returnValue = SOAP_directCall(callbackSOAP, this, bEntity.getId(),"", false);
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

	public void GetSelfAccountData(PortalEntity paramPortalEntity) {
		clsUtil.DebugMessage("ApplicationCATI", "*unimplement* native GetSelfAccountData()");
	}

	public boolean setBackgroundTime(boolean isBackgroundAction) {
		int i = BackgroundCheck.BACKGROUND_LIVE;
		if(isBackgroundAction){
			i = BackgroundCheck.BACKGROUND_LIVE;
		}else{
			i = BackgroundCheck.BACKGROUND_TIME2KILL;
		}
		clsGlobal.deviceSetting.BackgroundUsed = isBackgroundAction;
		updateBackgroundCheck(1006, i);
		return isBackgroundAction;
	}

	public void SetVideoQuality(String bVideoQuality) {
		String useString = bVideoQuality;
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
		AutoStartSpeaker(isEnable);
		setSpeakerEnabled(isEnable);
	}

	public void setSpeakerEnabled(boolean isEnable) {
		clsUtil.DebugMessage("ApplicationCATI", "setSpeakerEnabled Begin");
		clsGlobal.deviceSetting.speakerEnabled = isEnable;
		if(conferenceMessageHandle != null){
			Message localMessage = Message.obtain();
			localMessage.setTarget(conferenceMessageHandle);
			if(isEnable){
				localMessage.what = 5;
			}
			else{
				localMessage.what = 6;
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
		AutoStartCamera(isCameraAuto);
		setCameraEnabled(isCameraAuto);
	}

	// Enable or disable the camera
	public void setCameraEnabled(boolean isCameraAuto) {
		clsUtil.DebugMessage("ApplicationCATI", "setCameraEnabled Begin");
		clsGlobal.deviceSetting.cameraEnabled = isCameraAuto;
		if(conferenceMessageHandle != null)
		{
			Message localMessage = Message.obtain();
			localMessage.setTarget(conferenceMessageHandle);
			if(isCameraAuto){
				localMessage.what = 1;
			}
			else{
				localMessage.what = 2;
			}
			localMessage.sendToTarget();
		}
		clsUtil.DebugMessage("ApplicationCATI", "setCameraEnabled End");
	}
	
	static ActivityFactory ActivityFactorycallback_;
}//ApplicationCATI

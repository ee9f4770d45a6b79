package com.belsalix.adverhong;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4Guest;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.soaplib.enumUserAction;
import com.belsalix.soaplib.infUserAPI;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;
import com.belsalix.vidyo.enumVar;

public class ApplicationCATI extends Application {

	private static Context mainContext;
	
	private static PortalEntity myEntity;

	public boolean isHttps = false;	                                                       
	
	private static PortalEntity conferenceEntity;  // entity of the conference currently joined, if any
	
	
	
	static Handler joinFailedMsgHandle = null;  
	static Handler guestLinkHandle = null;
	static dialogPIN.Callback4PinDialog savedPinCallback = null;
	private static PortalEntity savedJoinEntity = null;	
	
	private WifiManager wifiManager;
	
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
	
	public void joinFailedCallback(int paramInt){
		clsUtil.DebugMessage("ApplicationCATI", "joinFailedCallback Begin");
		if ((savedJoinEntity != null) && (savedPinCallback != null) && (paramInt == 6)) {
			PortalDialog.showPinDialog(mainContext, savedJoinEntity, savedPinCallback, false);
			conferenceEntity = null;
		} else if (joinFailedMsgHandle != null) {
		  Message localMessage = Message.obtain();
		  localMessage.setTarget(joinFailedMsgHandle);
		  localMessage.what = 107;
		  localMessage.arg1 = paramInt;
		  localMessage.sendToTarget();
		} else
			clsUtil.DebugMessage("ApplicationCATI", "joinFailedMsgHandle is null");
		clsUtil.DebugMessage("ApplicationCATI", "joinFailedCallback End");		
	}
	
	
	private void removeUserRoomsFromSearchResults(classVar.RecordHandler recordHandler)
	{
	  int NumberOfMyRoom = 0;	  
	  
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
	    int numPrunedRecords = recordHandler.entities.length - NumberOfMyRoom;
	    PortalEntity[] arrayOfPortalEntity = new PortalEntity[numPrunedRecords];
	    int i=0;
	    int i1 = 0;
	    while(true) {
	      if (i >= recordHandler.entities.length)
	      {
	        recordHandler.update(arrayOfPortalEntity);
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
	        arrayOfPortalEntity[i1] = recordHandler.entities[i];
	        i1++;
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
	
		
    public static clsGlobal.DeviceSetting setFromPreferences(Context mContext, ApplicationCATI bAPP)
    {
      clsUtil.DebugInfo("ApplicationCATI", "setFromPreferences Begin");
      
      clsGlobal.DeviceSetting returnValue = new clsGlobal.DeviceSetting();
      
      try {
		  if (mContext != null){		  
		      SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		      bAPP.SetForceVidyoProxy(mSharedPreferences.getBoolean("settings_key_forceVidyoProxy", false));
		      bAPP.setCameraAutoEnabled(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_enablecameraonjoin), true));
		      bAPP.setMicrophoneAutoEnabled(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_enablemicrophoneonjoin), true));
		      bAPP.setSpeakerAutoEnabled(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_enablespeakeronjoin), true));
		      bAPP.setBackgroundTime(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_backgroundaction_checkbox), true));
		      bAPP.SetVideoQuality(mSharedPreferences.getString(mContext.getString(R.string.settings_key_videoquality), "0"));
		      bAPP.EnableMenuBar(mSharedPreferences.getBoolean(mContext.getString(R.string.settings_key_classicmenus), true));
		      bAPP.SetLogging(mSharedPreferences.getString(mContext.getString(R.string.settings_key_logging_string), mContext.getString(R.string.settings_logging_default)));
		      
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
	

	
	public void Vidyo_Login(String bServerIP, String bUsername, String bPassword){
		try{
			isHttps = false;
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
	
	public void Vidyo_LoginAsGuest(clsHttp4Guest.Arguments4GuestResult result){
		isHttps = false;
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
		if (wifiManager == null)
			wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState();
	}
	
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
	
	public void errorWhileJoiningRoomAsGuest(int paramInt)
	{
		clsUtil.DebugInfo("ApplicationCATI", "errorWhileJoiningRoomAsGuest Begin");
		if (guestLinkHandle != null) {
			clsUtil.DebugInfo("ApplicationCATI", "errorWhileJoiningRoomAsGuest - sending message!!");
			Message localMessage = Message.obtain();
			localMessage.setTarget(guestLinkHandle);
			localMessage.what = 308;
			localMessage.arg1 = paramInt;
			localMessage.sendToTarget();
        }
		clsUtil.DebugInfo("ApplicationCATI", "errorWhileJoiningRoomAsGuest End");
	}
	
	public void joinProgress()
	{
	  if (guestLinkHandle != null)
	  {
	    Message localMessage = Message.obtain();
	    localMessage.setTarget(guestLinkHandle);
	    localMessage.what = 110;
	    localMessage.sendToTarget();
	  }
	}
	
	public native void AnswerCall();

	public native void CancelConference();

	public native long Construct( String uri, String userName, String password,
			long nativeContext, String portalAddress, String tenantName, int mOrientation );

	public native void DeclineCall();

	public native void Dispose();

	public native int GetAudioFrame( byte[] data, int packetSize, int encryptionKeyOffset, int encryptionKeyLength,
			int payloadOffset );

	public native void LeaveConference();

	public native String LinkEndPoint( String invitationId );

	public native void Login( String portalAddress, String userName, String password );

	public native void LoginAsGuest( String portalAddress, String userName, String port,
			String portalAccessKey, String portalUri, String extraParam, String vmAddress, String locationTag );

	public native void LoginCancel();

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

	/*
	Interface to be implemented by an activity factory 
	*/
	public interface ActivityFactory {
		public void startApplicationActivity( Context mContext, enumVar.ActivityType mType );
	}
	

}

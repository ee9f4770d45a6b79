package com.belsalix.adverhong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.variable.RVar;
import com.belsalix.vidyo.Initialize;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.enumVar;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ApplicationCATI extends Application
{
	long address;
	
	static Handler adverMessageHandler = null;
	static Handler msgHandler = null;
	static Handler networkUpdateHandle = null;

	
	private static boolean settingsRead = false;
	
	private static enumVar.AppStates curAppState = enumVar.AppStates.UNKNOWN;
	private static enumVar.AppStateFailures curAppStateFailure = enumVar.AppStateFailures.NONE;
	private static enumVar.AppInitStates curInitState = enumVar.AppInitStates.UNKNOWN;
	private static AsyncTask<Initialize.Arguments, Integer, Initialize.Arguments> initializerAsyncTask = null;
	
	private static Context mainContext;
	private static PortalEntity conferenceEntity;
	private static String conferenceEntityRoomPIN;
	
	public static boolean guestLinkActive = false;
	private static Map<String, Handler> WideMessageHandler;
	private int NumberOfParticipantsInMyRoom = 0; 
	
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
    
    public void setAppInitState(enumVar.AppInitStates paramAppInitStates) {
        curInitState = paramAppInitStates;
    }
    
    public void setAppState(enumVar.AppStates paramAppStates) {
		setAppState(paramAppStates, enumVar.AppStateFailures.UNKNOWN);
	}

    public void setAppState(enumVar.AppStates paramAppStates, enumVar.AppStateFailures paramAppStateFailures) {
		clsUtil.DebugMessage("ApplicationCATI", "setAppState Begin");
    	curAppState = paramAppStates;
    	curAppStateFailure = paramAppStateFailures;
    	WideMessageHandler_Send(307, curAppState);
    	
        switch (curAppState) {
        case INITIALIZING:
            break;
        default:
            initializerAsyncTask = null;
            break;
        }
        clsUtil.DebugMessage("ApplicationCATI", "setAppState End");
	}
    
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
    	WideMessageHandler_Send(309, null);
    }

    public enumVar.AppStateFailures getAppStateFailure() {
		return curAppStateFailure;
	}
    
    public boolean initialize(Context bContext, String caFileName)
    {
    	boolean returnValue = false;
    	    	
    	if(mainContext == null) {
    		mainContext = bContext;
    	}
    	
    	final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String strDeviceID = tm.getDeviceId();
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
        
        if(strDeviceID == null) {
        	clsUtil.DebugError("ApplicationCATI", "MachineID is NULL!!!");
        }
        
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
        
        return returnValue;
    }
    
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
    	Dispose();
    }
    
    public void cameraSwitchCallback(String name) {
    	WideMessageHandler_Send(4, name);
    }
    
    public void StartConference(Context mContext, PortalEntity joinEntity)
    {
    	clsUtil.DebugInfo("ApplicationCATI", "StartConference() Start");
    	try {
        	if(mContext != null) {
    			if(joinEntity == null && conferenceEntity != null) joinEntity = conferenceEntity; 
    			if(joinEntity != null) {
        		    clsUtil.DebugInfo("ApplicationCATI", "Conference Start with : " + joinEntity.getId() + "[" + joinEntity.getDisplayName() + "]");
    			}
    			Intent intentConference = new Intent(mContext, Act_CatiConference.class);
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

    public void EndConference() {
    	((Activity)mainContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String msgString = "";
				switch(clsGlobal.mCallType) {
				case INCOMING_CALL:
				case INCOMING_CALLFROM:
				case INVITE_CALL:
				case INVITE_CALLFROM:
					msgString = "통화를 끊었습니다.";
					break;
				}
				if(msgString.length() > 0) {
					PortalDialog.showMessageBox(mainContext, 21012, msgString, false);
				}
				clsGlobal.mCallType = enumVar.enumCallType.NONE;
	    	}
    	});
    	
    	conferenceEntity = null;
    	conferenceEntityRoomPIN="";
    }
    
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
		WideMessageHandler_Send(0, null);
    }
    
    public void callStartedCallback()
    {
    	clsUtil.DebugMessage("ApplicationCATI", "Call started received!");
		WideMessageHandler_Send(3, null);
    }

    public void CallbackIncomingCall(String invitingUser, final int onCallFlag) {
    	try {
    		clsUtil.DebugMessage("ApplicationCATI", "Incoming call received from user [" + invitingUser + "] onCallFlag : [" + onCallFlag + "]");
    		switch(onCallFlag) {
    		case 0:
    			PortalDialog.showConnectingDialog(
    					mainContext
    					, this.CatiProgressDialogCallback
    					, 21008
    					, invitingUser);
    			break;
    		case 1:
    			PortalDialog.showConnectingDialog(
    					mainContext
    					, this.CatiProgressDialogCallback
    					, 21007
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
    
    public void CallbackLogout(int Cause, int ErrorCode) {
    	switch(Cause) {
    	case 2:
    	try {
    		WideMessageHandler_Send(22004, null);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "CallbackLogout() : " + Ex.toString());
    	}
    	break;
    	}
    }

    public void CallbackDeviceMute(int event, int isMuted, int errorCode) {
		try {
			clsUtil.DebugInfo("ApplicationCATI", "CallbackDeviceMute() : " + event + "," + isMuted + "," + errorCode);
		}catch(Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "CallbackDeviceMute() : " + Ex.toString());
		}
	}

    public void CallbackDisconnectCall() {
    	sendActivityDialogHandle(21011, null);
    }
    
    public void PlaySound(int SoundID){
    	try {
    		int volume = clsGlobal.getVolume(mainContext, AudioManager.STREAM_MUSIC);
    		clsGlobal.mySoundPool.play(SoundID,volume,volume, 0, 0, 1);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "PlaySound() : " + Ex.toString());
    	}
    }
    
    public void CallbackParticipantsChanged(int NumberOfParticipants) {
    	try {
    		clsUtil.DebugInfo("ApplicationCATI", "CallbackParticipantsChanged() : " + NumberOfParticipants);
    		if(NumberOfParticipants > 0) {
    			if(NumberOfParticipantsInMyRoom < NumberOfParticipants) {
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

	public void CallbackFeccListUpdated(int NumberofParticipants) {
		try {
			clsUtil.DebugInfo("ApplicationCATI", "CallbackFeccListUpdated() : " + NumberofParticipants);
		}
		catch(Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "CallbackFeccListUpdated() : " + Ex.toString());
		}
	}

	public void loginSuccessfulCallback()
    {
    	clsUtil.DebugMessage("ApplicationCATI", "Login Successful received!");
		
		try {
			if(guestLinkActive == false) {
				clsGlobal.EID = CATIClient.CATIApp.Vidyo_LinkEndPoint(false, clsGlobal.AppConfig.ServerAddress);
				CATIClient.CATIApp.SOAP_myAccount(null, null);
			}
			
			CATIClient.CATIApp.setLoggedIn(true);
			WideMessageHandler_Send(21002, null);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "loginSuccessfulCallback() : " + Ex.toString());
    	}
    }

    public void licensecheckCallback() {
    	clsUtil.DebugMessage("ApplicationCATI", "License Check received!");
		try {
    		WideMessageHandler_Send(28000, null);
    	}catch(Exception Ex) {
    		clsUtil.DebugError("ApplicationCATI", "licensecheckCallback() : " + Ex.toString());
    	}
	}

    CATIProgressDialog.Callback CatiProgressDialogCallback = new CATIProgressDialog.Callback(){
		@Override
		public void CATIProgressDialogClose() {
			((Activity)mainContext).removeDialog(21005);
		}
    };
    
    static boolean callIncomingCall = false;
    public void GetMessageFromServerCallback(int CodeOfEvent) {
    	clsUtil.DebugMessage("ApplicationCATI", "GetMessageFromServer received : [" + CodeOfEvent + "]");

    	switch(CodeOfEvent) {
    	case 1300:
    		callIncomingCall = true;
    		break;
    	case 1301:
    		callIncomingCall = false;
    		break;
    	case 802:
    		sendActivityDialogHandle(21005, null);
    		callIncomingCall = false;
    		break;
    	}
    	WideMessageHandler_Send(6, CodeOfEvent);
    }
    
    public void setNetworkUpdateEventHandler(Handler networkUpdateHandle) {
    	ApplicationCATI.networkUpdateHandle = networkUpdateHandle;
	}

    public void updateNetworkEvent(int arg0, int arg1) {
		clsUtil.DebugMessage("ApplicationCATI", "updateNetworkEvent Begin");
		if (networkUpdateHandle != null){
			Message msg = Message.obtain();
			msg.setTarget(networkUpdateHandle);
			msg.what = 901;
			msg.arg1 = arg0;
			msg.arg2 = arg1;
			msg.sendToTarget();
			clsUtil.DebugInfo("ApplicationCATI", "Send to message updateNetworkEvent() : " + msg.what);
		}
		clsUtil.DebugMessage("ApplicationCATI", "updateNetworkEvent End");
	}
    
    public String Vidyo_LinkEndPoint(boolean isHttps, String bServerAddress){
		String portal = "http://";
		String returnValue = "";
		if(false) portal = "https://";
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
    
    
}

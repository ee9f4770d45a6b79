package com.belsalix.adverhong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.enumCCAction;
import com.belsalix.soaplib.infCCAPI;
import com.belsalix.soaplib.infUserAPI;
import com.belsalix.vidyo.PortalDialog;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.WebProxyEntity;
import com.belsalix.vidyo.classVar;
import com.belsalix.vidyo.enumVar;
import com.vidyo.LmiDeviceManager.LmiDeviceManagerCameraInfo;

public class ApplicationCATI extends Application
{
	private static int[] $SWITCH_TABLE$com$cati$vidyo$enumVar$enumCallType;
	static Handler         dialogMsgHandle       = null;
	static Handler         conferenceMessageHandle   = null;
	static Handler         roomParticipantsHandle= null;
	static private Context mainContext;
	static private boolean loggedIn = false;						// false once logged out
	static private boolean callInProgress = false;							// call in progress
	static boolean         callIncomingCall;
	static private PortalEntity myEntity;
	static private String  roomPin = null;
	static  dialogPIN.Callback4PinDialog savedPinCallback = null;
	static private PortalEntity savedJoinEntity = null;

	static private enumVar.ActivityType     preCallActivity;
	private LmiDeviceManagerCameraInfo cameraInfo       = null;
	private PortalEntity[]             emptyEntities    = new PortalEntity[0];
	static private classVar.RecordHandler myRooms;
	static private classVar.RecordHandler memberRooms;
	static private classVar.RecordHandler listSearchRecords;
	static private classVar.RecordHandler contacts;
	static private classVar.RecordHandler roomParticipants;

	static private PortalEntity        conferenceEntity;
	static private String              conferenceEntityRoomPIN;
	
	CATIProgressDialog.Callback CatiProgressDialogCallback = new CATIProgressDialog.Callback()
	{
		@Override
		public void CATIProgressDialogClose()
		{
			((Activity) mainContext).removeDialog(21005);
		}
	};

	public void setMicrophoneAutoEnabled(boolean isAutoMicrophone)
	{
		AutoStartMicrophone(isAutoMicrophone);
		setMicrophoneEnabled(isAutoMicrophone);
	}

	public void setCameraInfo(LmiDeviceManagerCameraInfo info)
	{
		try
		{
			this.cameraInfo = info;
			SetHasCamera(info.hasFrontCamera, info.hasBackCamera);
			if (!info.hasFrontCamera && !info.hasBackCamera)
			{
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

		clsGlobal.deviceSetting.microphoneEnabled = isAutoMicrophone;
	
		if (conferenceMessageHandle != null)
		{
			Message localMessage = Message.obtain();
			localMessage.setTarget(conferenceMessageHandle);
			if (isAutoMicrophone)
				localMessage.what = 3;
			else
				localMessage.what = 4;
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
		SOAP_logOut(callbackSOAP, mainContext);
		Logout();
		loggedIn = false;
		if (stringMsg != null)
		{
			messageBox(stringMsg);
		}

		clsUtil.DebugMessage("ApplicationCATI", "loggedOut End");
	}

	public void SetRoomParticipants(PortalEntity[] portalRooms)
	{
		if (portalRooms == null)
			portalRooms = new PortalEntity[0];
		
		roomParticipants = new classVar.RecordHandler(portalRooms);
		if(roomParticipantsHandle != null)
			sendRoomParticipantsHandler(401, portalRooms);
	}


	public void SetContacts(PortalEntity[] portalRooms)
	{
		try
		{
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
		if (contacts.entities == null)
			contacts = new classVar.RecordHandler(emptyEntities);
		return contacts.entities;
	}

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

	public void callUser(Context mContext, PortalEntity bEntity, enumVar.enumCallType CallType, enumVar.ActivityType bActivityType)
	{
		clsUtil.DebugMessage("ApplicationCATI", "callUser Begin");
		clsGlobal.mCallType = CallType;

		if (mContext == null)
		{
			mContext = mainContext;
		}
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		int tmState = telephonyManager.getCallState();
		if (tmState != TelephonyManager.CALL_STATE_IDLE)
		{
			messageBox(mainContext.getString(R.string.message_error_voicecallactive));
		}
		else
		{
			boolean isDirectCall = false;
			// direct call types skip the room PIN prompt
			switch ($SWITCH_TABLE$com$cati$vidyo$enumVar$enumCallType()[CallType.ordinal()])
			{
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

			if (bEntity.hasPin() && !IsMyRoom(bEntity) && !isDirectCall)
			{
				savedJoinEntity = bEntity;
				savedPinCallback = CompletePinDialog;
				PortalDialog.showPinDialog(mContext, bEntity, CompletePinDialog, true);
			}
			else
			{
				savedJoinEntity = null;

				// Join conference without PIN; calling, joining in the clear, or joining self
				boolean startjoin = joinConference(bEntity, CallType, null);
				if (!startjoin)
					sendActivityDialogHandle(107,null);
			}

			preCallActivity = bActivityType;
		}
		clsUtil.DebugMessage("ApplicationCATI", "callUser End");
	}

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

	private boolean joinConference(PortalEntity bEntity, enumVar.enumCallType CallType, String roomPIN)
	{
		boolean blReturn = false;
		clsUtil.DebugMessage("ApplicationCATI", "joinConference Begin");
		try
		{
			if (roomPIN == null)
				roomPIN = "";
			roomPin = roomPIN;

			switch ($SWITCH_TABLE$com$cati$vidyo$enumVar$enumCallType()[CallType.ordinal()])
			{
				case 2 :
				case 3 :
				case 4 :
				case 5 :
				case 6 :
				case 7 :
					PortalDialog.showMessageBox(mainContext, 21009, getString(R.string.conference_started_notification),
							false);
					break;
				case 8 :
					PortalDialog.showConnectingDialog(mainContext, CatiProgressDialogCallback, 21005, "");
					break;
				case 9 :
					PortalDialog.showMessageBox(mainContext, 21009, getString(R.string.conference_started_notification),
							false);
					break;
				case 10 :
					PortalDialog.showConnectingDialog(mainContext, CatiProgressDialogCallback, 21008, "");
					break;
				case 11 :
					PortalDialog.showMessageBox(mainContext, 21009, getString(R.string.conference_started_notification),false);
					break;
				default :
					break;
			}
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
			conferenceEntity = bEntity;
			clsUtil.DebugMessage("ApplicationCATI", "joinIPC End");
		}
		return blReturn;
	}

	public void Call_Decline()
	{
		DeclineCall();
		callIncomingCall = false;
	}

	public void Call_Answer()
	{
		AnswerCall();
		callIncomingCall = false;
	}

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

	public PortalEntity[] GetSearch()
	{
		PortalEntity[] entities = new PortalEntity[0];

		if (listSearchRecords == null)
			ClearSearch();
		else if (listSearchRecords.entities != null)
			entities = listSearchRecords.entities;

		return entities;
	}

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
				localMessage.what = 108;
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
			directSoapResult = SOAPCC_getCompanyInfo(CompanyID,mInfCCAPI, mContextSwap,false);
		}
		catch (Exception Ex)
		{
			directSoapResult = new clsHttpUtil.DirectSoapResult(false, enumCCAction.getCompanyInfo, null);
			clsUtil.DebugError("ApplicationCATI", "SOAPCCDirect_GetCompanyInfo() : " + Ex.toString());
		}

		return directSoapResult;
		
	}
	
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
}

package com.belsalix.global;

import android.provider.BaseColumns;

public interface AppMessageID extends BaseColumns {
    //--
    int SSLCACERT_FAILED				= 306; // SSL error occurs
    int WEBPROXY_AUTH_FAILED			= 305; // Web Proxy Authentication Failed
    int LOGIN_FAILED					= 303; // Login failed (internal error)
    int LOGIN_INCORRECT					= 302; // Username and/or password is incorrect
    int LOGIN_SUCCEEDED 				= 301;
    int OPEN_GUESTLINK_FAILED			= 308; // Open guest link failed
    int KILL_APPLICATION				= 309; // Alarm before killing application
    int APPLICATION_STATE				= 307; // Cati application state issues

    //--
    int CALL_RECEIVED 					= 100; // Incoming call
    int JOIN_SUCCEEDED 					= 101; // We joined a conference
    int MESSAGE 						= 102; // Display a message to the user
    int MESSAGE_WITH_TITLE 				= 103; // Display a message with title
    int PROGRESS 						= 104; // Progress
    int PIN 							= 105; // Enter a PIN
    int LOGGED_OUT						= 106; // We logged out
    int JOIN_FAILED 					= 107; // Join failed

    int KILL_DIALOG 					= 108; // Kill any active dialog
    int CONNECTING 						= 109; // Connecting to the video portal
    int JOIN_PROGRESS_NOTIFICATION 		= 110; // Join in progress
    int CREATE_ROOM_SUCCEEDED 			= 7; // Room created successfully
    int CREATE_ROOM_FAILED 				= 8; // Failed to create room
    int DESTROY_ROOM_SUCCEEDED 			= 9; // Room deleted successfully
    int DESTROY_ROOM_FAILED 			= 10; // Failed to delete room

    //--
    String HEADER_KEY					= "header"; // Key for header
    String MESSAGE_KEY 					= "message";
    
    //--
    int STOP_SPEAKER 					= 6;
    int START_SPEAKER 					= 5;
    int STOP_MICROPHONE 				= 4;
    int START_MICROPHONE 				= 3;
    int STOP_CAMERA 					= 2;
    int START_CAMERA 					= 1;

    //--
    int DIALOG_CALLONHOLD 				= 10001; // Call in hold dialog
    int DIALOG_AUDIOSELECT 				= 10002; // Audio selection dialog
    int LONG_CLICK_DIALOG 				= 10003; // Button long click dialog
    int INVALID_PORTALADDRESS 			= 10004; // Invalid portal address
    //--
    int ACTIVITYRESULT_KILLAPPLICATION 	= 10001;
    int ACTIVITYRESULT_WASKILLED 		= 10002;
    int ACTIVITYRESULT_GUESTLINKPROCESSED = 10003;
    //--
    int START_LOGINACTIVITY 			= 1001;
    //--
    int HIDE_MENU_BAR 					= 501;
    int SHOW_MENU_BAR 					= 502;
    int HIDE_PARTICIPANT_MENU 			= 503;
    int SHOW_PARTICIPANT_MENU 			= 504;
    int SHOW_MESSAGE_BOX 				= 505; // Shows a message box to notify the user
    int UPDATE_STATISTICS 				= 506;
    int ENABLE_GUI 						= 507;
    //--
    int CAMERA_SWITCH 					= 202; // Switch between front/rear cameras
    int FECC_CAMERA_CONTROL 			= 205;
    int ENTITY_UPDATE 					= 402;
    int UPDATE 							= 401;
    int EntityUpdateAddSuccess 			= 403;
    int EntityUpdateAddFailed 			= 404;
    int EntityUpdateRemoveSuccess 		= 405;
    int EntityUpdateRemoveFailed 		= 406;
    
    int RoomUpdateLockSuccess 			= 407; // The room was locked successfully
    int RoomUpdateLockFailed 			= 408;
    int RoomUpdateUnLockSuccess 		= 409;
    int RoomUpdateUnLockFailed 			= 410;
    int RoomUpdatePinCreateSuccess 		= 411;
    int RoomUpdatePinCreateFailed 		= 412;
    int RoomUpdatePinRemoveSuccess 		= 413;
    int RoomUpdatePinRemoveFailed 		= 414;
    
    //--
    String ACTION_BRINGTOFRONT 			= "BringToFront"; // Bring the main screen to the foreground
    //--
    int DIALOGID_INITIALIZING 			= 1005;
    int DIALOGID_EXIT 					= 1006;
    int DIALOGID_FECCENABLE 			= 1007;
    int DIALOGID_FECCDISABLE 			= 1008;
    int DIALOGID_ABOUT 					= 12000;
    int DIALOGID_CREATE_ROOM 			= 12001;
    int DIALOGID_CREATING_ROOM 			= 12002;
    int DIALOGID_DESTROYING_ROOM 		= 12004;
    int DIALOGID_DESTROY_ROOM 			= 12003;
    int DIALOGID_CREATE_ROOM_SUCCEEDED 	= 12005;
    int DIALOGID_CREATE_ROOM_FAILED 	= 12006;
    int DIALOGID_DESTROY_ROOM_SUCCEEDED = 12007;
    int DIALOGID_DESTROY_ROOM_FAILED 	= 12008;
    int NO_DIALOG 						= -1;
    
    //--
    int PARTICIPANTS_CHANGED 			= 801;
    int GUI_CLIENT_CONFERENCE_FAIL_NONE = 0;
    int GUI_CLIENT_CONFERENCE_FAIL_INVALID_ARGUMENT = 1;
    int GUI_CLIENT_CONFERENCE_FAIL_NOT_LICENSED = 2;
    int GUI_CLIENT_CONFERENCE_FAIL_GENERAL = 3;
    int GUI_CLIENT_CONFERENCE_FAIL_CONFERENCE_LOCKED = 4;
    int GUI_CLIENT_CONFERENCE_FAIL_LICENSE_EXPIRED = 5;
    int GUI_CLIENT_CONFERENCE_FAIL_WRONG_PIN = 6;
    int GUI_CLIENT_CONFERENCE_FAIL_USER_NOT_FOUND = 7;
    int GUI_CLIENT_CONFERENCE_FAIL_END_POINT_NOT_FOUND = 8;
    int GUI_CLIENT_CONFERENCE_FAIL_MEMBER_NOT_ONLINE = 9;
    int GUI_CLIENT_CONFERENCE_FAIL_FAILED_PLACE_DIRECT_CALL = 10;
    int GUI_CLIENT_CONFERENCE_FAIL_SEAT_LICENSE_EXPIRED = 11;
    int GUI_CLIENT_CONFERENCE_FAIL_ROOM_DISABLED = 12;
    int GUI_CLIENT_CONFERENCE_FAIL_NOT_OWNER_OF_ROOM = 13;
    int GUI_CLIENT_CONFERENCE_FAIL_UNEXPECTED_SUBELEMENT_IN_MESSAGE = 14;
    int GUI_CLIENT_CONFERENCE_FAIL_IPC_JOIN_FAILURE = 15;
    int GUI_CLIENT_CONFERENCE_FAIL_ALL_LINES_IN_USE = 16;

    //--
    int NETWORK_UPDATE 					= 901;
    int PARTICIPANT_BUTTON_CLICK 		= 0X000000CC;
    //--
    int PARTICIPANT_BUTTON_ID_FECC 		= 0x00000000;
    int PARTICIPANT_BUTTON_ID_PREFERRED = 0X00000001;
    int PARTICIPANT_BUTTON_ID_HIDE 		= 0X00000002;

    //--
    int CALL_ENDED 						= 201; // Cati call ended 
    int CALL_ON_HOLD 					= 203; // Call on hold
    
    //--
    int CATISOAP_RequestCancel 			= 20010; //User cancelled the request
    int CATISOAP_ResponseError 			= 20011; //Error in the soap response
    int CATISOAP_RequestError 			= 20012; //Error when sending soap request
    int CATISOAP_LoginSuccess 			= 20013; //Login success as user
    int CATISOAP_LoginSuccessAsGuest 	= 20110; //Login success as guest
    int CATISOAP_GetEIDAsGuest			= 20111; //Get EID as guest


    //-- Activity to service messages
    int SVCMSG_REGISTER_CLIENT			= 1001;
    int SVCMSG_UNREGISTER_CLIENT        = 1002;
    int SVCMSG_SET_VALUE				= 1003;	
    int SVCMSG_STOP_SERVICE             = 1004;
    //--
    int SVCMSG_GET_FILENAME             = 1005;
    int SVCMSG_EXIT_APPLICATION			= 1007; 	
    int SVCMSG_SET_BACKGROUND_TIMEOUT	= 1006;
   
    //--
    String EXTRA_RETURNVALUE			= "ReturnValue";
    String EXTRA_LAUNCHBYAPP			= "LaunchByApp";

    int CATI_UnavailableServer			= 20001;
    int CATI_DialogServerRequestFailed	= 20002;
    int CATI_DialogServerRequestFailedEmptyResponse		= 20003;
    int CATI_DialogServerRequestFailedCauseBadCredential = 20004;
    int CATI_DialogServerRequestFailedCauseInternalServerError = 20005;
    int CATI_DialogUnavailableServer	= 21001;
    int CATI_DialogLoginSuccess			= 21002;
    int CATI_DialogLoginFailed			= 21003;
    int CATI_ActivityDialogFinish		= 21004;
    int CATI_ProgressDialogDirectCall	= 21005;
    int CATI_ProgressDialogDirectCallEnd 	 = 21006;
    int CATI_ProgressDialogIncomingCall	 = 21007;
    int CATI_ProgressDialogInviteConference = 21008;
    int CATI_ProgressDialogJoinConference = 21009;
    int CATI_ProgressDialogJoinIPC		 = 21010;
    int CATI_ProgressDialogIncomingCallDisconnect = 21011;
    int CATI_ProgressDialogDisconnectCall = 21012;
    int CATI_ProgressDialogRoomLock 	 =	21013;


    int CATI_AdverClose					= 22002;
    int CATI_LOGINNORMALBACK			= 22001;
    int CATI_LoginActivityClose			= 22003;
    int CATI_LogoutFromServer			= 22004;

    int CATI_LicenseCheck				= 28000;

    int CATI_SKTokAuthentification		= 29990;
    int CATI_SKTokAuthentificationError = 29991;
    int CATI_SKTokGeneralError			= 29992;
    int CATI_SKTokLoginCancel			= 29993;
    
    
    
    //--
    int INVALID_GUEST_NAME              = 2701;
    int GUEST_LINK_ERROR                = 2702;
    int GUEST_ROOMLOCKED                = 2703;
    int GUEST_CONFERENCEFAILED          = 2704;


}

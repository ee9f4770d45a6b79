/*
 * Integer event codes, laid out in blocks of hundreds for areas such as sign-in, calls,
 * conferences, sharing, input and muting. They are interface constants, so any class that
 * implements or refers to the interface can compare against them. Every value declared here is
 * different from the others, so each code names one event.
 */
package com.belsalix.global;

import android.provider.BaseColumns;

/**
 * Extending BaseColumns also brings in its _ID and _COUNT string constants, which these integer
 * event codes do not use.
 */
public interface VidyoOutMessageID extends BaseColumns {

    /**
     * EVENT_MIN below is defined as this value, so the lowest code, 100, is also the lower bound.
     */
    int EVENT_USER_MESSAGE 				= 100;
    int EVENT_LOGIC_STARTED 			= 200;
    int EVENT_SIGN_IN 					= 300; 
    int EVENT_SIGN_OUT 					= 301;
    int EVENT_DEVICE_SELECT 			= 600;
    int EVENT_DEVICES_CHANGED 			= 601;
    int EVENT_DEVICE_SELECTION_CHANGED 	= 602;
    int EVENT_CALLING 					= 800;
    int EVENT_CALL_PROGRESS 			= 801;
    int EVENT_END_CALLING 				= 802;
    int EVENT_RINGING 					= 700;
    int EVENT_RING_PROGRESS 			= 701;
    int EVENT_END_RINGING 				= 702;
    int EVENT_PREVIEW 					= 1400;
    int EVENT_INCOMING_CALL 			= 1300;
    int EVENT_END_INCOMING_CALL 		= 1301;
    int EVENT_CONFERENCE_ACTIVE 		= 1200;
    int EVENT_CONFERENCE_ENDED 			= 1201;
    int EVENT_LOGIN 					= 2300;
    int EVENT_LICENSE 					= 2301;
    int EVENT_LINKED 					= 2302;
    int EVENT_SIGNED_IN 				= 2303; 
    int EVENT_SIGNED_OUT 				= 2304; 
    int EVENT_CONFERENCE_INFO_UPDATE 	= 2103; 
    int EVENT_ECHO_DETECTED				= 1900;
    
    int EVENT_PARTICIPANTS_CHANGED 		= 1202;
    int EVENT_CONTROL_CAMERA 			= 2101;
    int EVENT_SUBSCRIBING 				= 400;
    int EVENT_SET_PARTICIPANT_VIDEO_MODE_DONE = 2102;
    int EVENT_FECC_LIST_UPDATED 		= 2100;
    //--
    int EVENT_MIN 						= EVENT_USER_MESSAGE;
    /**
     * Together with EVENT_MIN, this sets the range 100 to 99999, and every code declared here, up
     * to the largest at 2401, falls inside it.
     */
    int EVENT_MAX 						= 99999;
    int EVENT_RETRYING 					= 1000;
    int EVENT_RETRY_PROGRESS 			= 1001;
    int EVENT_JOINING 					= 900;
    int EVENT_JOIN_PROGRESS 			= 901;
    int EVENT_END_PROCESSING 			= 1100;
    
  
   
    
    int EVENT_REMOVE_SHARE 				= 1601;
    int EVENT_ADD_SHARE 				= 1600;  	
    int EVENT_SHARE_CLOSED 				= 1602; 
    
    
    int EVENT_RESIZE 					= 1700;
    int EVENT_APP_EXIT 					= 500;  
    
    
    int EVENT_KEYDOWN 					= 2000;
    int EVENT_KEYUP 					= 2001;
    int EVENT_TOUCH 					= 2006;
    
    /**
     * The mouse codes fill 2002 to 2005, between the key codes 2000 and 2001 and the touch code
     * 2006.
     */
    int EVENT_MOUSE_DOWN 				= 2002;
    int EVENT_MOUSE_MOVE 				= 2004;
    int EVENT_MOUSE_SCROLL 				= 2005;
    int EVENT_MOUSE_UP 					= 2003;  
    
    int EVENT_MEDIA_CONTROL 			= 2200;
    
    int EVENT_ENABLED_BUTTON_BAR 		= 2401;
    int EVENT_ENABLED_STATUS_BAR 		= 2400;
    
    //--
    int EVENT_MUTED_AUDIO_IN 			= 1500;
    int EVENT_MUTED_AUDIO_OUT 			= 1501;
    int EVENT_MUTED_VIDEO 				= 1502;
    
    int EVENT_MUTED_SERVER_AUDIO_IN		= 1503;
    int EVENT_MUTED_SERVER_VIDEO		= 1504;
    
    int EVENT_PARTICIPANTS_LIMIT 		= 1800; 
    
    
}

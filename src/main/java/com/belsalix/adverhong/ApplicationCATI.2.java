package com.belsalix.adverhong;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4Guest;
import com.belsalix.vidyo.classVar;
import com.belsalix.vidyo.enumVar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ApplicationCATI extends Application {
    final static String TAG = "ApplicationCATI";
    static Handler msgHandler;
    final static String VIDYOCLIENTAPP = "VidyoClientApp";
    static {
        System.loadLibrary(VIDYOCLIENTAPP);
        System.loadLibrary("ndkCATI");

    }

    private static Map<String, Handler> WideMessageHandler = new HashMap<>();
    static boolean callIncomingCall = false;

    static Handler adverMessageHandler;
    static Handler roomParticipantsHandle = null;
    static Handler ContactHandle = null;
    static Handler searchHandle = null;
    static Handler memberRoomsHandle = null;
    static Handler myRoomsHandle = null;
    static Handler myRoomsDetailHandle = null;
    static Handler joinFailedMsgHandle = null;
    static Handler backgroundCheckHandle = null;
    static Handler webProxyUpdateHandle = null;
    static Handler loginMessageHandle = null;
    static Handler entityHandle = null;
    static Handler ActivityDialogHandle = null;
    static Handler ContactUpdateHandle = null;

    private static Context mainContext;
    private static classVar.RecordHandler contacts;

    private static boolean loggedIn = false;

    private static String portalName = "";
    private static enumVar.AppStates curAppState = enumVar.AppStates.UNKNOWN;

    /** Forwards guest SOAP results to the registered handlers */
    private clsHttp4Guest.Callback4Guest callbackSOAP4Guest = new clsHttp4Guest.Callback4Guest() {

        @Override
        public void OnLogInAsGuest(boolean isLoginAsGuest, clsHttp4Guest.Arguments4GuestResult result) {
            if (isLoginAsGuest) {
                ApplicationCATI.this.WideMessageHandler_Send(20110, result);
            }
        }

        @Override
        public void OnLinkEndPointToGuest(clsHttp4Guest.Arguments4Return result) {
            switch (result.ErrorCode) {
                case Success:
                    ApplicationCATI.this.WideMessageHandler_Send(20111, result);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void OnJoinConferenceAsGuest(clsHttp4Guest.Arguments4Return returnValue) {
            switch (returnValue.ErrorCode) {
                case Success:
                    break;
                case NotlicensedFault:
                case GeneralFault:
                case InvalidArgumentFault:
                case SeatlicenseExpiredFault:
                    ApplicationCATI.this.sendGuestLinkHandle(308, 3);
                    break;
                case WrongPinFault:
                    ApplicationCATI.this.WideMessageHandler_Send(308, 6);
                    break;
                case ConferencelockedFault:
                    ApplicationCATI.this.sendGuestLinkHandle(308, 4);
                    break;
                default:
                    ApplicationCATI.this.sendGuestLinkHandle(308, 3);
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
            switch (GuestAction) {
                case guestJoinConference:
                    ApplicationCATI.this.WideMessageHandler_Send(308, 9);
                    break;
                default:
                    break;
            }
        }
    };

    long address;
    public ApplicationCATI() {
        address = 0;
    }

    public ApplicationCATI(Handler h){
        msgHandler = h;
        address = 0;
    }

    static ApplicationCATI.ActivityFactory ActivityFactorycallback_;

    static Object conferenceClass = null;

    public void setCallback(ActivityFactory ActivityFactorycallback, Class<?> conferenceActivityClass) {

        ActivityFactorycallback_ = ActivityFactorycallback;
        conferenceClass = conferenceActivityClass;
    }


    /** Interface to invoke activities under application context */
    public interface ActivityFactory {
        public void startApplicationActivity(Context appContext, enumVar.ActivityType activityType);
    }

    /** CA certificates : copies the bundled certificate resource and returns its path, or null on failure */
    public static String writeCaCertificates(Context p_refContext) {
        String v_CaCertFullName = null;
        try {
            /** Bundled CA certificates */
            InputStream v_InputStream = p_refContext.getResources().openRawResource(R.raw.ca_certificates);
            /** Copy files from resource to internal storage */
            File v_CaCertFileName = p_refContext.getFileStreamPath("ca-certficates.crt");
            FileOutputStream v_FileOutputStream = new FileOutputStream(v_CaCertFileName);
            byte[] v_Buffer = new byte[1024];
            int v_Len = 0;
            while ((v_Len = v_InputStream.read(v_Buffer)) != -1) {
                v_FileOutputStream.write(v_Buffer, 0, v_Len);
            }
            /** Close file streams */
            v_InputStream.close();
            v_FileOutputStream.close();
            v_CaCertFullName = v_CaCertFileName.getPath();
        } catch(Exception ex) {
        }
        return v_CaCertFullName;
    }

    public Context getContext(){
        return mainContext;
    }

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

}

package com.belsalix.adverhong;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.soaplib.enumUserAction;
import com.belsalix.soaplib.infUserAPI;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;

public class ApplicationCATI extends Application {

    private static String xmlText(String value){
        return value == null ? null : TextUtils.htmlEncode(value);
    }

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
    
    public void SOAP_linkEndpoint(infUserAPI cb, Context mContext, String EID){
        if(cb==null)
            cb = this.callbackSOAP;
        if(mContext==null)
            mContext = this;
        
        String strRequest = "<v1:LogInRequest/>";
        strRequest += "<v1:LinkEndpointRequest>";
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

}

package com.belsalix.adverhong;

import android.app.Application;
import android.content.Context;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.soaplib.enumUserAction;
import com.belsalix.soaplib.infUserAPI;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;

public class ApplicationCATI extends Application
{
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
				strRequest+="<v1:conferenceID>"+conferenceID+"</v1:conferenceID>";
				strRequest+="<v1:recorderID>"+recorderID+"</v1:recorderID>";
				strRequest+="</v1:PauseRecordingRequest>";

			clsHttp4User.Arguments args=new clsHttp4User.Arguments(
				mContext,clsGlobal.AppConfig.ServerAddress,clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,
				strRequest,clsHttp4User.enumSearchRoomType.NONE,"",new PortalEntity(),0);

			clsHttp4User Http4User=new clsHttp4User(cb);
			Http4User.execute(mContext,enumUserAction.pauseRecording,clsGlobal.AppConfig.ServerAddress,args);
		}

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
					clsHttpUtil.DirectSoapResult DSR=(clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(
						enumUserAction.removeFromMyContacts,
						clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,clsGlobal.AppConfig.ServerAddress,
						strRequest
					);

					return DSR.isSuccess;
				}
			}
			catch(Exception Ex)
			{	clsUtil.DebugError("ApplicationCATI","SOAP_removeFromMyContacts() ["+isAsyncTask+"] : "+Ex.toString());
			}
			return false;
		}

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
					clsHttpUtil.DirectSoapResult DSR=(clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(
						enumUserAction.removeRoomPIN,
						clsGlobal.AppConfig.Username,clsGlobal.AppConfig.Password,clsGlobal.AppConfig.ServerAddress,
						strRequest
					);

					return DSR.isSuccess;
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
}

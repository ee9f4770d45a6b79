package com.belsalix.adverhong;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belsalix.ccservice.clsCCServiceEntity;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.soaplib.clsHttp4CCservice;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.soaplib.enumCCAction;
import com.belsalix.soaplib.enumUserAction;
import com.belsalix.soaplib.infCCAPI;
import com.belsalix.soaplib.infUserAPI;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;
import java.util.Locale;

public class ApplicationCATI extends Application {
	private static classVar.RecordHandler roomParticipants;

	public boolean SOAPDirect_UnLockRoom(infUserAPI cb, Context mContext, String roomID, PortalEntity entity) {
		boolean returnValue = false;
		if (cb == null) { cb = this.callbackSOAP; }
		if (mContext == null) { mContext = this; }
		try {
			returnValue = SOAP_unlockRoom(cb, mContext, roomID, entity, true);
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_RemoveRoomPIN() : " + Ex.toString());
		}
		return returnValue;
	}
	public boolean SOAPDirect_RemoveContacts(infUserAPI cb, Context mContext, String entityID) {
		boolean returnValue = false;
		if (cb == null) { cb = this.callbackSOAP; }
		try {
			returnValue = SOAP_removeFromMyContacts(cb, mContext==null ? this : mContext, entityID, false);
			if (returnValue == true) { Get_MyContacts(0); }
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_RemoveContacts() : " + Ex.toString());
		}
		return returnValue;
	}
	public boolean SOAPDirect_AddToMyContacts(infUserAPI cb, Context mContext, String entityID) {
		boolean returnValue = false;
		if (cb == null) { cb = this.callbackSOAP; }
		try {
			returnValue = SOAP_addToMyContacts(cb, mContext==null ? this : mContext, entityID, false);
			if (returnValue == true) { Get_MyContacts(0); }
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPDirect_AddToMyContacts() : " + Ex.toString());
		}
		return returnValue;
	}
	public boolean SOAPDirect_joinConference(infUserAPI cb, Context mContext, String entityID, String roomPIN, boolean isAsyncTask) {
		return SOAP_joinConference(cb, mContext, entityID, roomPIN, true);
	}
	
	public void setLanguage() {
		String defLocale = Locale.getDefault().getLanguage();
		defLocale.toLowerCase();
		if (defLocale.equals("zh")) {
			String gCountry = Locale.getDefault().getCountry();
			defLocale = defLocale + "-" + gCountry;
		}
		SetLanguage(defLocale.toLowerCase());
	}

	public boolean Get_CCserviceInfo(String serviceName, Context bContext) {
		boolean returnValue = false;
		try {
			clsHttpUtil.DirectSoapResult result = SOAPCCDirect_GetCompanyInfo(this.callbackCCAPI, bContext, serviceName);
			returnValue = result.isSuccess;
			if (returnValue == true) {
				clsCCServiceEntity.CompanyEntity[] temp = (clsCCServiceEntity.CompanyEntity[])result.result;
				if (temp.length > 0) {
					clsGlobal.companyEntity = temp[0];
				} else {
					clsGlobal.companyEntity = new clsCCServiceEntity.CompanyEntity();
				}
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "Get_CCserviceInfo() : " + Ex.toString());
		}
		return returnValue;
	}
	public clsHttpUtil.DirectSoapResult SOAPCC_getCompanyInfo(String CompanyID, infCCAPI cb, Context mContext, boolean isAsyncTask) {
		clsHttpUtil.DirectSoapResult returnValue = new clsHttpUtil.DirectSoapResult(false, enumCCAction.NONE, null);
		try {
			if (cb == null) { cb = this.callbackCCAPI; }
			if (mContext == null) { mContext = this; }
			// values are XML-escaped before being placed in the request
			String strRequest = "<urn:getCompanyInfo soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">";
			if (CompanyID.length()==0) {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\"/>";
			} else {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(CompanyID)) + "</companyid>";
			}
			strRequest += "</urn:getCompanyInfo>";
			if (isAsyncTask == true) {
				clsHttp4CCservice.CCArgument args = new clsHttp4CCservice.CCArgument(mContext, enumCCAction.getCompanyInfo, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, CompanyID, "", new clsCCServiceEntity.CompanyEntity(), new clsCCServiceEntity.UserEntity(), 0);
				clsHttp4CCservice Http4CCservice = new clsHttp4CCservice(cb);
				Http4CCservice.execute(mContext, enumCCAction.getCompanyInfo, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = new clsHttpUtil.DirectSoapResult(true, enumCCAction.getCompanyInfo, null);
			} else {
				clsHttpUtil.DirectSoapResult directSoapResult = (clsHttpUtil.DirectSoapResult)clsHttp4CCservice.RequestToServerDirectByCCAPI(enumCCAction.getCompanyInfo, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
				returnValue = directSoapResult;
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPCC_getCompanyInfo() : " + Ex.toString());
		}
		return returnValue;
	}
	public clsHttpUtil.DirectSoapResult SOAPCC_getUserInfo(String CompanyID, String UserID, infCCAPI cb, Context mContext, boolean isAsyncTask) {
		clsHttpUtil.DirectSoapResult returnValue = new clsHttpUtil.DirectSoapResult(false, enumCCAction.NONE, null);
		try {
			if (cb == null) { cb = this.callbackCCAPI; }
			if (mContext == null) { mContext = this; }
			String strRequest = "<urn:getUserInfo soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">";
			if (UserID.length()==0) {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(CompanyID)) + "</companyid>";
				strRequest += "<userid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\"/>";
			} else {
				strRequest += "<companyid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(CompanyID)) + "</companyid>";
				strRequest += "<userid xsi:type=\"xsd:string\" xs:type=\"type:string\" xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">" + TextUtils.htmlEncode(String.valueOf(UserID)) + "</userid>";
			}
			strRequest += "</urn:getUserInfo>";
			if (isAsyncTask == true) {
				clsHttp4CCservice.CCArgument args = new clsHttp4CCservice.CCArgument(mContext, enumCCAction.getUserInfo, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, CompanyID, UserID, new clsCCServiceEntity.CompanyEntity(), new clsCCServiceEntity.UserEntity(), 0);
				clsHttp4CCservice Http4CCservice = new clsHttp4CCservice(cb);
				Http4CCservice.execute(mContext, enumCCAction.getUserInfo, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = new clsHttpUtil.DirectSoapResult(true, enumCCAction.getUserInfo, null);
			} else {
				clsHttpUtil.DirectSoapResult directSoapResult = (clsHttpUtil.DirectSoapResult)clsHttp4CCservice.RequestToServerDirectByCCAPI(enumCCAction.getUserInfo, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
				returnValue = directSoapResult;
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAPCC_getUserInfo() : " + Ex.toString());
		}
		return returnValue;
	}
	public boolean SOAP_addToMyContacts(infUserAPI cb, Context mContext, String entityID, boolean isAsyncTask) {
		boolean returnValue = false;
		try {
			String strRequest = "<v1:AddToMyContactsRequest>";
			strRequest += "<v1:entityID>" + TextUtils.htmlEncode(String.valueOf(entityID)) + "</v1:entityID>";
			strRequest += "</v1:AddToMyContactsRequest>";
			if (isAsyncTask==true) {
				clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, entityID, new PortalEntity(), 0);
				clsHttp4User Http4User = new clsHttp4User(cb);
				Http4User.execute(mContext, enumUserAction.addToMyContacts, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = true;
			} else {
				clsHttpUtil.DirectSoapResult directSoapResult = (clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.addToMyContacts, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
				returnValue = directSoapResult.isSuccess;
			}
		} catch (Exception Ex) {
			returnValue = false;
			clsUtil.DebugError("ApplicationCATI", "SOAP_addToMyContacts() [" + isAsyncTask + "] : " + Ex.toString());
		}
		return returnValue;
	}
	public clsHttpUtil.DirectSoapResult SOAP_createRoom(infUserAPI cb, Context mContext, String name, String extension, boolean isAsyncTask) {
		clsHttpUtil.DirectSoapResult returnValue = new clsHttpUtil.DirectSoapResult(false, enumUserAction.createRoom, null);
		try {
			String strRequest = "<v1:CreateRoomRequest>";
			strRequest += "<v1:name>" + TextUtils.htmlEncode(String.valueOf(name)) + "</v1:name>";
			strRequest += "<v1:extension>" + TextUtils.htmlEncode(String.valueOf(extension)) + "</v1:extension>";
			strRequest += "</v1:CreateRoomRequest>";
			if (isAsyncTask==true) {
				clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
				clsHttp4User Http4User = new clsHttp4User(cb);
				Http4User.execute(mContext, enumUserAction.createRoom, clsGlobal.AppConfig.ServerAddress, args);
				returnValue.isSuccess = true;
			} else {
				returnValue = (clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.createRoom, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAP_createRoom() [" + isAsyncTask + "] : " + Ex.toString());
			returnValue.isSuccess = false;
		}
		return returnValue;
	}
	public boolean SOAP_createRoomPIN(infUserAPI cb, Context mContext, String roomID, String roomPIN, PortalEntity entity, boolean isAsyncTask) {
		boolean returnValue = false;
		try {
			String strRequest = "<v1:CreateRoomPINRequest>";
			strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
			strRequest += "<v1:PIN>" + TextUtils.htmlEncode(String.valueOf(roomPIN)) + "</v1:PIN>";
			strRequest += "</v1:CreateRoomPINRequest>";
			if (isAsyncTask==true) {
				clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, roomID, entity, 0);
				clsHttp4User Http4User = new clsHttp4User(cb);
				Http4User.execute(mContext, enumUserAction.createRoomPIN, clsGlobal.AppConfig.ServerAddress, args);
				returnValue = true;
			} else {
				clsHttpUtil.DirectSoapResult directSoapResult = (clsHttpUtil.DirectSoapResult)clsHttpUtil.RequestToServerDirectByUserAPI(enumUserAction.createRoomPIN, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, clsGlobal.AppConfig.ServerAddress, strRequest);
				returnValue = directSoapResult.isSuccess;
			}
		} catch (Exception Ex) {
			clsUtil.DebugError("ApplicationCATI", "SOAP_createRoomPIN() [" + isAsyncTask + "] : " + Ex.toString());
			returnValue = false;
		}
		return returnValue;
	}
	public void SOAP_createRoomURL(infUserAPI cb, Context mContext, String roomID) {
		String strRequest = "<v1:CreateRoomURLRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "</v1:CreateRoomURLRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.createRoomURL, clsGlobal.AppConfig.ServerAddress, args);
	}
	public void SOAP_createWebcastPin(infUserAPI cb, Context mContext, String roomID, String webcastPIN) {
		String strRequest = "<v1:CreateWebcastPinRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "<v1:pin>" + TextUtils.htmlEncode(String.valueOf(webcastPIN)) + "</v1:pin>";
		strRequest += "</v1:CreateWebcastPinRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.createWebcastPin, clsGlobal.AppConfig.ServerAddress, args);
	}
	public void SOAP_createWebcastURL(infUserAPI cb, Context mContext, String roomID) {
		String strRequest = "<v1:CreateWebcastURLRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "</v1:CreateWebcastURLRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.createWebcastURL, clsGlobal.AppConfig.ServerAddress, args);
	}

	public void SOAP_deleteRoom(infUserAPI cb, Context mContext, String roomID) {
		String strRequest = "<v1:DeleteRoomRequest>";
		strRequest += "<v1:roomID>" + TextUtils.htmlEncode(String.valueOf(roomID)) + "</v1:roomID>";
		strRequest += "</v1:DeleteRoomRequest>";
		clsHttp4User.Arguments args = new clsHttp4User.Arguments(mContext, clsGlobal.AppConfig.ServerAddress, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password, strRequest, clsHttp4User.enumSearchRoomType.NONE, "", new PortalEntity(), 0);
		clsHttp4User Http4User = new clsHttp4User(cb);
		Http4User.execute(mContext, enumUserAction.deleteRoom, clsGlobal.AppConfig.ServerAddress, args);
	}

	public PortalEntity[] GetRoomParticipants() {
		if (roomParticipants == null) {
			roomParticipants = new classVar.RecordHandler(new PortalEntity[0]);
		}
		return roomParticipants.entities;
	}
}

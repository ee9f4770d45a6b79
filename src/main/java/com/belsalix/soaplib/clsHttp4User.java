/*
 * Sends one request to the portal's SOAP user service on an AsyncTask worker and reports the
 * parsed answer to an infUserAPI listener. execute takes a Context, an enumUserAction, the portal
 * host and an Arguments object, in that order. Request2Server wraps the prepared body in a SOAP
 * envelope, posts it with Basic authentication and parses a 200 reply into a DOM Document. A
 * switch on the action then hands that Document to the matching result_ method and its listener
 * callback. Failures rewrite the shared mUserAction field to ResponseError before onPostExecute
 * reads it on the main thread.
 */
package com.belsalix.soaplib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Params are plain Objects so that four differently typed inputs fit one execute call. The Object
 * result is a Document, a per-action value, an error String or null, and onPostExecute sorts these
 * using mUserAction.
 */
public class clsHttp4User extends AsyncTask<Object, Integer, Object> {
	
	private static final String TAG = "clsHttp4User";
	
	private Context mContext;
	/**
	 * The action in progress. It is set on the worker from params[1] and replaced by ResponseError
	 * when the request, parsing or dispatch fails, so onPostExecute and onRequestEnd may see
	 * ResponseError instead of the action that was requested.
	 */
	private enumUserAction mUserAction; 
	/**
	 * Portal host from params[2]. Request2Server builds the URL from this field, not from
	 * Arguments.portalString.
	 */
	private String mPortalString;
	
	/**
	 * Per-request inputs, passed as params[3]. The same object is handed back to the search
	 * callbacks, so fields written during parsing, such as total, reach the listener.
	 */
	public static class Arguments {
		public Context mContext;
		public String portalString;
		public String userString;
		public String passwordString;
		/**
		 * Body content only. Request2Server adds the Envelope, Header and Body tags around it and
		 * refuses an empty string.
		 */
		public String strRequestSOAP;
		/**
		 * Carried to the search callbacks inside this object.
		 */
		public enumSearchRoomType SearchRoomType;
		/**
		 * Read only for addToMyContacts and removeFromMyContacts, whose callbacks echo it back.
		 */
		public String entityID;
		/**
		 * Echoed to the lock, unlock, create-PIN and remove-PIN callbacks. The request itself is
		 * already built into strRequestSOAP.
		 */
		public PortalEntity entity;
		/**
		 * Page offset for searchMyContacts, passed unchanged to OnSearchMyContacts.
		 */
		public int StartIndex;
		public int total;		// the portal's total for a search, set from its answer
		
		public Arguments(Context bContext,
				String portal, 
				String user,
				String password,
				String strRequestSOAP,
				enumSearchRoomType SearchRoomType,
				String entityID,
				PortalEntity entity,
				int StartIndex) {
			this.mContext = bContext;
			this.portalString = portal;
			this.userString = user;
			this.passwordString = password;
			this.strRequestSOAP = strRequestSOAP;
			this.SearchRoomType = SearchRoomType;	
			this.entityID = entityID;
			this.entity = entity;
			this.StartIndex = StartIndex;
		}
	}
	
	/**
	 * Null means no listener. Every callback site checks for null, so the task still runs and
	 * returns its result without one.
	 */
	private infUserAPI callback4UserAPI = null;
	public void SetCallback(infUserAPI callback4UserAPI) {
		this.callback4UserAPI = callback4UserAPI;
	}
	
	/**
	 * These values are compile-time constants, which lets onProgressUpdate use them as case
	 * labels. STARTING is published before the work, INITNETWORK just before connecting, and DONE
	 * on finish or cancel.
	 */
	private final int PROGRESS_STARTING = 100,
				PROGRESS_READINGCERTIFICATES = 70,
				PROGRESS_MERGINGCERTIFICATES = 40,
				PROGRESS_INITNETWORK = 10,
				PROGRESS_DONE = 0;
	
	public clsHttp4User(infUserAPI callback4UserAPI) {
		this.callback4UserAPI = callback4UserAPI;
	}
	
	public clsHttp4User() {
		this.callback4UserAPI = null;
	}
	
	@Override
	protected void onPreExecute() {
		publishProgress(PROGRESS_STARTING);
	}
	
	/**
	 * Runs on the main thread in place of onPostExecute after a cancel. If the cancel comes before
	 * doInBackground reads params[1], mUserAction is still null and the listener receives null.
	 */
	@Override
	protected void onCancelled() {
		publishProgress(PROGRESS_DONE);
		
		if (callback4UserAPI != null)
			callback4UserAPI.onRequestCancel(mUserAction);
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Each branch only breaks, so published progress values cause no action here.
		switch (progress[0]) {
		case PROGRESS_DONE:
			break;
		case PROGRESS_INITNETWORK:
			break;
		case PROGRESS_MERGINGCERTIFICATES:
			break;
		case PROGRESS_READINGCERTIFICATES:
			break;
		case PROGRESS_STARTING:
			break;
		}
	}
	
	/**
	 * Runs on the main thread. A null result skips the switch: after a 401, for example,
	 * Request2Server has already called onRequestError, so this method only ends with
	 * onRequestEnd(ResponseError, false). Any non-null result for an ordinary action counts as
	 * success, including the Boolean false returned for getUserName.
	 */
	@Override
	protected void onPostExecute(Object result) {
		publishProgress(PROGRESS_DONE);
		
		clsUtil.DebugInfo(TAG, "onPostExecute Start");
		
		boolean isSuccess = true;
		if (result == null) {
			isSuccess = false;
		}
		else {
			switch (mUserAction) {
			// When the result is non-null, ResponseError always comes with a String here: either
			// the missing-case message or the exception text set in doInBackground.
			case ResponseError:
				if (callback4UserAPI != null)
					callback4UserAPI.onResponseError(mUserAction, (String)result);
				
				isSuccess = false;
				break;
			case RequestError:
	            if (callback4UserAPI != null)
	            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailed, (String)result);
					
				isSuccess = false;
				break;
			default:
				clsUtil.DebugInfo(TAG, "Request End : " + mUserAction.toString());
			}
		}
			
		// Fires for every task that completes, after any error callback. isSuccess is false for a
		// null result and for both error actions.
		if (callback4UserAPI != null)
			callback4UserAPI.onRequestEnd(mUserAction, isSuccess);
		
		clsUtil.DebugInfo(TAG, "onPostExecute End");
	}
	
	/**
	 * Runs on the worker thread. params must hold a Context, an enumUserAction, the host String
	 * and an Arguments object at indexes 0 to 3. A wrong type or a short array throws, and the
	 * catch below turns that into a ResponseError String.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		clsUtil.DebugInfo(TAG, "doInBackground Begin");
		
		Object returnValue = null;
		try {			
			mContext = (Context) params[0];
			mUserAction = (enumUserAction) params[1];
			mPortalString = (String)params[2];
			Arguments args = (Arguments) params[3];
			
			// This call, and every callback fired from Request2Server and the result_ methods,
			// runs on the worker thread, so listener code there runs off the main thread.
			if (callback4UserAPI != null)
				callback4UserAPI.onRequestStart(mUserAction);
			
			// The action name doubles as the SOAPAction header value. A null Document means
			// Request2Server has already reported the failure through onRequestError on every
			// path.
			Document doc = this.Request2Server(mUserAction, mUserAction.toString(), params);
			if (doc != null) {
				// Actions whose case only breaks return this parsed Document itself, which
				// onPostExecute treats as success.
				returnValue = doc;
		        switch (mUserAction)
			        {
					case createRoom:
						returnValue = result_createRoom(doc, true);
						break;
						
					case createRoomPIN:
						returnValue = result_createRoomPIN(args.entity, doc);
						break;
						
					case createRoomURL:
					case createWebcastPin:
					case createWebcastURL:
					case deleteRoom:
					case directCall:
						// This boolean is not kept. result_DirectCall performs the same OK check
						// and fires OnDirectCall, so all five of these actions report through that
						// one callback.
						result_getOKString(doc);
						returnValue = result_DirectCall(doc);
						break;
						    	    
					case getInviteContent:
						break;
						
					case getEntityByEntityID:
						break;
						
					case getEntityByRoomKey:
						break;

					case getPortalVersion:
						returnValue = result_getPortalVersion(doc);
						break;
						
					case getParticipants:
						returnValue = result_GetParticipants(doc);
						break;
	
					case getRecordingProfiles:
					case getUserName:
					case getWebcastURL:
						// These actions return Boolean false without reading the reply. Because
						// false is non-null, onRequestEnd still receives isSuccess true.
						returnValue = false;
						break;
							
					case inviteToConference:
						returnValue = false;
						break;
							
					case joinConference:
						returnValue = result_joinConference(doc);
						break;
						
					case leaveConference:
						returnValue = result_leaveConference(doc);
						
						break;
						
					case linkEndpoint:
						returnValue = result_LinkEndpoint(doc);
						break;
						
					case lockRoom:
						returnValue = result_lockRoom(args.entity, doc);
						break;
						
					case logIn:
						returnValue = result_logIn(doc);
						break;
						
					case logOut:
						break;
						
					case muteAudio:
						break;
						
					case myAccount:
						returnValue = result_myAccount(doc);
						break;
						
					case startVideo:
						break;
						
					case pauseRecording:
						break;
							
					case removeFromMyContacts:
						returnValue = result_removeFromMyContacts(args.entityID, doc);
						break;
							
					case removeRoomPIN:
						returnValue = result_removeRoomPIN(args.entity, doc);
						break;
							
					case removeRoomURL:
						break;
							
					case removeWebcastPin:
						break;
							
					case removeWebcastURL:
						break;
						
					case resumeRecording:
						break;
							
					// The three search actions share result_Search, which picks the callback from
					// the action.
					case search:
						returnValue = result_Search(doc, mUserAction, args);
						break;
							
					case searchByEmail:
						returnValue = result_Search(doc, mUserAction, args);
						break;
							
					case searchByEntityID:
						returnValue = result_Search(doc, mUserAction, args);						
						break;

					case searchMyContacts:
						returnValue = result_SearchMyContacts(doc, args.StartIndex);
						break;
	
					case setMemberMode:	
						break;
							
					case startRecording:
						break;
							
					case stopRecording:
						break;
							
					case stopVideo:
						break;
							
					case unlockRoom:
						returnValue = result_unlockRoom(args.entity, doc);
						break;
							
					case unmuteAudio:
						break;
							
					case updateLanguage:
						break;
							
					case updatePassword:
						break;
							
					case myEndpointStatus:
						break;
							
					case joinIPCConference:
						break;
							
					case addToMyContacts:							
						returnValue = result_addToMyContacts(args.entityID, doc);
						break;
		
					// Any action without a case ends here as a ResponseError carrying this message
					// String, including ResponseError or RequestError when passed in as the
					// action.
					default:
			           	returnValue = ">> Missing SOAP Message for [" + mUserAction.toString() + "]";
			           	 mUserAction = enumUserAction.ResponseError;
						break;
			        }
			}
			else {
				 // Request2Server returned null and returnValue is still null. onPostExecute
				 // therefore skips onResponseError and only calls onRequestEnd with false.
				 mUserAction = enumUserAction.ResponseError;
			}
		}
		catch (Exception Ex) {
			 // Covers malformed params, a non-numeric total in a list reply, and exceptions
			 // escaping the result_ methods, including ones thrown by the listener callbacks they
			 // call. This String goes to onResponseError.
			 mUserAction = enumUserAction.ResponseError;
			 returnValue = "clsHttp4Guest.doInBackground() : " + Ex.toString();
		}
		
		clsUtil.DebugInfo(TAG, "doInBackground End");
		
		return returnValue;
	}
	
	/**
	 * Builds and posts the SOAP request and returns the parsed reply. On failure it returns null
	 * after calling onRequestError with a message ID that separates bad credentials, server errors
	 * and other failures. SOAPActionString fills the SOAPAction header. params is the task's
	 * argument array, read only at index 3 for the credentials and body.
	 */
	private Document Request2Server(enumUserAction UserAction, String SOAPActionString, Object... params) {
		Document returnValue = null;
		
		clsUtil.DebugInfo(TAG, "doInBackground Begin");
		try {
			String protocol = "http://";
			// clsGlobal.isHttps selects the scheme. The host comes from mPortalString, so
			// doInBackground must assign that field before calling this method.
			if (clsGlobal.isHttps) {
				protocol = "https://";
			}
			
			Arguments args = (Arguments) params[3];
			// The host from params[2] is inserted unchanged between the scheme and the fixed
			// /services/v1_1/VidyoPortalUserService/ path.
			String portalString = String.format("%1$s/services/v1_1/VidyoPortalUserService/", mPortalString); 
			String portal = protocol+portalString;
			String userString = args.userString;
			String passwordString = args.passwordString;

			clsUtil.DebugMessage(TAG, "Sending request to " + portal);
			
	        String SOAPString = args.strRequestSOAP;
	        // A null body throws here and lands in the outermost catch. An empty body is reported
	        // with the empty-response message ID and returns null without any network access.
	        if (SOAPString.length() <= 0) {
	            String ErrorString = ">> Error = " + UserAction.toString() + " : Can't create SOAP request statement.";
	            clsUtil.DebugError(TAG, ErrorString);

	            if (callback4UserAPI != null)
	            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailedEmptyResponse, ErrorString);

	            clsUtil.DebugInfo(TAG, "doInBackground End");
	            return returnValue;
	        }

	        // The body content may use the v1 prefix declared on this envelope for the user
	        // service namespace.
	        String SOAPRequestXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://portal.vidyo.com/user/v1_1\">";
	        SOAPRequestXML += "<soapenv:Header/>";
	        SOAPRequestXML += "<soapenv:Body>";
	        SOAPRequestXML += SOAPString;
	        SOAPRequestXML += "</soapenv:Body>";
	        SOAPRequestXML += "</soapenv:Envelope>";
	        

	        // Counts characters, not bytes, and is used only in the log line.
	        String msgLength = String.format("%1$d",SOAPRequestXML.length());
	        clsUtil.DebugMessage(TAG, ">> SOAP Request = " + UserAction.toString() + " [" + msgLength + "] : " + SOAPRequestXML);

	        publishProgress(PROGRESS_INITNETWORK);

	        HttpURLConnection urlCon = null;

	        try {
		        OutputStreamWriter os = null;
		        BufferedReader dis = null;
		        
		        InputStream is = null;

		        try {

	        		urlCon = null;
	        		
	        		// setFollowRedirects is static, so it applies to every HttpURLConnection the
	        		// process opens afterwards, not only this one.
	        		HttpURLConnection.setFollowRedirects(true);
	        		urlCon = (HttpURLConnection) (new URL(portal).openConnection());
	        		
		            urlCon.setDoOutput(true);
		            urlCon.setDoInput(true);
		            // Each read waits at most 3000 ms, that is 3 seconds, before a timeout
		            // exception reaches the inner catch.
		            urlCon.setReadTimeout(3000);
		            
		            int version = Integer.parseInt(Build.VERSION.SDK); 
		            // Below API level 8, keep-alive is switched off through a process-wide system
		            // property before the request is sent.
		            if(version<8){
		            	System.setProperty("http.keepAlive", "false");
		            }
		            
		            urlCon.setRequestMethod("POST");
		            urlCon.addRequestProperty("Content-Type",
		                    "text/xml;charset=UTF-8");
		            // The action name is sent inside double quotes; for example, logIn is sent as
		            // logIn wrapped in quote characters.
		            urlCon.addRequestProperty("SOAPAction", "\"" + SOAPActionString
		                    + "\"");
		            
		            // basic authentication
		            String up = userString + ":" + passwordString;
			        // NO_WRAP keeps the Base64 text on one line, so the header contains no line
			        // break. For user a and password b, the string a:b becomes Basic YTpi.
			        String auth = "Basic "
			                + Base64.encodeToString(up.getBytes(), Base64.NO_WRAP);
			        urlCon.addRequestProperty("Authorization", auth);
			        
		            // Writing and flushing the body sends the POST. getResponseCode below then
		            // waits for the reply.
		            os = new OutputStreamWriter(urlCon.getOutputStream());
		            os.write(SOAPRequestXML);
		            os.flush();

			        
		            clsUtil.DebugMessage(TAG, ">> Connection Response : " + urlCon.getResponseCode());

		            // A 200 reply is parsed, 401 and 500 get their own message IDs, and every
		            // other code uses the generic one. Every non-200 path leaves returnValue null.
		            switch (urlCon.getResponseCode()) {
		            case HttpURLConnection.HTTP_OK:
		            	String returnString = "";
		            	
		                is = urlCon.getInputStream();
		                if (is != null) {
		                	dis = new BufferedReader(new InputStreamReader(is));
		                
			                // readLine drops line terminators and the lines are joined with
			                // nothing between them. A reply of <a>, a newline, then <b/></a>
			                // therefore becomes <a><b/></a>, and line breaks inside element text
			                // are lost.
			                while(true) {
				                String inputLine = dis.readLine();
				                if (inputLine == null)
				                 break;
				                returnString += inputLine;
			               	}
		                }
		                 
		                clsUtil.DebugMessage(TAG, ">> SOAP response : " + returnString);
		                    
                     	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                     	// Namespace awareness keeps the namespace and the local name separate for
                     	// prefixed elements such as soapenv:Envelope.
                     	dbf.setNamespaceAware(true);
                     	
                     	DocumentBuilder db = dbf.newDocumentBuilder();
                     	InputSource isrc = new InputSource(new StringReader(returnString));
                     	// A malformed reply throws here, returnValue stays null, and the inner
                     	// catch reports it.
                     	returnValue = db.parse(isrc);
		                    
		                break;
		            case HttpURLConnection.HTTP_UNAUTHORIZED:
		            	returnValue = null;
		            	// Bad credentials: the listener receives the CauseBadCredential message ID
		            	// and a string of the code, a colon and the server's reason phrase.
		            	clsUtil.DebugMessage(TAG, ">> Response Result = " + (String.format("%1$d",urlCon.getResponseCode()) + "[" + UserAction.toString() + "] : " + urlCon.getResponseMessage()));
		            	
		            	String ErrorString = String.valueOf(urlCon.getResponseCode()) + " : " + urlCon.getResponseMessage();
		            	clsUtil.DebugError(TAG, ErrorString);
		            	
			            if (callback4UserAPI != null)
			            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailedCauseBadCredential, ErrorString);
		                break;
		            case HttpURLConnection.HTTP_INTERNAL_ERROR:
		            	clsUtil.DebugMessage(TAG, ">> Response Result = " + (String.format("%1$d",urlCon.getResponseCode()) + "[" + UserAction.toString() + "] : " + urlCon.getResponseMessage()));
		            	
		            	returnValue = null;
		            	ErrorString = String.valueOf(urlCon.getResponseCode()) + " : " + urlCon.getResponseMessage();
		            	clsUtil.DebugError(TAG, ErrorString);
		            	
			            if (callback4UserAPI != null)
			            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailedCauseInternalServerError, ErrorString);
			            
		            	break;
		            default:
		            	clsUtil.DebugMessage(TAG, ">> Response Result = " +(String.format("%1$d",urlCon.getResponseCode()) + "[" + UserAction.toString() + "] : " + urlCon.getResponseMessage()));
		            	
		            	returnValue = null;
		            	ErrorString = String.valueOf(urlCon.getResponseCode()) + " : " + urlCon.getResponseMessage();
		            	clsUtil.DebugError(TAG, ErrorString);
		            	
			            if (callback4UserAPI != null)
			            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailed, ErrorString);
			            
		            	break;
		            }
		        } catch (Exception Ex) {
		            // Connection, write, read and parse failures end here. returnValue stays null,
		            // because the assignment above is the last step that can throw.
		            clsUtil.DebugError(TAG, "Request2Server() : " + Ex.toString());
		            if (callback4UserAPI != null)
		            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailed, Ex.toString());
		        } finally {
	            	// A failure while closing is handled by the catch below, which also sets
	            	// returnValue to null, discarding a Document that was already parsed.
	            	if (dis != null)
	            		dis.close();
	            	
	            	if (os != null)
	            		os.close();
	            	
	            	if (is != null)
	            		is.close();
		        }
		        
	            if (urlCon != null)
	            	urlCon.disconnect();
	        } catch (Exception Ex) {
        		returnValue = null;
	        	
	            String ErrorString = ">> Error = Request2Server : " + Ex.toString();
	            clsUtil.DebugError(TAG, ErrorString);

	            if (callback4UserAPI != null)
	            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailed, ErrorString);
	        }

		} catch (Exception Ex) {
            // Outermost catch for a missing or mistyped Arguments or a null body. Besides
            // reporting the error, it marks the action as ResponseError.
            String ErrorString = "clsHttp4Guest.Request2Server() : " + Ex.toString();
            if (callback4UserAPI != null)
            	callback4UserAPI.onRequestError(mUserAction, AppMessageID.CATI_DialogServerRequestFailed, ErrorString);
            
            returnValue = null;
            mUserAction = enumUserAction.ResponseError;
		}

		clsUtil.DebugInfo(TAG, "doInBackground End");
		return returnValue;
	}	
	
	/**
	 * Room category carried in Arguments.SearchRoomType. This class only stores and forwards it.
	 */
	public enum enumSearchRoomType {
		NONE,
		MYROOM,
		MEMBERROOM
	}
	
	/**
	 * Converts a myAccount reply into an entity and passes it to onMyAccount. The callback also
	 * fires when doc is null, with a blank entity and false. An exception thrown by the listener
	 * is logged here and does not reach doInBackground.
	 */
	public PortalEntity result_myAccount(Document doc) {
		PortalEntity returnValue = new PortalEntity();
		
		clsUtil.DebugInfo(TAG, "myAccount Start");
        boolean isSuccess = false;

        try {
		    if (doc != null) {
				returnValue = getEntityValue(doc);
				isSuccess = true;
		    }
			
			if (callback4UserAPI != null)
				callback4UserAPI.onMyAccount(isSuccess, returnValue);
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "MyAccount() : " + Ex.toString());
		}
		
		clsUtil.DebugInfo(TAG, "myAccount End");
		return returnValue;
	}
	
	/**
	 * Reads each field by tag name from the whole reply document. Without an entityID tag it logs
	 * and returns a blank PortalEntity. An exception partway through keeps the fields already set,
	 * and the partly filled entity is returned.
	 */
	public PortalEntity getEntityValue(Document doc) {
		PortalEntity returnValue = new PortalEntity();
		
		try {
		    String bEntityID = clsHttpUtil.getSoapValue(doc, "entityID");
		    if (bEntityID == null) {
	           	clsUtil.DebugError(TAG, "MyAccount() : EntityID tag not found!");
	           	return returnValue;
		    }
	
		    returnValue.id = clsHttpUtil.getSoapValue(doc, "entityID");
		    returnValue.type = PortalEntity.Type.getValueFromString(clsHttpUtil.getSoapValue(doc, "EntityType"));
		    returnValue.owner = clsHttpUtil.getSoapValue(doc, "ownerID");
		    returnValue.displayName = clsHttpUtil.getSoapValue(doc, "displayName");
		    returnValue.extension = clsHttpUtil.getSoapValue(doc, "extension");
		    returnValue.email = clsHttpUtil.getSoapValue(doc, "emailAddress");
		    returnValue.tenant = clsHttpUtil.getSoapValue(doc, "tenant");
		    
		    try {
		    	// Kept in its own try, so a failure on this one field still lets the remaining
		    	// fields be filled. A missing description becomes an empty string, a default no
		    	// other field gets.
		    	String strValue = clsHttpUtil.getSoapValue(doc, "description");
		    	
		    	if (strValue != null)
		    		returnValue.description = clsHttpUtil.getSoapValue(doc, "description");
		    	else
		    		returnValue.description = "";
		    } catch (Exception e) {
		    	// exception soap error
	    		clsUtil.DebugError(TAG, "Error on fetch description!!!");
		    }
		    
		    // Enum-like fields are converted through getValueFromString and flags through
		    // clsUtil.getBoolean, so the reply's text forms become typed values here.
		    returnValue.lang = PortalEntity.Language.getValueFromString(clsHttpUtil.getSoapValue(doc, "Language"));
		    returnValue.memberStatus = PortalEntity.MemberStatus.getValueFromString(clsHttpUtil.getSoapValue(doc, "MemberStatus"));
		    returnValue.memberMode = PortalEntity.MemberMode.getValueFromString(clsHttpUtil.getSoapValue(doc, "MemberMode"));
		    returnValue.canCallDirect = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "canCallDirect"));
		    returnValue.canJoinMeeting = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "canJoinMeeting"));
		    returnValue.isContact = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "isInMyContacts"));
		
		    returnValue.roomStatus = PortalEntity.RoomStatus.getValueFromString(clsHttpUtil.getSoapValue(doc, "RoomStatus"));
		
		    returnValue.roomUrl = clsHttpUtil.getSoapValue(doc, "roomURL");
		    returnValue.isLocked = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "isLocked"));
		    returnValue.hasPin = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "hasPIN"));
		    returnValue.roomPin = clsHttpUtil.getSoapValue(doc, "roomPIN");
		    returnValue.canControl = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "canControl"));
		    returnValue.hasAudio = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "audio"));
		    returnValue.hasVideo = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "video"));
		    returnValue.hasApp = clsUtil.getBoolean(clsHttpUtil.getSoapValue(doc, "appshare"));
		    returnValue.participantId = clsHttpUtil.getSoapValue(doc, "participantId");
		
		 	clsUtil.DebugMessage(TAG, "My Portal Entity Information () : " + returnValue.toString());
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "getEntityValue() : " + Ex.toString());
		}
		
		return returnValue;
	}
	
	
	/**
	 * Same field mapping as getEntityValue, but scoped to one Entity node, so a list reply yields
	 * one entity per node. description gets no empty-string default here. Used by the list results
	 * and by result_createRoom.
	 */
	public PortalEntity getEntityValueByNode(Node bNode) {
		PortalEntity returnValue = new PortalEntity();
		
		try {
		    String bEntityID = clsHttpUtil.getSoapValue(bNode, "entityID");
		    if (bEntityID == null) {
	           	clsUtil.DebugError(TAG, "MyAccount() : EntityID tag not found!");
	           	return returnValue;
		    }
	
		    returnValue.id = clsHttpUtil.getSoapValue(bNode, "entityID");
		    returnValue.type = PortalEntity.Type.getValueFromString(clsHttpUtil.getSoapValue(bNode, "EntityType"));
		    returnValue.owner = clsHttpUtil.getSoapValue(bNode, "ownerID");
		    returnValue.displayName = clsHttpUtil.getSoapValue(bNode, "displayName");
		    returnValue.extension = clsHttpUtil.getSoapValue(bNode, "extension");
		    returnValue.email = clsHttpUtil.getSoapValue(bNode, "emailAddress");
		    returnValue.tenant = clsHttpUtil.getSoapValue(bNode, "tenant");
		    returnValue.description = clsHttpUtil.getSoapValue(bNode, "description");
		    returnValue.lang = PortalEntity.Language.getValueFromString(clsHttpUtil.getSoapValue(bNode, "Language"));
		    returnValue.memberStatus = PortalEntity.MemberStatus.getValueFromString(clsHttpUtil.getSoapValue(bNode, "MemberStatus"));
		    returnValue.memberMode = PortalEntity.MemberMode.getValueFromString(clsHttpUtil.getSoapValue(bNode, "MemberMode"));
		    returnValue.canCallDirect = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "canCallDirect"));
		    returnValue.canJoinMeeting = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "canJoinMeeting"));
		    returnValue.isContact = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "isInMyContacts"));
		
		    returnValue.roomStatus = PortalEntity.RoomStatus.getValueFromString(clsHttpUtil.getSoapValue(bNode, "RoomStatus"));
		
		    returnValue.roomUrl = clsHttpUtil.getSoapValue(bNode, "roomURL");
		    returnValue.isLocked = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "isLocked"));
		    returnValue.hasPin = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "hasPIN"));
		    returnValue.roomPin = clsHttpUtil.getSoapValue(bNode, "roomPIN");
		    returnValue.canControl = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "canControl"));
		    returnValue.hasAudio = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "audio"));
		    returnValue.hasVideo = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "video"));
		    returnValue.hasApp = clsUtil.getBoolean(clsHttpUtil.getSoapValue(bNode, "appshare"));
		    returnValue.participantId = clsHttpUtil.getSoapValue(bNode, "participantId");
		
		 	clsUtil.DebugMessage(TAG, "My Portal Entity Information () : " + returnValue.toString());
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "getEntityValueByNode() : " + Ex.toString());
		}
		
		return returnValue;
	}
	
	/**
	 * Turns the OK check into onJoinConference. An exception, including one thrown by the
	 * listener, yields false and is printed rather than reported to the listener.
	 */
	public boolean result_joinConference(Document doc) {
		clsUtil.DebugInfo(TAG, "joinConference Start");
		
		boolean returnValue = false;

		try {
            returnValue = result_getOKString(doc);
            
            if (callback4UserAPI != null)
            	callback4UserAPI.onJoinConference(returnValue);
		} catch (Exception e) {
			returnValue = false;
			e.printStackTrace();
		}
		
		clsUtil.DebugInfo(TAG, "joinConference End");
		return returnValue;
	}

	/**
	 * Counterpart of result_joinConference for leaving, reporting through onLeaveConference.
	 */
	public boolean result_leaveConference(Document doc) {
		clsUtil.DebugInfo(TAG, "leaveConference Start");
		
		boolean returnValue = false;

		try {
            returnValue = result_getOKString(doc);
            
            if (callback4UserAPI != null)
            	callback4UserAPI.onLeaveConference(returnValue);
		} catch (Exception e) {
			returnValue = false;
			e.printStackTrace();
		}
		
		clsUtil.DebugInfo(TAG, "leaveConference End");
		return returnValue;
	}
	
	/**
	 * Extracts pak, vmaddress and loctag from the login reply into a structLoginResponse. When doc
	 * is null, the callback receives false and a struct of three empty strings. An exception is
	 * logged and the struct built so far is returned.
	 */
	public classVar.structLoginResponse result_logIn(Document doc) {
		classVar.structLoginResponse returnValue = new classVar.structLoginResponse("", "", "");
		
		clsUtil.DebugInfo(TAG, "Login Start");
		
        boolean isSuccess = false;

        try {
		    if (doc != null) {				
		        String pak = clsHttpUtil.getSoapValueNoEntity(doc, "pak");
		        String vmaddress = clsHttpUtil.getSoapValueNoEntity(doc, "vmaddress");
		        String loctag = clsHttpUtil.getSoapValueNoEntity(doc, "loctag");
		
		        returnValue = new classVar.structLoginResponse(pak, vmaddress, loctag);
		        isSuccess = true;
		    }
			
			if (callback4UserAPI != null)
				callback4UserAPI.onLogIn(isSuccess, returnValue);
		}  catch (Exception Ex) {
			clsUtil.DebugError(TAG, "LoginPortal() : " + Ex.toString());
		}
		
		clsUtil.DebugInfo(TAG, "Login End");
		return returnValue;
	}
	
	/**
	 * Returns the portalVersion text, or an empty string when doc is null, and OnGetPortalVersion
	 * receives the same value.
	 */
	public String result_getPortalVersion(Document doc) {
		String returnValue = "";
		
		clsUtil.DebugInfo(TAG, "getPortalVersion Start");
		
        boolean isSuccess = false;

        try {
		    if (doc != null) {				
		        String portalVersion = clsHttpUtil.getSoapValueNoEntity(doc, "portalVersion");
		
		        returnValue = portalVersion;
		        isSuccess = true;
		    }
			
			if (callback4UserAPI != null)
				callback4UserAPI.OnGetPortalVersion(isSuccess, returnValue);
		}  catch (Exception Ex) {
			clsUtil.DebugError(TAG, "LoginPortal() : " + Ex.toString());
		}
		
		clsUtil.DebugInfo(TAG, "getPortalVersion End");
		return returnValue;
	}
	
	
	/**
	 * Succeeds only when the OK tag's text equals OK ignoring case, so ok or Ok also pass.
	 * entityID is echoed so the listener can tell which contact changed.
	 */
	public boolean result_addToMyContacts(String entityID, Document doc) {
		boolean isSuccess = false;
		
		if (doc != null) {
			String okString = clsHttpUtil.getSoapValueNoEntity(doc, "OK");
			if (okString.equalsIgnoreCase("OK")) {
				isSuccess = true;
			}
		}
					
		if (callback4UserAPI != null)
			callback4UserAPI.OnAddToMyContacts(entityID, isSuccess);
		
		return isSuccess;
	}
	
	/**
	 * Same OK test as result_addToMyContacts, reported through OnRemoveFromMyContacts.
	 */
	public boolean result_removeFromMyContacts(String entityID, Document doc) {
		boolean isSuccess = false;
		
		if (doc != null) {
			String okString = clsHttpUtil.getSoapValueNoEntity(doc, "OK");
			if (okString.equalsIgnoreCase("OK")) {
				isSuccess = true;
			}
		}
					
		if (callback4UserAPI != null)
			callback4UserAPI.OnRemoveFromMyContacts(entityID, isSuccess);
		
		return isSuccess;
	}
	
	/**
	 * Reads the OK value through getSoapValueOKString, not the getSoapValueNoEntity used by the
	 * contact methods, and echoes the entity to OnLockRoom.
	 */
	public boolean result_lockRoom(PortalEntity entity, Document doc) {
		boolean isSuccess = false;
		
		if (doc != null) {
			String okString = clsHttpUtil.getSoapValueOKString(doc, "OK");
			if (okString.equalsIgnoreCase("OK")) {
				isSuccess = true;
			}
		}
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnLockRoom(entity, isSuccess);
		
		return isSuccess;
	}
	
	/**
	 * Same test as result_lockRoom, reported through OnUnlockRoom.
	 */
	public boolean result_unlockRoom(PortalEntity entity, Document doc) {
		boolean isSuccess = false;
		
		if (doc != null) {
			String okString = clsHttpUtil.getSoapValueOKString(doc, "OK");
			if (okString.equalsIgnoreCase("OK")) {
				isSuccess = true;
			}
		}
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnUnlockRoom(entity, isSuccess);
		
		return isSuccess;
	}
	
	/**
	 * Same OK test as result_lockRoom, reported with the entity through OnCreateRoomPIN.
	 */
	public boolean result_createRoomPIN(PortalEntity entity, Document doc) {
		boolean isSuccess = false;
		
		if (doc != null) {
			String okString = clsHttpUtil.getSoapValueOKString(doc, "OK");
			if (okString.equalsIgnoreCase("OK")) {
				isSuccess = true;
			}
		}
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnCreateRoomPIN(entity, isSuccess);
		
		return isSuccess;
	}
	
	/**
	 * Same OK test as result_lockRoom, reported with the entity through OnRemoveRoomPIN.
	 */
	public boolean result_removeRoomPIN(PortalEntity entity, Document doc) {
		boolean isSuccess = false;
		
		if (doc != null) {
			String okString = clsHttpUtil.getSoapValueOKString(doc, "OK");
			if (okString.equalsIgnoreCase("OK")) {
				isSuccess = true;
			}
		}		
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnRemoveRoomPIN(entity, isSuccess);
		
		return isSuccess;
	}
	
	/**
	 * Builds one entity per Entity node and passes the array to OnGetParticipants. isSuccess is
	 * true for any non-null doc, even without a total tag. A null doc gives false and an empty
	 * array.
	 */
	public PortalEntity[] result_GetParticipants(Document doc) {
		PortalEntity[] returnValue = new PortalEntity[0];
		
		boolean isSuccess = false;
		int NumOfTotal = 0;
		String strTotal = "";
		
		if (doc != null) {
			isSuccess = true;
			
		    strTotal = clsHttpUtil.getSoapValueNoEntity(doc, "total");
		    if (strTotal != null) {
		    	// An empty total counts as 0, which skips the node lookup and leaves an empty
		    	// array.
		    	if (strTotal.length() == 0) {
		    		strTotal = "0";
		    	}
		    	
		    	// parseInt accepts plain digits only. For example, 12 passes, while 12.0 or a
		    	// value above 2147483647 throws NumberFormatException up to doInBackground's
		    	// catch.
		    	NumOfTotal = Integer.parseInt(strTotal);
		        if (NumOfTotal > 0) {
		            NodeList nodes = clsHttpUtil.getSoapValue4Entity(doc, "Entity");
		            if (nodes != null) {
		                if (nodes.getLength() > 0) {
		                	// The array is sized from the nodes found, not from total. With total
		                	// 3 and two Entity nodes, the array has two entries.
		                	returnValue = new PortalEntity[nodes.getLength()];

		                    for (int iCount=0; iCount < nodes.getLength(); iCount++) {
		                    	returnValue[iCount] = getEntityValueByNode(nodes.item(iCount));
		                    }
		                    
		                    isSuccess = true;
		                }
		                else {
		                	returnValue = new PortalEntity[0];
		                }
		            }
		            else {
		            	returnValue = new PortalEntity[0];
		            }
		        }
		        else {
		        	returnValue = new PortalEntity[0];
		        }
		    }
		}
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnGetParticipants(isSuccess, returnValue);
		
		return returnValue;
	}
	
	/**
	 * Same parsing as result_GetParticipants, adding the caller's StartIndex and the parsed total
	 * to OnSearchMyContacts. NumOfTotal stays 0 when there is no total tag or doc is null.
	 */
	public PortalEntity[] result_SearchMyContacts(Document doc, int StartIndex) {
		PortalEntity[] returnValue = new PortalEntity[0];
		
		boolean isSuccess = false;
		int NumOfTotal = 0;
		String strTotal = "";
		
		if (doc != null) {
			isSuccess = true;
			
		    strTotal = clsHttpUtil.getSoapValueNoEntity(doc, "total");
		    if (strTotal != null) {
		    	if (strTotal.length() == 0) {
		    		strTotal = "0";
		    	}
		    	
		    	NumOfTotal = Integer.parseInt(strTotal);
		        if (NumOfTotal > 0) {
		            NodeList nodes = clsHttpUtil.getSoapValue4Entity(doc, "Entity");
		            if (nodes != null) {
		                if (nodes.getLength() > 0) {
		                	returnValue = new PortalEntity[nodes.getLength()];

		                    for (int iCount=0; iCount < nodes.getLength(); iCount++) {
		                    	returnValue[iCount] = getEntityValueByNode(nodes.item(iCount));
		                    }
		                    
		                    isSuccess = true;
		                }
		                else {
		                	returnValue = new PortalEntity[0];
		                }
		            }
		            else {
		            	returnValue = new PortalEntity[0];
		            }
		        }
		        else {
		        	returnValue = new PortalEntity[0];
		        }
		    }
		}
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnSearchMyContacts(isSuccess, StartIndex, NumOfTotal, returnValue);
		
		return returnValue;
	}
	
	/**
	 * Same entity parsing as result_GetParticipants. The parsed total is also written into
	 * args.total before the callback, so the listener reads the portal's count from the Arguments
	 * it receives. The mUserAction parameter shadows the field and selects the callback.
	 */
	public PortalEntity[] result_Search(Document doc, enumUserAction mUserAction, Arguments args) {
		PortalEntity[] returnValue = new PortalEntity[0];
		
		boolean isSuccess = false;
		String strTotal = "";

		if (doc != null) {
			isSuccess = true;
			
		    strTotal = clsHttpUtil.getSoapValueNoEntity(doc, "total");
		    if (strTotal != null) {
		    	if (strTotal.length() == 0) {
		    		strTotal = "0";
		    	}
		    	
		    	int NumOfTotal = Integer.parseInt(strTotal);
		    	args.total = NumOfTotal;
		        if (NumOfTotal > 0) {
		            NodeList nodes = clsHttpUtil.getSoapValue4Entity(doc, "Entity");
		            if (nodes != null) {
		                if (nodes.getLength() > 0) {
		                	returnValue = new PortalEntity[nodes.getLength()];

		                    for (int iCount=0; iCount < nodes.getLength(); iCount++) {
		                    	returnValue[iCount] = getEntityValueByNode(nodes.item(iCount));
		                    }
		                    
		                    isSuccess = true;
		                }
		                else {
		                	returnValue = new PortalEntity[0];
		                }
		            }
		            else {
		            	returnValue = new PortalEntity[0];
		            }
		        }
		        else {
		        	returnValue = new PortalEntity[0];
		        }
		    }
		}
		
		if (callback4UserAPI != null) {
			// searchByEmail and searchByEntityID get their own callbacks. search, and any other
			// action, falls to OnSearch.
			switch (mUserAction) {
			case searchByEmail:
				callback4UserAPI.OnSearchByEmail(isSuccess, returnValue, args);
				break;
			case searchByEntityID:
				callback4UserAPI.OnSearchByEntityID(isSuccess, returnValue, args);
				break;
			default:
				callback4UserAPI.OnSearch(isSuccess, returnValue, args);
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Returns the EID value from a linkEndpoint reply, or an empty string when doc is null, and
	 * passes the same value to OnLinkEndpoint.
	 */
	public String result_LinkEndpoint(Document doc) {
		String returnValue = "";
		
		boolean isSuccess = false;

		if (doc != null) {
			isSuccess = true;
		
		    returnValue = clsHttpUtil.getSoapValueNoEntity(doc, "EID");
		}
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnLinkEndpoint(isSuccess, returnValue);
		
		return returnValue;
	}
	
	/**
	 * Fires no callback. Returns true only when the OK tag is present and equals OK ignoring case;
	 * a null doc or a missing tag gives false. Shared by join, leave and the actions routed to
	 * result_DirectCall.
	 */
	public boolean result_getOKString(Document doc) {
		boolean returnValue = false;
		
		if (doc != null) {
		    String returnString = clsHttpUtil.getSoapValueNoEntity(doc, "OK");
		    if (returnString != null) {
		        if (returnString.equalsIgnoreCase("OK")) {
		            returnValue = true;
		        }
		        else {
		        	clsUtil.DebugInfo(TAG, "Get Error on result_getOKString() : ");
		        }
		    }
		}
		
		return returnValue;
	}
	
	/**
	 * Same OK check as result_getOKString, followed by OnDirectCall with the outcome.
	 */
	public boolean result_DirectCall(Document doc) {
		boolean returnValue = false;
		
		if (doc != null) {
		    String returnString = clsHttpUtil.getSoapValueNoEntity(doc, "OK");
		    if (returnString != null) {
		        if (returnString.equalsIgnoreCase("OK")) {
		            returnValue = true;
		        }
		        else {
		        	clsUtil.DebugInfo(TAG, "Get Error on result_getOKString() : ");
		        }
		    }
		}
		
		if (callback4UserAPI != null)
			callback4UserAPI.OnDirectCall(returnValue);
		
		return returnValue;
	}
	
	/**
	 * Reads only the first Entity node of a createRoom reply and counts a non-empty id as success.
	 * A null doc or no Entity node leaves a blank entity and false. Passing isAsyncTask as false
	 * suppresses OnCreateRoom, so the method then only returns the entity.
	 */
	public PortalEntity result_createRoom(Document doc, boolean isAsyncTask) {
		PortalEntity returnValue = new PortalEntity();
		
		boolean isSuccess = false;
		
		if (doc != null) {
	        NodeList nodes = clsHttpUtil.getSoapValue4Entity(doc, "Entity");
	        
	        if (nodes != null) {
	            if (nodes.getLength() > 0) {
	            	returnValue = getEntityValueByNode(nodes.item(0));
	            	
	                if (returnValue != null) {
	                	if (returnValue.getId().length() > 0) {
	                		isSuccess = true;
	                	}
	                	else {
	                		isSuccess = false;
	                	}
	                }
	                else {
	                	returnValue = new PortalEntity();
	                	isSuccess = false;
	                }
	            }
	            else {
	            	returnValue = new PortalEntity();
	            }
	        }
	        else {
	        	returnValue = new PortalEntity();
	        }
		}
		
		if (isAsyncTask) {
			if (callback4UserAPI != null)
				callback4UserAPI.OnCreateRoom(isSuccess, returnValue);
		}
		
		return returnValue;
	}
}

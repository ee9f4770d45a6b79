/*
 * Runs one of three guest operations against a portal's SOAP guest service on an AsyncTask worker
 * thread and reports the outcome through Callback4Guest. The caller sets the callback, then calls
 * execute with params[0] a Context, params[1] an enumGuestAction and params[2] the portal host
 * text, followed by action-specific values from index 3. doInBackground has SOAP_requestString
 * build the body and Request2Server wrap it in an envelope, POST it and parse the reply into a DOM
 * Document. A per-action method then turns that Document into an Arguments4GuestResult or an
 * Arguments4Return. mGuestAction is shared between the worker step and the UI-thread steps: it is
 * switched to ResponseError on failure, and onPostExecute uses it to choose which callback
 * receives the result.
 */
package com.belsalix.soaplib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsHttpUtil;
import com.belsalix.library.clsUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Task parameters are untyped Objects whose meaning depends on their index, progress values are
 * the PROGRESS_ constants, and the result is either a result holder, an error string or null.
 */
public class clsHttp4Guest extends AsyncTask<Object, Integer, Object> {
	private final String TAG = "clsHttp4Guest";

	/**
	 * onRequestReady, the result callbacks and onRequestEnd run on the UI thread. onRequestStart
	 * and onRequestError are called from doInBackground and Request2Server, so they run on the
	 * worker thread.
	 */
	public static interface Callback4Guest {
		public void onRequestReady();
		public void onRequestCancel(enumGuestAction guestAction);
		public void onRequestStart(enumGuestAction guestAction);
		public void onRequestError(enumGuestAction guestAction, int errorCode, String errorString);
		public void onResponseError(enumGuestAction guestAction, String error);
		public void onRequestEnd(enumGuestAction guestAction, boolean bSuccess);
		public void OnLogInAsGuest(boolean bSuccess, Arguments4GuestResult args);
		public void OnLinkEndPointToGuest(Arguments4Return ReturnValue);
		public void OnJoinConferenceAsGuest(Arguments4Return ReturnValue);
	}
	/**
	 * Every call site checks this for null, so a task run without a callback performs the request
	 * and drops all events.
	 */
	private Callback4Guest callback4Guest;
	/**
	 * Must be called before execute, because onPreExecute already reads the field.
	 */
	public void SetCallback(Callback4Guest callback) {
		this.callback4Guest = callback;
	}

	/**
	 * These texts are compared case-insensitively with the fault text in JoinConferenceAsGuest;
	 * only the WrongPin and Conferencelocked entries take part in that comparison.
	 */
	public static final String ErrorString_NotlicensedFault 			= "NotlicensedFault"; 
	public static final String ErrorString_GeneralFault 				= "GeneralFault"; 
	public static final String ErrorString_InvalidArgumentFault 		= "InvalidArgumentFault"; 
	public static final String ErrorString_SeatlicenseExpiredFault 		= "SeatlicenseExpiredFault"; 
	public static final String ErrorString_WrongPinFault 				= "WrongPinFault"; 
	public static final String ErrorString_ConferencelockedFault 		= "ConferencelockedFault"; 

	/**
	 * The constant's name doubles as the SOAPAction header, so guestJoinConference is sent as
	 * "\"guestJoinConference\"". ResponseError marks a failed run rather than a request.
	 */
	public static enum enumGuestAction {
		ResponseError,		// 0
		loginAsGuest, 		// 1 - guest
		linkEndpointToGuest, // 2 - guest
		guestJoinConference, // 3 - guest
	};

	/**
	 * Outcome stored in Arguments4Return.ErrorCode; NONE means that no parser step assigned a
	 * value.
	 */
	public static enum enumError {
		NONE,
		Success,
		Failed,
		NotlicensedFault,
		GeneralFault, 
		InvalidArgumentFault, 
		SeatlicenseExpiredFault, 
		WrongPinFault, 
		ConferencelockedFault
	}

	/**
	 * Passed as params[3] for loginAsGuest. Only roomKey and guestName go into the request, while
	 * roomPIN is copied into the result.
	 */
	public static class Arguments4Guest {
		public Context context;
	
		public String	 portalString;
		public String 	 guestName;
		public String 	 roomKey;
		public String 	 roomPIN;
	
		/**
		 * <br>
		 * Parameters for the loginAsGuest request
		 */		
		public Arguments4Guest(Context context, String portalString, String guestName, String roomKey, String roomPIN) {
			this.context 		= context;
	
			this.portalString	= portalString;
			this.guestName 		= guestName;
			this.roomKey 		= roomKey;
			this.roomPIN		= roomPIN;
		}
	}
	
	/**
	 * Holds the login reply fields, plus the PIN the caller supplied, for OnLogInAsGuest.
	 */
	public static class Arguments4GuestResult {
		public Context context;
		
		public String 	 guestID;
		public boolean	 isLocked;
		public boolean   hasPin;
		public String 	 vmaddress;
		public String 	 proxyaddress;
		public String 	 loctag;
		public String 	 un;
		public String 	 pak;
		public String 	 portal;
		public String 	 portalVersion;
		public String 	 roomPIN;
	
		/**
		 * Constructor for Arguments4GuestResult
		 */
		public Arguments4GuestResult(Context context, 
								String guestID,
								boolean isLocked,
								boolean hasPin,
								String vmaddress,
								String proxyaddress,
								String loctag,
								String un,
								String pak,
								String portal,
								String portalVersion,
								String roomPIN) {
			
			this.context 		= context;
			
			this.guestID 		= guestID;
			this.isLocked 		= isLocked;
			this.hasPin 		= hasPin;
			this.vmaddress 		= vmaddress;
			this.proxyaddress 	= proxyaddress;
			this.loctag 		= loctag;
			this.un 			= un;
			this.pak 			= pak;
			this.portal 		= portal;
			this.portalVersion 	= portalVersion;
			this.roomPIN 		= roomPIN;
		}
	
		/**
		 * Constructor for Arguments4GuestResult, taking isLocked and hasPin as text
		 */
		public Arguments4GuestResult(Context context, 
								String guestID,
								String isLocked,
								String hasPin,
								String vmaddress,
								String proxyaddress,
								String loctag,
								String un,
								String pak,
								String portal,
								String portalVersion,
								String roomPIN) {
			
			this.context 		= context;
			
			this.guestID 		= guestID;
			// Only text equal to "true" in any letter case gives true, so "True" gives true and
			// "yes" or "1" gives false. A null argument throws a NullPointerException here, which
			// logInAsGuest catches.
			if (isLocked.toUpperCase().equals("TRUE")) 	this.isLocked = true;
			else									this.isLocked = false;
			if (hasPin.toUpperCase().equals("TRUE")) 	this.hasPin = true;
			else									this.hasPin = false;
			this.vmaddress 		= vmaddress;
			this.proxyaddress 	= proxyaddress;
			this.loctag 		= loctag;
			this.un 			= un;
			this.pak 			= pak;
			this.portal 		= portal;
			this.portalVersion	= portalVersion;
			this.roomPIN 		= roomPIN;
		}
		
		/**
		 * Writes one debug line per field under the given tag.
		 */
		public void DebugString(String TAG) {
			clsUtil.DebugMessage(TAG, "guestID = " + guestID);
			clsUtil.DebugMessage(TAG, "isLocked = " + isLocked);
			clsUtil.DebugMessage(TAG, "hasPin = " + hasPin);
			clsUtil.DebugMessage(TAG, "vmaddress = " + vmaddress);
			clsUtil.DebugMessage(TAG, "proxyaddress = " + proxyaddress);
			clsUtil.DebugMessage(TAG, "loctag = " + loctag);
			clsUtil.DebugMessage(TAG, "un = " + un);
			clsUtil.DebugMessage(TAG, "pak = " + pak);
			clsUtil.DebugMessage(TAG, "portal = " + portal);
			clsUtil.DebugMessage(TAG, "portalVersion = " + portalVersion);
			clsUtil.DebugMessage(TAG, "roomPIN = " + roomPIN);
		}
	}

	/**
	 * <br>
	 *         Arguments for Arguments4Return()
	 * 
	 */
	public static class Arguments4Return {
		/**
		 * Starts at NONE until LinkEndPointToGuest or JoinConferenceAsGuest assigns it.
		 */
		public enumError ErrorCode = enumError.NONE;
		
		public String guestID;
		public String roomPIN;
	
		/**
		 * Constructor for Arguments4Return
		 * The success flag and error code are not stored; ErrorCode starts as NONE
		 */
		public Arguments4Return(boolean bSuccess, enumError errorcode, String guestID,String roomPIN) {
			this.guestID = guestID;
			this.roomPIN = roomPIN;
		}
	}
	
	/**
	 * Progress stages count down from 100 (starting) to 0 (done).
	 */
	private final int PROGRESS_STARTING				= 100;
	private final int PROGRESS_READINGCERTIFICATES 	= 70;
	private final int PROGRESS_MERGINGCERTIFICATES 	= 40;
	private final int PROGRESS_INITNETWORK	 		= 10;
	private final int PROGRESS_DONE	 				= 0;

	/**
	 * Both values are set from params[0] and params[2] at the start of doInBackground; until then
	 * they are null.
	 */
	private Context mContext;
	private String mPortalString;

	/**
	 * Overwritten from params[1] in doInBackground, so onCancelled reports the default
	 * loginAsGuest if the task is cancelled before that point.
	 */
	private enumGuestAction mGuestAction = enumGuestAction.loginAsGuest;

	@Override
	protected void onPreExecute() {
		if (callback4Guest != null) 	callback4Guest.onRequestReady();
		publishProgress(PROGRESS_STARTING);
	}

	@Override
	protected Object doInBackground(Object... params) {
		clsUtil.DebugInfo(TAG, "doInBackground Begin");
		Object returnObject = null;
		try {
			// A wrong type at any index throws ClassCastException, which the catch below turns
			// into a ResponseError run with a message string as its result.
			mContext = (Context)params[0];
			mGuestAction = (enumGuestAction)params[1];
			mPortalString = (String)params[2];
			if (callback4Guest != null) 	callback4Guest.onRequestStart(mGuestAction);
			// The enum name is used both to choose the body and as the SOAPAction header.
			Document responseDoc = Request2Server(mGuestAction, mGuestAction.toString(), params);
			if (responseDoc != null) {
				switch (mGuestAction) {
				case loginAsGuest: {
					Arguments4Guest args4Guest = (Arguments4Guest)params[3];
					returnObject = logInAsGuest(args4Guest, responseDoc) ;
				} break;
				case linkEndpointToGuest: {
					// For linkEndpointToGuest the caller must pass six entries: guestID at index
					// 3, the EID (read by SOAP_requestString) at index 4 and roomPIN at index 5.
					String guestID = (String)params[3];
					String roomPIN = (String)params[5];
					returnObject = LinkEndPointToGuest(guestID, roomPIN, responseDoc);
				} break;
				case guestJoinConference: {
					// For guestJoinConference, index 4 holds the PIN that SOAP_requestString also
					// puts into the request.
					String guestID = (String)params[3];
					String roomPIN = (String)params[4];
					returnObject = JoinConferenceAsGuest(guestID,roomPIN, responseDoc);
				} break;
				// The message string becomes the result, and onPostExecute hands it to
				// onResponseError because the action is now ResponseError.
				default: {
					returnObject = ">> Missing SOAP Message for [" + mGuestAction + "]";
					mGuestAction = enumGuestAction.ResponseError;
				} break;              
				}
			} else {
				// The result stays null, so onPostExecute calls no result callback and only
				// reports onRequestEnd with false.
				mGuestAction = enumGuestAction.ResponseError;
			}
		} catch (Exception e) {
			// The result becomes a text rather than null, so onPostExecute routes it to
			// onResponseError.
			mGuestAction = enumGuestAction.ResponseError;
			returnObject = "clsHttp4Guest.doInBackground() : " + e.toString();
		}
		clsUtil.DebugInfo(TAG, "doInBackground End");
		return returnObject;
	}
	
	private Document Request2Server(enumGuestAction guestAction, String soapAction, Object... params) {
    	Document returnDocument = null;
		try {
			clsUtil.DebugInfo(TAG, "doInBackground Begin");

			// The scheme comes from the global isHttps flag. The host text is inserted in front of
			// the fixed service path, so it may include a port but must not include a scheme.
			String portal = "http://";
			if (clsGlobal.isHttps) portal = "https://";
			String urlString = String.format("%1$s/services/VidyoPortalGuestService/", mPortalString);
			portal += urlString;
			clsUtil.DebugMessage(TAG, "Sending request to "  + portal);
			String SOAPString = SOAP_requestString(guestAction, params);
			// An empty body only gets logged; no connection is made and null is returned.
			if (SOAPString.length() <= 0) {
		    	clsUtil.DebugMessage(TAG, ">> Error = " + guestAction.toString() + " : Can't create SOAP request statement.");
			}
			else {
				// The envelope declares the soapenv and gues prefixes that the body elements built
				// in SOAP_requestString rely on.
				String SOAPRequestXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:gues=\"http://portal.vidyo.com/guest\">";
				SOAPRequestXML += "<soapenv:Header/>";
				SOAPRequestXML += "<soapenv:Body>";
				SOAPRequestXML += SOAPString;
				SOAPRequestXML += "</soapenv:Body>";
				SOAPRequestXML += "</soapenv:Envelope>";
				// The length counts characters and is used only in the debug line.
				String msgLength = String.format("%1$d", SOAPRequestXML.length());
		    	clsUtil.DebugMessage(TAG, ">> SOAP Request = " + guestAction.toString() + " [" + msgLength + "] : " + SOAPRequestXML);
			    publishProgress(PROGRESS_INITNETWORK);
				// ****************************************************************
				// *** Making data request statement and sending it to server  ***
				// ****************************************************************
				HttpURLConnection urlConnect = null;
				try {
					OutputStreamWriter requestWriter = null;
					InputStream replyStream = null;
					BufferedReader replyBufferedReader = null;
					try {
						// setFollowRedirects is static, so it applies to every HttpURLConnection
						// in the process, not just this one.
						HttpURLConnection.setFollowRedirects(true);
					    URL url = new URL(portal);
					    urlConnect = (HttpURLConnection) url.openConnection();
					    urlConnect.setDoOutput(true);
					    urlConnect.setDoInput(true);
					    // Any read that waits longer than 3000 ms throws SocketTimeoutException;
					    // the inner catch handles it and the method returns null.
					    urlConnect.setReadTimeout(3000);
					    // disable HTTP keep-alive below API level 8
					    if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8) {
					    	System.setProperty("http.keepAlive", "false");
					    }
						// ******************************************************
					    // *** Connecting...                                 ***
				        // ******************************************************
					    urlConnect.setRequestMethod("POST");
					    urlConnect.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
					    urlConnect.addRequestProperty("SOAPAction", "\"" + soapAction + "\"");
					    // getOutputStream opens the connection, so the method and headers must
					    // already be set by this point.
					    requestWriter = new OutputStreamWriter(urlConnect.getOutputStream());
						requestWriter.write(SOAPRequestXML);
						requestWriter.flush();
				    	// getResponseCode blocks until the status line has been read.
				    	clsUtil.DebugMessage(TAG, ">> Connection Response : " + urlConnect.getResponseCode());
						boolean connectionReply = false;
				    	// Only 200 leads on to parsing. A 401, a 500 or any other status each
				    	// report a different AppMessageID to onRequestError and leave the result
				    	// null.
				    	switch (urlConnect.getResponseCode()) {
				    		case HttpURLConnection.HTTP_OK: 	connectionReply = true;	break;
				    		case HttpURLConnection.HTTP_UNAUTHORIZED: {
				    			// 401 Unauthorized
				    	    	clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d", urlConnect.getResponseCode()) + "[" + guestAction.toString() + "] : " + urlConnect.getResponseMessage());
			    				returnDocument = null;
					    		String errorString = urlConnect.getResponseCode() + " : " + urlConnect.getResponseMessage();
					    		clsUtil.DebugError(TAG, errorString);
					    		if (callback4Guest != null) 	callback4Guest.onRequestError(mGuestAction, AppMessageID.CATI_DialogServerRequestFailedCauseBadCredential, errorString);
					    		break;
				    		}
				    		case HttpURLConnection.HTTP_INTERNAL_ERROR: {
				    			// 500
				    	    	clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d", urlConnect.getResponseCode()) + "[" + guestAction.toString() + "] : " + urlConnect.getResponseMessage());
			    				returnDocument = null;
					    		String errorString = urlConnect.getResponseCode() + " : " + urlConnect.getResponseMessage();
					    		clsUtil.DebugError(TAG, errorString);
					    		if (callback4Guest != null) 	callback4Guest.onRequestError(mGuestAction, AppMessageID.CATI_DialogServerRequestFailedCauseInternalServerError, errorString);
					    		break;
				    		}
				    		default: {
				    	    	clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d", urlConnect.getResponseCode()) + "[" + guestAction.toString() + "] : " + urlConnect.getResponseMessage());
			    				returnDocument = null;
					    		String errorString = urlConnect.getResponseCode() + " : " + urlConnect.getResponseMessage();
					    		clsUtil.DebugError(TAG, errorString);
					    		if (callback4Guest != null) 	callback4Guest.onRequestError(mGuestAction, AppMessageID.CATI_DialogServerRequestFailed, errorString);
					    		break;
				    		}
				    	}
				    	if (connectionReply) {
				    		// Get Response
				            replyStream = urlConnect.getInputStream();
				            // *******************************************************
			            	// *** Collecting reply message                        ***
				            // *******************************************************
				            String replyLine = "";
			            	String replyMessage = "";
				            if (replyStream != null) {
				            	replyBufferedReader = new BufferedReader(new InputStreamReader(replyStream));
				            	// readLine drops line breaks, so the lines are joined without
				            	// separators; this is harmless between XML tags.
				            	while ((replyLine = replyBufferedReader.readLine()) != null) {
				            		replyMessage += replyLine;
				            	}
				            }
			            	clsUtil.DebugMessage(TAG, ">> SOAP response : " + replyMessage);
			            	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			            	// Namespace awareness keeps the prefixes from the envelope tied to
			            	// their URIs in the parsed DOM.
			            	dbf.setNamespaceAware(true);
			            	// reject DOCTYPE declarations where the parser supports it
			            	try {
			            		// A parser that does not know this feature throws
			            		// ParserConfigurationException, which is swallowed so that parsing
			            		// still goes ahead.
			            		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			            	} catch (ParserConfigurationException pce) {
			            	}
			            	DocumentBuilder db = dbf.newDocumentBuilder();
			            	InputSource is = new InputSource(new StringReader(replyMessage));
			            	// Malformed XML throws here and ends in the inner catch, leaving the
			            	// result null.
			            	returnDocument = db.parse(is);
				    	}
				    } catch (Exception e) {
						// This catch only logs, so failures after the connection opens (timeouts,
						// parse errors) return null without calling onRequestError.
						clsUtil.DebugError(TAG, "Request2Server() : " + e.toString());
				    } finally {
		                // An exception thrown while closing a stream passes to the outer catch.
		                // That catch discards an already parsed Document, skips disconnect and
		                // reports onRequestError.
		                if (replyBufferedReader != null)  	replyBufferedReader.close();
		                if (requestWriter != null)   		requestWriter.close();
		                if (replyStream != null)   			replyStream.close();
				    }
					// Runs only when every close above succeeded.
					if (urlConnect != null)    urlConnect.disconnect();
				} catch (Exception e) {
					returnDocument = null;
					String errorString = ">> Error = Request2Server : " + e.toString();
					clsUtil.DebugError(TAG, errorString);
					if (callback4Guest != null) 	callback4Guest.onRequestError(mGuestAction, AppMessageID.CATI_DialogServerRequestFailed, errorString);
				}
			}
		} catch (Exception e) {
			clsUtil.DebugError(TAG, ">> Error = Request2Server : " + e.toString());
			returnDocument = null;
		}
		clsUtil.DebugInfo(TAG, "doInBackground End");
		return returnDocument;
	}

	// Escapes text for use as XML element content
	private static String xmlEscape(String value) {
		// String.valueOf turns null into the text "null" instead of throwing. "&" is replaced
		// first so the entities added afterwards are not escaped again; for example "a<b&c"
		// becomes "a&lt;b&amp;c".
		String text = String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Returns an empty string for ResponseError or on any exception, which Request2Server takes as
	 * the signal not to send anything.
	 */
	private String SOAP_requestString(enumGuestAction guestAction, Object... params) {
		String returnValue = "";
		try {
			switch (guestAction) {
			case loginAsGuest: {
				Arguments4Guest args4Guest = (Arguments4Guest)params[3];
				returnValue = "<gues:LogInAsGuestRequest>";
				returnValue += "<gues:roomKey>" 	+ xmlEscape(args4Guest.roomKey) + "</gues:roomKey>";
				returnValue += "<gues:guestName>" 	+ xmlEscape(args4Guest.guestName) 	+ "</gues:guestName>";
				returnValue += "</gues:LogInAsGuestRequest>";
			} break;
			case linkEndpointToGuest: {
				String guestID = (String)params[3];
				String EID = (String)params[4];
				returnValue = "<gues:LinkEndpointToGuestRequest>";
				returnValue += "<gues:guestID>" 	+ xmlEscape(guestID) + "</gues:guestID>";
				returnValue += "<gues:EID>" 	+ xmlEscape(EID) 	+ "</gues:EID>";
				returnValue += "</gues:LinkEndpointToGuestRequest>";
			} break;
			case guestJoinConference: {
				String guestID = (String)params[3];
				String roomPIN = (String)params[4];
				returnValue = "<gues:GuestJoinConferenceRequest>";
				returnValue += "<gues:guestID>" 	+ xmlEscape(guestID) + "</gues:guestID>";
				// An empty PIN leaves out the pin element. A null PIN throws here, so the whole
				// body becomes empty and no request is sent.
				if (roomPIN.length() > 0) {
					returnValue += "<gues:pin>" 	+ xmlEscape(roomPIN) 	+ "</gues:pin>";
				}
				returnValue += "</gues:GuestJoinConferenceRequest>";
			} break;
			}
		} catch (Exception e) {
			returnValue = "";
			clsUtil.DebugError(TAG, "SOAP_requestString() : " + e.toString());
		}
		return returnValue;
	}

	private Arguments4GuestResult logInAsGuest(Arguments4Guest args4Guest, Document responseDoc) {
		Arguments4GuestResult returnValue = new Arguments4GuestResult(null, "", false, false, "", "", "", "", "", "", "", args4Guest.roomPIN);
		try {
			// A missing guestID is logged and shown as a toast, but the result is still built
			// below, with null in guestID.
			String strValue = clsHttpUtil.getSoapValue(responseDoc, "guestID");
			if (strValue == null) {
				clsUtil.DebugError(TAG, "guestID tag not found!");
				Toast msg = Toast.makeText(mContext, "guestID tag not found!", Toast.LENGTH_LONG);
				msg.show();
			}
			
			// Each field is read from the reply by its tag name; isLocked and hasPin go through
			// the text constructor, so either tag being missing (null) throws.
			returnValue = new Arguments4GuestResult(	mContext,
												    	clsHttpUtil.getSoapValue(responseDoc, "guestID"),
												    	clsHttpUtil.getSoapValue(responseDoc, "isLocked"),
												    	clsHttpUtil.getSoapValue(responseDoc, "hasPin"),
												    	clsHttpUtil.getSoapValue(responseDoc, "vmaddress"),
												    	clsHttpUtil.getSoapValue(responseDoc, "proxyaddress"),
												    	clsHttpUtil.getSoapValue(responseDoc, "loctag"),
												    	clsHttpUtil.getSoapValue(responseDoc, "un"),
												    	clsHttpUtil.getSoapValue(responseDoc, "pak"),
												    	clsHttpUtil.getSoapValue(responseDoc, "portal"),
												    	clsHttpUtil.getSoapValue(responseDoc, "portalVersion"),
												    	args4Guest.roomPIN);
			returnValue.DebugString(TAG);
		} catch (Exception e) {
			// On any exception the result has empty fields, a null context and an empty roomPIN,
			// even though the caller supplied a PIN.
			returnValue = new Arguments4GuestResult(mContext, "", false, false, "", "", "", "", "", "", "", "");
			e.printStackTrace();
		}
		return returnValue;
	}
	
	private Arguments4Return LinkEndPointToGuest(String guestID,String roomPIN, Document responseDoc) {
		Arguments4Return returnValue = new Arguments4Return(false, enumError.NONE, guestID, roomPIN);
		try {
			// ErrorCode becomes Success for every reply that reaches this point, that is, every
			// reply Request2Server managed to parse.
			returnValue.ErrorCode = enumError.Success;
		} catch (Exception e) {
			e.printStackTrace();
			returnValue.ErrorCode = enumError.Failed;
		}
		clsUtil.DebugInfo(TAG, "linkEndpointToGuest End");
		return returnValue;
	}
	
	private Arguments4Return JoinConferenceAsGuest(String guestID,String roomPIN, Document responseDoc) {
		Arguments4Return returnValue = new Arguments4Return(false, enumError.NONE, guestID, roomPIN);
		String response = "";
		try {
			// If the helper returns null, the comparison below throws and the catch sets Failed.
			response = clsHttpUtil.getSoapValueOKString(responseDoc, "OK");
				if (response.equalsIgnoreCase("OK")) {
					returnValue.ErrorCode = enumError.Success;
				}
				else {
					// A null or empty array leaves ErrorCode as NONE. With element 0 empty and
					// element 3 equal to "wrongpinfault" in any case, the result is WrongPinFault.
					// With element 0 empty and fewer than four elements, the index throws and the
					// catch sets Failed. A non-empty element 0 gives Success.
					String [] ArrayString = clsHttpUtil.getSoapValueFaultString(responseDoc);
					if (ArrayString != null && ArrayString.length > 0) {
						if (ArrayString[0].length() == 0) {
							if (ArrayString[3].equalsIgnoreCase(ErrorString_WrongPinFault)) 	returnValue.ErrorCode = enumError.WrongPinFault;
							else if (ArrayString[3].equalsIgnoreCase(ErrorString_ConferencelockedFault))	returnValue.ErrorCode = enumError.ConferencelockedFault;
							else 																returnValue.ErrorCode = enumError.Failed;
						}
						else 										returnValue.ErrorCode = enumError.Success;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
			returnValue.ErrorCode = enumError.Failed;
		}
		clsUtil.DebugInfo(TAG, "JoinConference End");
		return returnValue;
	}

	@Override
	protected void onCancelled()
	{
		// Runs on the UI thread in place of onPostExecute, so a cancelled run gets onRequestCancel
		// but no onRequestEnd.
		publishProgress(PROGRESS_DONE);
		if (callback4Guest != null) 	callback4Guest.onRequestCancel(mGuestAction);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Each recognised stage leaves the display unchanged; PROGRESS_DONE and unknown values
		// fall through the switch.
		switch (values[0]) {
			case PROGRESS_STARTING:
				break;
			case PROGRESS_READINGCERTIFICATES:
				break;
			case PROGRESS_MERGINGCERTIFICATES:
				break;
			case PROGRESS_INITNETWORK:
				break;
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		publishProgress(PROGRESS_DONE);

		boolean bSuccess = true;
		// Both a null Document and an unparsable request end here, with only onRequestEnd
		// reporting false.
		if (result == null) {
			bSuccess = false;
		} else {
			switch (mGuestAction) {
			// The flag passed here is the constant true. A login reply that could not be read
			// shows up as empty or null fields in the result instead.
			case loginAsGuest 		: if (callback4Guest != null) 	callback4Guest.OnLogInAsGuest(true, (Arguments4GuestResult)result);	break;
			case linkEndpointToGuest: if (callback4Guest != null) 	callback4Guest.OnLinkEndPointToGuest((Arguments4Return)result);	break;
			case guestJoinConference: if (callback4Guest != null) 	callback4Guest.OnJoinConferenceAsGuest((Arguments4Return)result);break;
			// Reached when the action is ResponseError and the result is a message string from
			// doInBackground; bSuccess becomes false.
			default: bSuccess = false; if (callback4Guest != null) 	callback4Guest.onResponseError(mGuestAction, (String)result); 	break;
			}
		}
		// For every run that is not cancelled, this is the last callback, coming after any result
		// callback.
		if (callback4Guest != null) callback4Guest.onRequestEnd(mGuestAction, bSuccess);
		clsUtil.DebugInfo(TAG, "onPostExecute End");
	}

}

/*
 * Sends one SOAP request over HTTPS with HTTP Basic credentials and turns the XML reply into
 * arrays of company or user entities. In the asynchronous path, the task is executed with a
 * Context, an enumCCAction, a portal string and a CCArgument. doInBackground stores these,
 * Request2Server wraps the argument's body fragment in an envelope, posts it and parses the reply
 * into a DOM, and a result_ method maps that DOM to entities. onPostExecute then reports through
 * the infCCAPI callback. The mCCAction field is shared state: failures overwrite it with
 * ResponseError, and onPostExecute reads it to pick the callback. The static
 * RequestToServerDirectByCCAPI does the same work synchronously with the Apache client and returns
 * a DirectSoapResult instead of calling back.
 */
package com.belsalix.soaplib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.belsalix.ccservice.clsCCServiceEntity.CompanyEntity;
import com.belsalix.ccservice.clsCCServiceEntity.UserEntity;
import com.belsalix.global.AppMessageID;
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

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Every callback use checks for null, so a task without a callback still runs and only logs. The
 * per-run fields below mean one instance serves one execution, which AsyncTask enforces anyway.
 */
public class clsHttp4CCservice extends AsyncTask<Object, Integer, Object> {
	// TAG for Android-Logcat
	private static final String TAG = "clsHttp4CCservice";

	// Internal Parameters
	private enumCCAction		mCCAction;
	/**
	 * Assigned from params[0] in doInBackground, on the worker thread, before any request is made.
	 */
	private Context				mContext;
	private String 				mPortalString;
	
	// Progress Constants 
	private final int PROGRESS_STARTING = 100;
	private final int PROGRESS_READINGCERTIFICATES = 70;
	private final int PROGRESS_MERGINGCERTIFICATES = 40;
	/**
	 * Published just before the HTTP connection is opened in Request2Server.
	 */
	private final int PROGRESS_INITNETWORK = 10;
	/**
	 * Published from both onPostExecute and onCancelled, so it marks the end of a run either way.
	 */
	private final int PROGRESS_DONE = 0;

	// Callback Interface
	private infCCAPI callback4CCAPI = null;
	
	/**
	 * Leaves the callback null; the static direct path uses such an instance so the result_
	 * methods only parse and skip all callbacks.
	 */
	public clsHttp4CCservice(){
	}
	public clsHttp4CCservice( infCCAPI callback) {
		callback4CCAPI = callback;
	}
	/**
	 * Must be called before execute for onRequestStart to reach the new callback, because that
	 * call happens at the start of doInBackground.
	 */
	public void SetCallback( infCCAPI callback ) {
		callback4CCAPI = callback;
	}
	
	//
	// Asynchronous Processes
	//
	@Override
	protected void onPreExecute() {
		publishProgress(PROGRESS_STARTING);
	}
	
	@Override
	protected void onCancelled() {
		// mCCAction holds whatever doInBackground last stored; if the task is cancelled before it
		// runs, the field is still null and onRequestCancel receives null.
		publishProgress(PROGRESS_DONE);
		if(callback4CCAPI != null) {
			callback4CCAPI.onRequestCancel(mCCAction);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Every value ends in a plain break, so published progress currently has no visible
		// effect.
		switch (progress[0]) {
		case PROGRESS_STARTING:
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		publishProgress(PROGRESS_DONE);
		clsUtil.DebugInfo(TAG, "onPostExecute Start");
		boolean isSuccess = false;
		// A null result occurs when the reply could not be fetched or parsed. In that case only
		// onRequestEnd is called here, because Request2Server already sent the specific
		// onRequestError from the worker thread.
		if ( result == null )	{
			isSuccess = false;
		}
		else {
			isSuccess = true;
			// For a non-null result, mCCAction decides the outcome. For example, an action with no
			// parser makes doInBackground return a message String and set ResponseError, so
			// onResponseError receives that text and onRequestEnd then receives (ResponseError,
			// false).
			switch(mCCAction) {
			case ResponseError:
				if(callback4CCAPI != null) {
					callback4CCAPI.onResponseError(mCCAction, (String) result);
				}
				isSuccess = false;
				break;
			case RequestError:
				if(callback4CCAPI != null) {
					callback4CCAPI.onRequestError(mCCAction, AppMessageID.CATI_DialogServerRequestFailed, (String) result);
				}
				isSuccess = false;
				break;
			default:
				clsUtil.DebugInfo(TAG, "Request End : " + mCCAction.toString());
				break;
			}
		}
		// Runs for every outcome, after any error callback above, so listeners can rely on it as
		// the final notification.
		if(callback4CCAPI != null) {
			callback4CCAPI.onRequestEnd(mCCAction, isSuccess);
		}
		clsUtil.DebugInfo(TAG, "onPostExecute End");
	}
	
	/**
	 * Expects exactly this order: params[0] Context, [1] enumCCAction, [2] String, [3] CCArgument.
	 * A missing element or wrong type throws, and the catch at the end turns that into a
	 * ResponseError with the exception text as the result.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		clsUtil.DebugInfo(TAG, "doInBackground Begin");
		Object returnResult = null;
		try {
			mContext = (Context) params[0];
			mCCAction = (enumCCAction) params[1];
			mPortalString = (String) params[2];
			// The cast fails early with ClassCastException when params[3] is not a CCArgument;
			// Request2Server reads the same element again.
			CCArgument inputArgument = (CCArgument) params[3];
			if( callback4CCAPI != null ) {
				// Called on the worker thread, not the UI thread.
				callback4CCAPI.onRequestStart(mCCAction);
			}
			// The action name doubles as the SOAPAction header value; the whole params array is
			// passed so Request2Server can read params[3] itself.
			Document resultDocument = Request2Server(mCCAction, mCCAction.toString(), params);
			if ( resultDocument != null ) {
				// Only these two actions have parsers, and each parser also calls the matching
				// onResponse callback from the worker thread before the result reaches
				// onPostExecute.
				switch ( mCCAction ) {
				case getCompanyInfo:
					returnResult = result_GetCompanyEntity(resultDocument);
					break;
				case getUserInfo:
					returnResult = result_GetUserEntity(resultDocument);
					break;
				default:
					returnResult = ">> Missing SOAP Message for [" + mCCAction.toString() + "]";
					mCCAction = enumCCAction.ResponseError;
					break;
				}
			}
			else {
				// The result stays null, so onPostExecute reports only onRequestEnd with
				// ResponseError.
				mCCAction = enumCCAction.ResponseError;
			}
		} catch ( Exception Ex ) {
			mCCAction = enumCCAction.ResponseError;
			returnResult = "clsHttp4Guest.doInBackground() : " + Ex.toString();
		}
		clsUtil.DebugInfo(TAG, "doInBackground End");
		return returnResult;
	}

	/**
	 * CC Server 로의 요청
	 */
	private Document Request2Server(enumCCAction UserAction, String SOAPActionString, Object... params) {
		// Returns a parsed DOM only for HTTP 200 with a parseable body and null otherwise. Most
		// failures send onRequestError with a cause-specific message id before the null is
		// returned.
		Document retDocument = null;
		CCArgument args = null;
		
		String portalString = "";
		String userString = "";
		String passwordString = "";
		String SOAPRequestXML = "";

		try {
			clsUtil.DebugInfo(TAG, "doInBackground Begin");
			// Of the argument object, only the credentials and the SOAP body fragment are read.
			// The endpoint is the fixed string below; neither args.portalString nor the portal
			// task parameter is consulted.
			args = (CCArgument) params[3];
			
			portalString = "https://api.portal.example/services/1.0/service10/";
			userString = args.userString;
			passwordString = args.passwordString;
			
			clsUtil.DebugMessage(TAG, "Sending request to " + portalString);

			String SOAPString = args.strRequestSOAP;
				
			// An empty fragment stops before any network work, with the EmptyResponse message id.
			// A null fragment throws here instead, and the outer catch reports a generic failure
			// and sets ResponseError.
			if(SOAPString.length()<=0) {
				String ErrorString = ">> Error = " + UserAction.toString() + " : Can't create SOAP request statement.";
				clsUtil.DebugError(TAG, ErrorString);

				if(callback4CCAPI != null) {
					callback4CCAPI.onRequestError(mCCAction, AppMessageID.CATI_DialogServerRequestFailedEmptyResponse, ErrorString);
				}
				clsUtil.DebugInfo(TAG, "doInBackground End");
				return null;
			}

			// The fragment is inserted verbatim between the Body tags without escaping, so it must
			// be well-formed XML that uses the prefixes declared here (urn is bound to
			// urn:ccservice).
			SOAPRequestXML = "<soapenv:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:urn=\"urn:ccservice\">";
			SOAPRequestXML += "<soapenv:Header/>";
			SOAPRequestXML += "<soapenv:Body>";
			SOAPRequestXML += SOAPString;
			SOAPRequestXML += "</soapenv:Body>";
			SOAPRequestXML += "</soapenv:Envelope>";
			// Counts characters, not encoded bytes, and is used only in the log line.
			String msgLength = String.format("%1$d",SOAPRequestXML.length());

			clsUtil.DebugMessage(TAG, ">> SOAP Request = " + UserAction.toString() + " [" + msgLength + "] : " + SOAPRequestXML);
			publishProgress(PROGRESS_INITNETWORK);
			//========================================================
			// CC Server Post. CC Server 로 요청 보내기
			//========================================================
			OutputStreamWriter writer = null;
			BufferedReader reader = null;
			InputStream inputStream = null;
			HttpURLConnection urlConnect = null;
			try {
				// This setting is static and applies to every HttpURLConnection in the process,
				// not just this one.
				HttpURLConnection.setFollowRedirects(true);
				boolean connectSuccess = false;
				String responseString = "";
				urlConnect = (HttpURLConnection)new URL(portalString).openConnection();
				urlConnect.setDoOutput(true);
				urlConnect.setDoInput(true);
				// Three-second read timeout; no connect timeout is set on this connection.
				urlConnect.setReadTimeout(3000);
				// Build.VERSION.SDK is a string, hence the parse. On API levels below 8,
				// keep-alive is switched off process-wide through a system property.
				if(Integer.parseInt(Build.VERSION.SDK) < 8 ) {
					System.setProperty("http.keepAlive", "false");
				}

				urlConnect.setRequestMethod("POST");
				urlConnect.addRequestProperty("Content-Type","text/xml;charset=UTF-8");
				// The value is wrapped in double quotes, so the action getUserInfo is sent as
				// "getUserInfo" including the quote marks.
				urlConnect.addRequestProperty("SOAPAction","\""+SOAPActionString+"\"");
				// The header encodes user:password with NO_WRAP so no line break enters the
				// header. For example, user a and password b give a:b, bytes 61 3A 62, which
				// yields Basic YTpi.
				String auth = "Basic "+ Base64.encodeToString((userString+":"+passwordString).getBytes(),Base64.NO_WRAP);
				urlConnect.addRequestProperty("Authorization", auth);
				writer = new OutputStreamWriter(urlConnect.getOutputStream());

				writer.write(SOAPRequestXML);
				writer.flush();

				// getResponseCode sends the request and blocks for the status; later calls return
				// the cached value without resending.
				clsUtil.DebugMessage(TAG, ">> Connection Response : " + urlConnect.getResponseCode());
				// Maps the status to a message id: 401 gives BadCredential, 500 gives
				// InternalServerError, and any other non-200 code gives the generic id. None of
				// these branches sets connectSuccess, so the method returns null.
				switch(urlConnect.getResponseCode()){
				case HttpURLConnection.HTTP_OK:
					connectSuccess = true;
					break;
				case HttpURLConnection.HTTP_UNAUTHORIZED:
					retDocument = null;
					clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d",urlConnect.getResponseCode()) + "[" + UserAction.toString() + "] : " + urlConnect.getResponseMessage());
					String ErrorString = urlConnect.getResponseCode() + " : " + urlConnect.getResponseMessage();
					clsUtil.DebugError(TAG, ErrorString);
					if(callback4CCAPI != null) {
						callback4CCAPI.onRequestError(mCCAction, AppMessageID.CATI_DialogServerRequestFailedCauseBadCredential, ErrorString);
					}
					break;
				case HttpURLConnection.HTTP_INTERNAL_ERROR:
					clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d",urlConnect.getResponseCode()) + "[" + UserAction.toString() + "] : " + urlConnect.getResponseMessage());
					retDocument = null;
					ErrorString = urlConnect.getResponseCode() + " : " + urlConnect.getResponseMessage();
					clsUtil.DebugError(TAG, ErrorString);
					if(callback4CCAPI != null) {
						callback4CCAPI.onRequestError(mCCAction, AppMessageID.CATI_DialogServerRequestFailedCauseInternalServerError, ErrorString);
					}
					break;
				default:
					clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d",urlConnect.getResponseCode()) + "[" + UserAction.toString() + "] : " + urlConnect.getResponseMessage());
					retDocument = null;
					ErrorString = urlConnect.getResponseCode() + " : " + urlConnect.getResponseMessage();
					clsUtil.DebugError(TAG, ErrorString);
					if(callback4CCAPI != null) {
						callback4CCAPI.onRequestError(mCCAction, AppMessageID.CATI_DialogServerRequestFailed, ErrorString);
					}
					break;
				}

				// readLine strips line terminators, so the concatenated response contains no
				// newlines; the XML parser still accepts it.
				if ( connectSuccess ) {
					inputStream = urlConnect.getInputStream();
					if ( inputStream != null ) {
						reader = new BufferedReader(new InputStreamReader(inputStream));
						String inputLine = "";
						while ((inputLine = reader.readLine()) != null)
						{
							responseString += inputLine;
						}
					}

					clsUtil.DebugMessage(TAG, ">> SOAP response : " + responseString);

					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					// With namespace awareness, prefixes such as soapenv are resolved to namespace
					// URIs instead of staying part of element names.
					dbf.setNamespaceAware(true);
					DocumentBuilder db = dbf.newDocumentBuilder();

					InputSource isrc= new InputSource(new StringReader(responseString));
					retDocument = db.parse(isrc);
				}
			} catch ( Exception Ex ) {
				// A failure while reading or parsing is only logged here and sends no callback, so
				// the caller sees nothing but the null document.
				clsUtil.DebugError(TAG, "Request2Server() : " + Ex.toString());
				retDocument = null;
			} finally {
				// Any failure while closing resources sends a generic request error and discards
				// the document, even if parsing had already succeeded.
				try {
					if ( reader != null ) {
						reader.close();
					}
					if ( writer != null ) {
						writer.close();
					}
					if ( inputStream != null ) {
						inputStream.close();
					}
					if ( urlConnect != null )
					{
						urlConnect.disconnect();
					}
				} catch (Exception Ex) {
					String ErrorString = ">> Error = Request2Server : " + Ex.toString();
					clsUtil.DebugError(TAG, ErrorString);
					retDocument = null;

					if(callback4CCAPI != null) {
						callback4CCAPI.onRequestError(mCCAction, AppMessageID.CATI_DialogServerRequestFailed, ErrorString);
					}
				}
			}
		} catch (Exception Ex) {
			String ErrorString = "clsHttp4Guest.Request2Server() : " + Ex.toString();

			if(callback4CCAPI != null) {
				callback4CCAPI.onRequestError(mCCAction, AppMessageID.CATI_DialogServerRequestFailed, ErrorString);
			}
			retDocument = null;
			// Besides returning null, this path sets ResponseError itself; doInBackground would
			// set it anyway on a null document.
			mCCAction = enumCCAction.ResponseError;
		}

		clsUtil.DebugInfo(TAG, "doInBackground End");
		return retDocument;
	}

	/**
	 * CC Service API 로의 직접적인 요청 처리를 담당
	 */
	public static Object RequestToServerDirectByCCAPI( enumCCAction CCAction, String username, String password, String portal, String StrRequestSOAP )
	{
		// Performs blocking network I/O on the calling thread and never touches a callback. The
		// result starts as not successful with a null payload, and only a parsed 200 reply for a
		// known action turns it into a success.
		clsHttpUtil.DirectSoapResult returnValue = new clsHttpUtil.DirectSoapResult(false, CCAction, null);
		
		try {
			clsUtil.DebugInfo(TAG, "doInBackground Begin");
			String portalString = "https://api.portal.example/services/1.0/service10/";
			String SOAPString = StrRequestSOAP;
				
			// A non-empty fragment falls through to build the request. A null fragment throws here
			// and is caught by the outer handler, which returns the failure result.
			if(SOAPString.length()>0) {
			} else {
				String ErrorString = ">> Error = " + CCAction.toString() + " : Can't create SOAP request statement.";
				clsUtil.DebugError(TAG, ErrorString);

				returnValue.result = null;
				returnValue.isSuccess = false;
				clsUtil.DebugError(TAG, ErrorString);
				clsUtil.DebugInfo(TAG, "doInBackground End");
				return returnValue;
			}

			String SOAPRequestXML = "<soapenv:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:urn=\"urn:ccservice\">";
			SOAPRequestXML += "<soapenv:Header/>";
			SOAPRequestXML += "<soapenv:Body>";
			SOAPRequestXML += SOAPString;
			SOAPRequestXML += "</soapenv:Body>";
			SOAPRequestXML += "</soapenv:Envelope>";
			String msgLength = String.format("%1$d",SOAPRequestXML.length());
			clsUtil.DebugMessage(TAG, ">> SOAP Request = " + CCAction.toString() + " [" + msgLength + "] : " + SOAPRequestXML);
			
			try {
				HttpPost httppost = new HttpPost(portalString);
				// The entity encodes the envelope as UTF-8 bytes, which matches the charset
				// declared in the header.
				StringEntity se = new StringEntity(SOAPRequestXML,"UTF-8");
				se.setContentType("text/xml");
				httppost.setHeader("Content-Type","text/xml;charset=UTF-8");
				httppost.setHeader("SOAPAction","\""+CCAction.toString()+"\"");
				String auth = "Basic "+Base64.encodeToString((username+":"+password).getBytes(),Base64.NO_WRAP);      
	            httppost.setHeader("Authorization",auth);
	            httppost.setEntity(se);
	            
				HttpParams httpParameters = new BasicHttpParams();
				// Three seconds to connect and five seconds per socket read, whereas the
				// asynchronous path sets only a three-second read timeout.
				int timeoutConnection = 3000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 5000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				// A new client is created on every call.
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpclient.execute(httppost);
				StatusLine httpStatus = httpResponse.getStatusLine();
				
				switch(httpStatus.getStatusCode() ) {
				case HttpStatus.SC_OK:
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					dbf.setNamespaceAware(true);
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputStream is = httpResponse.getEntity().getContent();

					// Parses straight from the entity stream without building an intermediate
					// string, so line breaks in the reply are kept.
					Document resultDocument = db.parse(is);
					if ( resultDocument != null ) {
						// This throwaway instance has no callback, so the result_ methods below
						// only build arrays.
						clsHttp4CCservice http4CCservice = new clsHttp4CCservice(); 
						switch ( CCAction ) {
						case getCompanyInfo:
							returnValue.result = http4CCservice.result_GetCompanyEntity(resultDocument);
							returnValue.isSuccess = true;
							break;
						case getUserInfo:
							returnValue.result = http4CCservice.result_GetUserEntity(resultDocument);
							returnValue.isSuccess = true;
							break;
						default:
							clsUtil.DebugMessage(TAG, ">> No defined for this Action. Response Result = " + String.format("%1$d",httpStatus.getStatusCode()) + "[" + CCAction.toString() + "] : " + httpStatus.getReasonPhrase());
							returnValue.result = null;
							returnValue.isSuccess = false;
							break;
						}
					} else	{
						clsUtil.DebugMessage(TAG, ">> No results for this Action. Response Result = " + String.format("%1$d",httpStatus.getStatusCode()) + "[" + CCAction.toString() + "] : " + httpStatus.getReasonPhrase());
						returnValue.result = null;
						returnValue.isSuccess = false;
					}
					clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d",httpStatus.getStatusCode()) + "[" + CCAction.toString() + "]");
					break;
				// The 401, 500 and default branches produce the same result, a null payload with
				// isSuccess false; only the log text differs.
				case HttpStatus.SC_UNAUTHORIZED:
					returnValue.result = null;
					returnValue.isSuccess = false;
					clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d",httpStatus.getStatusCode()) + "[" + CCAction.toString() + "] : " + httpStatus.getReasonPhrase());
					String ErrorString = httpStatus.getStatusCode() + " : " + httpStatus.getReasonPhrase();
					clsUtil.DebugError(TAG, ErrorString);
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d",httpStatus.getStatusCode()) + "[" + CCAction.toString() + "] : " + httpStatus.getReasonPhrase());
					returnValue.result = null;
					returnValue.isSuccess = false;
					ErrorString = httpStatus.getStatusCode() + " : " + httpStatus.getReasonPhrase();
					clsUtil.DebugError(TAG, ErrorString);
					break;
				default:
					clsUtil.DebugMessage(TAG, ">> Response Result = " + String.format("%1$d",httpStatus.getStatusCode()) + "[" + CCAction.toString() + "] : " + httpStatus.getReasonPhrase());
					returnValue.result = null;
					returnValue.isSuccess = false;
					ErrorString = httpStatus.getStatusCode() + " : " + httpStatus.getReasonPhrase();
					clsUtil.DebugError(TAG, ErrorString);
					break;
				}
				// Releases the underlying connection once the status has been handled.
				httppost.abort();
			} catch (Exception Ex) {
				String ErrorString = ">> Error = Request2Server : " + Ex.toString();
				clsUtil.DebugError(TAG, ErrorString);
				returnValue.result = null;
				returnValue.isSuccess = false;
			}
		} catch (Exception Ex) {
			String ErrorString = "clsHttp4Guest.Request2Server() : " + Ex.toString();
			returnValue.result = null;
			returnValue.isSuccess = false;
			clsUtil.DebugError(TAG, ErrorString);
		}
		clsUtil.DebugInfo(TAG, "doInBackground End");
		return returnValue ;
	}

	// 
	// Result handling after getting a SOAP result
	//	
	/**
	 * CompanyInfo SOAP Result 처리
	 */
	public CompanyEntity[] result_GetCompanyEntity ( Document doc ) {
		// Returns an empty array unless the total is positive and item nodes exist; the array
		// length comes from the node count, not the total. For example, total 3 with two item
		// nodes yields two entries. A blank total is treated as 1, so items are still read, while
		// a null total leaves the array empty. A non-numeric total throws NumberFormatException
		// out of this method. isSuccess is true whenever doc is non-null, even when the array is
		// empty.
		CompanyEntity[] returnValue = new CompanyEntity[0];

		boolean isSuccess = false;
		if ( doc != null ) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}

		// total Value
		if ( doc != null ) {
			isSuccess = true;
			String strTotal = clsHttpUtil.getSoapValueNoEntity(doc, "total");
			if ( strTotal == null ) {
			} else {
				if ( strTotal.length() == 0 ) {
			        strTotal = "1";
				}
			    int NumOfTotal = Integer.parseInt(strTotal);
			    
			    if ( NumOfTotal > 0 ) {
			    	// item Value
			    	NodeList nodes = clsHttpUtil.getSoapValue4Entity(doc, "item");
					if ( nodes != null ) {
						if ( nodes.getLength() > 0 ) {
							returnValue = new CompanyEntity[nodes.getLength()];
							for ( int iCount = 0; iCount < nodes.getLength(); iCount++ ) {
								// An entry is stored for every node, even when
								// getEntityValueByNode could not find an entityID and returned a
								// blank entity.
								returnValue[iCount] = getEntityValueByNode( nodes.item(iCount) );
							}
							isSuccess = true;
						}
						else {
							returnValue = new CompanyEntity[0];
						}
					}
					else {
						returnValue = new CompanyEntity[0];
					}
			    }
			    else {
			    	returnValue = new CompanyEntity[0];
			    }
			}
		}

		if ( callback4CCAPI != null ) {
			callback4CCAPI.onResponseCompnayInfo(isSuccess, returnValue);
		}
		return returnValue;
	}

	/**
	 * SOAP 의 결과 중 Item Node 처리
	 */
	public CompanyEntity getEntityValueByNode( Node bNode ) {
		// Fields are filled only when the entityID lookup returns non-null; otherwise a
		// default-constructed entity comes back. The entityID value itself is not stored. If a
		// lookup throws partway through, the exception is logged and the partly filled entity is
		// returned.
		CompanyEntity returnValue = new CompanyEntity();

		try {
			// Entity Value
			String bEntityID = clsHttpUtil.getSoapValue(bNode, "entityID");
			if ( bEntityID == null ) {
				clsUtil.DebugError(TAG, "getEntityValueByNode() : EntityID tag not found!");
			} else {	
	    		// ID Value
	    		returnValue.SeqID = clsHttpUtil.getSoapValue(bNode, "seqid");
	    		// CompanyID Value
	    		returnValue.CompanyID = clsHttpUtil.getSoapValue(bNode, "companyid");
	    		// CompanyName Value
	    		returnValue.CompanyName = clsHttpUtil.getSoapValue(bNode, "name");
	    		// PortalAddress Value
	    		returnValue.PortalAddress = clsHttpUtil.getSoapValue(bNode, "portal");
	    		// LinkURL Value
	    		returnValue.LINKURL = clsHttpUtil.getSoapValue(bNode, "linkurl");
	    		// CompanyURL Value
	    		returnValue.URL = clsHttpUtil.getSoapValue(bNode, "url");
	    		// TelNo Value
	    		returnValue.TelNo = clsHttpUtil.getSoapValue(bNode, "telno");
	
	    		clsUtil.DebugMessage(TAG, "My Portal Entity Information () : " + returnValue.toString() );
			}
		} catch ( Exception Ex ) {
			clsUtil.DebugError(TAG, "getEntityValueByNode() : " + Ex.toString());
		}
		return returnValue;
	}

	/**
	 * UserInfo SOAP Result 처리
	 */
	public UserEntity[] result_GetUserEntity ( Document doc ) {
		// Mirrors the company parser but reads Entity nodes. A blank total becomes 0 here, so a
		// blank total yields an empty array instead of reading nodes.
		UserEntity[] returnValue = new UserEntity[0];

		boolean isSuccess = false;
		if ( doc != null ) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}

		// total Value
		if ( doc != null ) {
			isSuccess = true;
			String strTotal = clsHttpUtil.getSoapValueNoEntity(doc, "total");
			if ( strTotal == null ) {
			} else {
				if ( strTotal.length() == 0 ) {
			        strTotal = "0";
				}
			    int NumOfTotal = Integer.parseInt(strTotal);
			    
			    if ( NumOfTotal > 0 ) {
			    	// Entity Value
			    	NodeList nodes = clsHttpUtil.getSoapValue4Entity(doc, "Entity");
					if ( nodes != null ) {
						if ( nodes.getLength() > 0 ) {
							returnValue = new UserEntity[nodes.getLength()];
							for ( int iCount = 0; iCount < nodes.getLength(); iCount++ ) {
								// Each node produces an entry even when its entityID is missing,
								// in which case the entry keeps default field values.
								returnValue[iCount] = getUserEntityValueByNode( nodes.item(iCount) );
							}
							isSuccess = true;
						}
						else {
							returnValue = new UserEntity[0];
						}
					}
					else {
						returnValue = new UserEntity[0];
					}
			    }
			    else {
			    	returnValue = new UserEntity[0];
			    }
			}
		}

		if ( callback4CCAPI != null ) {
			callback4CCAPI.onResponseUserInfo(isSuccess, returnValue);
		}
		return returnValue;
	}

	/**
	 * SOAP 의 결과 중 Entity Node 처리
	 */
	public UserEntity getUserEntityValueByNode( Node bNode ) {
		// Same rule as for companies: fields are read only when entityID is present, and a lookup
		// exception is logged while the partly filled entity is returned.
		UserEntity returnValue = new UserEntity();

		try {
			// Entity Value
			String bEntityID = clsHttpUtil.getSoapValue(bNode, "entityID");
			if ( bEntityID == null ) {
				clsUtil.DebugError(TAG, "getUserEntityValueByNode() : EntityID tag not found!");
			} else {	
	    		// ID Value
	    		returnValue.SeqID = clsHttpUtil.getSoapValue(bNode, "seqid");
	    		// CompanyID Value
	    		returnValue.CompanyID = clsHttpUtil.getSoapValue(bNode, "companyid");
	    		// UserID Value
	    		returnValue.UserID = clsHttpUtil.getSoapValue(bNode, "userid");
	    		// Vidyo Value
	    		returnValue.Vidyo = clsHttpUtil.getSoapValue(bNode, "vidyo");
	    		// Ping Value
	    		returnValue.Ping = clsHttpUtil.getSoapValue(bNode, "ping");
	    		// IPAddr Value
	    		returnValue.IPAddr = clsHttpUtil.getSoapValue(bNode, "ipaddr");
	    		// MACAddr Value
	    		returnValue.MACAddr = clsHttpUtil.getSoapValue(bNode, "macaddr");
	    		// GuestDate Value
	    		returnValue.GuestDate = clsHttpUtil.getSoapValue(bNode, "guestdate");
	    		// GuestLink Value
	    		returnValue.GuestLink = clsHttpUtil.getSoapValue(bNode, "guestlink");
	    		// GuestTag Value
	    		returnValue.GuestTag = clsHttpUtil.getSoapValue(bNode, "guesttag");

	    		clsUtil.DebugMessage(TAG, "My Portal Entity Information () : " + returnValue.toString() );
			}
		} catch ( Exception Ex ) {
			clsUtil.DebugError(TAG, "getEntityValueByNode() : " + Ex.toString());
		}
		return returnValue;
	}

	//
	// CCArgument Class
	//
	public static class CCArgument {
		/**
		 * Holds the inputs for one request; Request2Server reads only userString, passwordString
		 * and strRequestSOAP from it.
		 */
		public Context			mContext;
		public enumCCAction	 CCAction;
		public String portalString;
		public String		userString;
		public String		passwordString;
		public String		strRequestSOAP;
		public String		companyID;
		public String		userID;
		public CompanyEntity	companyEntity;
		public UserEntity	  userEntity;
		public int StartIndex;
		
		public CCArgument(
				Context _mContext,
				enumCCAction	 _CCAction, 
				String _portal, 
				String _userString, 
				String _passwordString, 
				String _strRequestSOAP,
				String _companyID, 
				String _userID, 
				CompanyEntity	_companyEntity,
				UserEntity	  _userEntity,
				int _StartIndex
				) {
			// Copies each constructor argument into its field unchanged, with no validation, so
			// nulls are stored as given.
			mContext = _mContext;
			CCAction =	 _CCAction;
			portalString = _portal;
			userString	   = _userString;
			passwordString =  _passwordString;
			strRequestSOAP = _strRequestSOAP;
			companyID =  _companyID;
			userID =  _userID;
			companyEntity = _companyEntity;
			userEntity =  _userEntity;
			StartIndex =  _StartIndex;
		}
	}
}

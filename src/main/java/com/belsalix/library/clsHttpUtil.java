/*
 * Builds SOAP 1.1 requests, posts them over HTTP with Basic authentication, and reads values out
 * of the parsed XML replies. RequestToServerDirectByUserAPI wraps a caller-supplied body fragment
 * in an envelope and posts it to the server's user service path. On HTTP 200 it parses the reply
 * with a namespace-aware builder and passes the Document to clsHttp4User to get a result for the
 * action. The getSoap* readers find elements by local name in any namespace and turn exceptions
 * into logged empty values. Results come back in a DirectSoapResult, and the scheme comes from the
 * shared flag clsGlobal.isHttps.
 */
package com.belsalix.library;

import android.util.Base64;

import com.belsalix.global.clsGlobal;
import com.belsalix.soaplib.clsHttp4User;
import com.belsalix.soaplib.enumCCAction;
import com.belsalix.soaplib.enumUserAction;
import com.belsalix.vidyo.PortalEntity;

import java.io.InputStream;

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
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class clsHttpUtil {
	/**
	 * Log tag passed to every clsUtil debug call in this class.
	 */
	private static String TAG="clsHttpUtil"; //### clsHttpUtil ###

	/**
	 * Matches elements by local name in any namespace ("*"), so the Document must come from a
	 * namespace-aware parse, as in RequestToServerDirectByUserAPI. Returns the value of the first
	 * child of the first match, or "" when nothing matches.
	 */
	public static String getSoapValue(Document doc, String name) {
		String Func="getSoapValue() : ";
		
		String returnValue = "";
		NodeList nodes ;
		try {
			//>> by namespace
			nodes = doc.getElementsByTagNameNS("*", name);
			if (nodes.getLength() > 0) {
				Element element = (Element) nodes.item(0);
				// The first child is expected to be text: for <v1:id>12</v1:id> this gives "12".
				// For an element child getNodeValue is null, which is returned as is. An empty
				// element has no child, so the call throws and the catch returns "".
				Node valueNode = element.getChildNodes().item(0);
				returnValue = valueNode.getNodeValue();
			}
		} catch (Exception Ex) {
			returnValue = "";
			String ErrorString = Func + Ex.toString();
			clsUtil.DebugError(TAG,ErrorString);
		}
		return returnValue;
	}
	
	/**
	 * Same lookup as the Document overload, but only among descendants of bNode. A bNode that is
	 * not an Element fails the cast, and the catch returns "".
	 */
	public static String getSoapValue(Node bNode, String name) {
		String Func="getSoapValue() : ";
		
		String returnValue = "";
		try {
			Element ele = (Element)bNode;
			NodeList nodes = ele.getElementsByTagNameNS("*", name);
			if (nodes.getLength() > 0) {
				Element element = (Element) nodes.item(0);
				Node valueNode = element.getChildNodes().item(0);
				returnValue = valueNode.getNodeValue();
			}
		} catch (Exception Ex) {
			returnValue = "";
			String ErrorString = Func + Ex.toString();
			clsUtil.DebugError(TAG,ErrorString);
		}
		
		
		return returnValue;
	}

	
	/**
	 * 
	 * @param doc
	 * @return  - Return 'OK' String.
	 */
	public static String getSoapValueOKString(Document doc, String name) {
		String Func="getSoapValueNoEntity() : ";
		
		String returnValue = "";
		NodeList nodes;

		try {
			// With both wildcards this lists every element below the root in document order. Each
			// element's whole text content, descendants included, is compared to "OK" ignoring
			// case. For <Body><r><ok>OK</ok></r></Body> the Body element itself already matches,
			// so "OK" is returned on the first pass.
			nodes = doc.getDocumentElement().getElementsByTagNameNS("*", "*");
			if (nodes.getLength() > 0) {
				for (int iCount = 0; iCount < nodes.getLength(); iCount++) {
					if (nodes.item(iCount).getTextContent().equalsIgnoreCase("OK")) {
						return "OK";
					}
				}
			}
		} catch (Exception Ex) {
			returnValue = "";
			String ErrorString = Func + Ex.toString();
			clsUtil.DebugError(TAG,ErrorString);
		}
		return returnValue;
	}

	/**
	 * 
	 * @param doc
	 * @return  - Value of the first element named 'name' under the document element.
	 */
	public static String getSoapValueNoEntity(Document doc, String name) {
		String Func="getSoapValueNoEntity() : ";
		
		String returnValue = "";
		NodeList nodes;

		try {
			// The search starts under the document element, so the root itself can never be the
			// match. Empty, missing and exception cases behave as in getSoapValue.
			nodes = doc.getDocumentElement().getElementsByTagNameNS("*", name);
			if (nodes.getLength() > 0) {
				Element element = (Element) nodes.item(0);
				Node valueNode = element.getChildNodes().item(0);
				returnValue = valueNode.getNodeValue();
			}
		} catch (Exception Ex) {
			returnValue = "";
			String ErrorString = Func + Ex.toString();
			clsUtil.DebugError(TAG,ErrorString);
		}
		return returnValue;
	}
	

	/**
	 * 
	 * @param doc
	 * @return String[0] : EntityName
	 * @return String[1] : EntityValue
	 */
	public static String[] getSoapValueByStringValue(Document doc) {
		String Func="getSoapValueErrorString() : ";
		
		// Both slots stay null unless an element is found.
		String[] returnValue = new String[2];

		try {
			NodeList nodes = doc.getDocumentElement().getElementsByTagNameNS(
					"*", "*");
			if (nodes != null) {
				if (nodes.getLength() > 0) {		
					Element element = (Element) nodes.item(0);
					// A text child gives name "#text" and its text as the value. An element child
					// gives its qualified name and a null value.
					Node valueNode = element.getChildNodes().item(0);
					returnValue[0] = valueNode.getNodeName();
					returnValue[1] = valueNode.getNodeValue();
				}
			}
		} catch (Exception Ex) {
			String ErrorString = Func + Ex.toString();
			clsUtil.DebugError(TAG,ErrorString);
		}	
		return returnValue;
	}
	

	
	/**
	 * Each level is null-checked, so a missing node, child or value gives "" instead of an
	 * exception. A first child that is an element has a null value and also gives "".
	 */
	public static String getNodeValue4Fault(NodeList tempNodeList) {
		String Func="getNodeValue4Fault() : ";

		String returnValue = "";

		if(tempNodeList!=null) {
			try {
				if(tempNodeList.item(0)!=null) {
					if(tempNodeList.item(0).getChildNodes()!=null) {
						if(tempNodeList.item(0).getChildNodes().item(0)!=null) {
							if(tempNodeList.item(0).getChildNodes().item(0).getNodeValue()!=null) {
								returnValue = tempNodeList.item(0).getChildNodes().item(0).getNodeValue();
							}
						}
					}
				}
			} catch (Exception Ex) {
				returnValue = "";
				String ErrorString = Func + Ex.toString();
				clsUtil.DebugError(TAG,ErrorString);
			}
		} 
		return returnValue;
	}

 /**
	 * 
	 * @param doc
	 * @return String[0] : faultcode 
	 * @return String[1] : faultstring
	 * @return String[2] : detail.TextContent
	 * @return String[3] : local name of the first detail child
	 */
	public static String[] getSoapValueFaultString(Document doc) {
		String Func="getSoapValueErrorString() : ";
		
		// Every slot starts as "", so slots that are never reached reach the caller as empty
		// strings, not null.
		String[] returnValue = new String[4];
		
		try {
			returnValue[0] = "";
			returnValue[1] = "";
			returnValue[2] = "";
			returnValue[3] = "";

			if (doc.getElementsByTagName("<soapenv:Fault>") != null) {
				
				// getElementsByTagName compares the name as written in the XML. A prefixed
				// ns:faultcode would therefore not match and would leave the slot "".
				returnValue[0]= getNodeValue4Fault(doc.getElementsByTagName("faultcode"));
				returnValue[1]= getNodeValue4Fault(doc.getElementsByTagName("faultstring"));
				
				Node detail = doc.getElementsByTagName("detail").item(0);
				if(detail!=null) {
					returnValue[2] = detail.getTextContent();
					
					if(detail.getChildNodes()!=null) {
						if(detail.getChildNodes().item(0)!=null) {
							if(detail.getChildNodes().item(0).getNodeName()!=null) {
								// A first child named "ns1:InvalidArgumentFault" splits into two
								// parts, and slot 3 gets "InvalidArgumentFault". An unprefixed
								// name, or a leading whitespace text node named "#text", has no
								// colon and leaves slot 3 as "".
								String[] tString = 	detail.getChildNodes().item(0).getNodeName().split(":");
								if(tString.length>1)
									returnValue[3] = tString[1];
							}
						}
					}
				}
			}
		} catch (Exception Ex) {
			String ErrorString = Func + Ex.toString();
			clsUtil.DebugError(TAG,ErrorString);
		}		

		return returnValue;
	}
	
	/**
	 * 
	 * @param doc
	 * @return all elements named 'name' under the document element
	 */
	public static NodeList getSoapValue4Entity(Document doc, String name) {
		// Returns the matching list even when it is empty; a null doc or a missing root throws to
		// the caller.
		NodeList nodes = doc.getDocumentElement().getElementsByTagNameNS("*", name);
		return nodes;
	}
	
	/**
	 * Carries one request's outcome: the action that was sent, a success flag, and the result
	 * object produced from the reply.
	 */
	public static class DirectSoapResult{
		public boolean isSuccess = false; //### 성공여부 플레그 ###
		public enumUserAction UserAction; //### User 관련 Action 명 ###
		public enumCCAction CCAction; //### 일반 전화 관련 Action 명 ###
		/**
		 * For createRoom this holds a PortalEntity; for the OK-string actions it holds what
		 * clsHttp4User.result_getOKString returns; on failure it is null.
		 */
		public Object result;
		
		/**
		 * Sets CCAction to NONE so that only the user action describes this result.
		 */
		public DirectSoapResult(boolean isSuccess, enumUserAction UserAction, Object result){
			this.UserAction = UserAction;
			CCAction = enumCCAction.NONE;
			this.result = result;
		};
		
		/**
		 * Mirror of the other constructor: UserAction becomes NONE and the call-center action is
		 * kept.
		 */
		public DirectSoapResult(boolean isSuccess, enumCCAction CCAction, Object result){
			UserAction = enumUserAction.NONE;;
			this.CCAction = CCAction;
			this.result = result;
		};
	};
	/** 
	 * RequestToServerDirect By User API .
	 * @param UserAction - enumUserAction(com.belsalix.soaplib)
	 * @param strRequestSOAP - SOAP body content
	 * @return result
	 */
	public static Object RequestToServerDirectByUserAPI(enumUserAction UserAction, String Username, String Password, String ServerAddress, String strRequestSOAP) {

		String Func="clsHttp4Guest.Request2Server() : " ;
		
		boolean isSuccess = false;
		// Starts unsuccessful with a null result, and each branch below overwrites both fields.
		// The method always returns this DirectSoapResult typed as Object, so callers cast it
		// back.
		DirectSoapResult returnValue = new DirectSoapResult(isSuccess, UserAction, null);
		
		
		try {
			String ErrorString;

			
			clsUtil.DebugInfo(TAG, "doInBackground Begin");
			

			
			String portal = "http://";
			if (clsGlobal.isHttps)
				portal = "https://";
			String urlString = String
					.format("%1$s/services/v1_1/VidyoPortalUserService/",
							ServerAddress);
			portal += urlString;
			clsUtil.DebugMessage(TAG,"Sending request to "+portal);

			String SOAPString = strRequestSOAP;
			// An empty body fragment skips the network entirely and returns the unsuccessful
			// default.
			if (SOAPString.length() > 0) {

				// Construct sending message
				String SOAPRequestXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://portal.vidyo.com/user/v1_1\">";
				SOAPRequestXML += "<soapenv:Header/>";
				SOAPRequestXML += "<soapenv:Body>";
				SOAPRequestXML += SOAPString;
				SOAPRequestXML += "</soapenv:Body>";
				SOAPRequestXML += "</soapenv:Envelope>";
				// This is the character count that gets logged; with non-ASCII text the UTF-8 byte
				// length sent is larger.
				String msgLength = String.format("%1$d",
						SOAPRequestXML.length());

				clsUtil.DebugMessage(TAG,">> SOAP Request = " + UserAction.toString() + " [" + msgLength + "] : " + SOAPRequestXML);

				
				try {

					HttpPost httppost = new HttpPost(portal);
					StringEntity se = new StringEntity(SOAPRequestXML, "UTF-8");
					se.setContentType("text/xml");
					httppost.setHeader("Content-Type",
							"text/xml;charset=UTF-8");
					// The header value is the quoted action name, for example "joinConference"
					// including the quotes.
					httppost.setHeader("SOAPAction", "\""+UserAction.toString()+"\"");

					 // The user:password pair is Base64-encoded with NO_WRAP so that no line break
					 // lands inside the header. getBytes uses the platform default charset.
					 String auth = "Basic " + Base64.encodeToString((Username + ":" + Password).getBytes(), Base64.NO_WRAP);
					 httppost.setHeader("Authorization", auth);

					httppost.setEntity(se);

					// A fresh client is built on each call, with a 3 s connect timeout and a 5 s
					// wait for data. A timeout throws into the inner catch.
					HttpParams httpParameters = new BasicHttpParams();
					// Set the timeout in milliseconds until a connection is
					// established.
					int timeoutConnection = 3000;
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					// Set the default socket timeout (SO_TIMEOUT)
					// in milliseconds which is the timeout for waiting for
					// data.
					int timeoutSocket = 5000;
					HttpConnectionParams.setSoTimeout(httpParameters,
							timeoutSocket);

					HttpClient httpclient = new DefaultHttpClient(httpParameters);

					// Execute HTTP Request
					HttpResponse httpResponse = httpclient.execute(httppost);

					StatusLine httpStatus = httpResponse.getStatusLine();
					// Only 200 leads to parsing. A 401, a 500 (the body of a SOAP fault) or any
					// other status leaves a null result, unsuccessful, and only logs the status
					// line.
					switch (httpStatus.getStatusCode()) {
					case HttpStatus.SC_UNAUTHORIZED:
						returnValue.result = null;
						returnValue.isSuccess = false;
						clsUtil.DebugMessage(TAG,
								">> Response Result = "
										+ String.format("%1$d",
												httpStatus.getStatusCode())
										+ "[" + UserAction.toString() + "] : "
										+ httpStatus.getReasonPhrase());
						ErrorString = String.valueOf(httpStatus
								.getStatusCode())
								+ " : "
								+ httpStatus.getReasonPhrase();
						clsUtil.DebugError(TAG,ErrorString);
						break;
					case HttpStatus.SC_INTERNAL_SERVER_ERROR: // SOAP Error
						clsUtil.DebugMessage(TAG,
								">> Response Result = "
										+ String.format("%1$d",
												httpStatus.getStatusCode())
										+ "[" + UserAction.toString() + "] : "
										+ httpStatus.getReasonPhrase());
						returnValue.result = null;
						returnValue.isSuccess = false;
						ErrorString = String.valueOf(httpStatus
								.getStatusCode())
								+ " : "
								+ httpStatus.getReasonPhrase();
						clsUtil.DebugError(TAG,ErrorString);
						break;

					case HttpStatus.SC_OK: // SOAP Success

						DocumentBuilderFactory dbf = DocumentBuilderFactory
								.newInstance();
						// Namespace awareness is needed because every getSoap* helper looks
						// elements up with getElementsByTagNameNS.
						dbf.setNamespaceAware(true);
						DocumentBuilder db = dbf.newDocumentBuilder();

						InputStream is = httpResponse.getEntity()
								.getContent();

						// A reply that is not well-formed XML throws here and ends in the inner
						// catch as an unsuccessful result.
						Document doc = db.parse(is);

						if (doc != null) {
							clsHttp4User httpUser = new clsHttp4User();
							// Actions that need no data: success is set to true once the reply
							// parses, whatever the OK-string lookup returns.
							switch (UserAction) {
							case addToMyContacts:
							case removeFromMyContacts:
							case joinConference:
							case lockRoom:
							case unlockRoom:
							case directCall:
								
								returnValue.result = httpUser.result_getOKString(doc);
								returnValue.isSuccess = true;
								break;
							
							case createRoom:
								
								returnValue.result = httpUser.result_createRoom(doc, false);
								
								if(returnValue.result!= null)
								{
									// createRoom counts as successful only when the parsed
									// PortalEntity has a non-empty id.
									if (((PortalEntity) returnValue.result).getId().length()>0)
										returnValue.isSuccess = true;
									else
										returnValue.isSuccess = false;
									
								}
								else
									returnValue.isSuccess = false;

								break;
							default:
								returnValue.result = null;
								returnValue.isSuccess = false;
								clsUtil.DebugMessage(TAG,
										">> No defined for this Action. Response Result = "
												+ String.format(
														"%1$d",
														httpStatus
																.getStatusCode())
												+ "["
												+ UserAction.toString()
												+ "] : "
												+ httpStatus
														.getReasonPhrase());
								break;
							}
						} else {
							returnValue.result = null;
							returnValue.isSuccess = false;
							clsUtil.DebugMessage(TAG,
									">> No results for this Action. Response Result = "
											+ String.format("%1$d",
													httpStatus
															.getStatusCode())
											+ "["
											+ UserAction.toString()
											+ "] : "
											+ httpStatus
													.getReasonPhrase());
						}

						clsUtil.DebugMessage(TAG,
								">> Response Result = "
										+ String.format("%1$d",
												httpStatus.getStatusCode())
										+ "[" + UserAction.toString() + "]");
						break;

					default: // UnKnown
						clsUtil.DebugMessage(TAG,
								">> Response Result = "
										+ String.format("%1$d",
												httpStatus.getStatusCode())
										+ "[" + UserAction.toString() + "] : "
										+ httpStatus.getReasonPhrase());
						returnValue.result = null;
						returnValue.isSuccess = false;
						ErrorString = String.valueOf(httpStatus
								.getStatusCode())
								+ " : "
								+ httpStatus.getReasonPhrase();
						clsUtil.DebugError(TAG,ErrorString);
						break;
					}
					// Releases the request's connection once the reply has been handled. It is not
					// reached when an exception jumps to the catch.
					httppost.abort();

				} catch (Exception e) {

					// Covers connection failures, timeouts, parser setup and parse errors, and
					// cast failures in the result handling.
					returnValue.result = null;
					returnValue.isSuccess = false;
					ErrorString = ">> Error = "
							+ "Request2Server : " + e.toString();
					clsUtil.DebugError(TAG,ErrorString);
				}
			} else {
				ErrorString = ">> Error = " + UserAction.toString()
						+ " : Can't create SOAP request statement.";
				clsUtil.DebugError(TAG,ErrorString);

				returnValue.result = null;
				returnValue.isSuccess = false;

				clsUtil.DebugError(TAG,ErrorString);

			}
		} catch (Exception Ex) {
			// Outer guard for anything thrown before the request is built, such as a null
			// UserAction or a null strRequestSOAP.
			String ErrorString = Func + Ex.toString();
			returnValue.result = null;
			returnValue.isSuccess = false;
			clsUtil.DebugError(TAG,ErrorString);
		}
		clsUtil.DebugInfo(TAG, "doInBackground End");
		
		return returnValue;
	}


}

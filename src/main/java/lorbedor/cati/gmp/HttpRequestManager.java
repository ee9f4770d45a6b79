/*
 * Sends eight named parameters from a map by HTTP GET or POST on an AsyncTask background thread.
 * It parses the reply entity through XMLParser into a string map and hands that map to a listener
 * on the UI thread. startHttpRequest puts the method and URL into a copy of the caller's map and
 * runs a fresh instance. doInBackground picks the request type from the method, and onPostExecute
 * delivers the result.
 */
package lorbedor.cati.gmp;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpRequestManager extends AsyncTask<HashMap, Void, HashMap<String, String>>{
	
	/**
	 * Static, so the fresh instance started by startHttpRequest reaches the listener registered on
	 * the caller's instance; a later registration replaces it for every instance.
	 */
	private static OnReceivedListener receivedListener;
	
	public void setOnrecivedListener(OnReceivedListener listener){
		receivedListener = listener;
	}
	
	private OnReceivedListener getListener(){
		return receivedListener;
	}
	
	public static final String HTTP_METHOD_POST = "post";
	public static final String HTTP_METHOD_GET = "get";
	
	/**
	 * These keys share the map with the parameter keys, so a caller key named "method" or "url" is
	 * overwritten in the copy.
	 */
	private String HASH_METHOD = "method";
	private String HASH_URL = "url";

	private HashMap<String, String> responseMap;
	private HashMap<String, String> authMap;
		
	public HashMap<String, String> getResponseMap() {
		return responseMap;
	}

	public void setResponseMap(HashMap<String, String> responseMap) {
		this.responseMap = responseMap;
	}
	
	public HttpRequestManager(){
		responseMap = new HashMap<String, String>();
		authMap = new HashMap<String, String>();
	}

	/**
	 * The shallow clone keeps the caller's map free of the added keys; the request runs on a new
	 * instance, so this instance's responseMap is never filled by it and results arrive only
	 * through the listener.
	 */
	public void startHttpRequest(String HTTP_METHOD, String HTTP_URL, HashMap<String, String> authHashMap){
		HashMap<String, String> path_auth = new HashMap<String, String>();
		path_auth = (HashMap<String, String>) authHashMap.clone();
		
		path_auth.put(HASH_METHOD, HTTP_METHOD);
		path_auth.put(HASH_URL, HTTP_URL);

		authMap = authHashMap;
		new HttpRequestManager().execute(path_auth);
	}

	public HashMap<String, String>  requestHttpByPost(HashMap<String, String> map){		
		//Create a new HttpClient and Post Header
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(map.get(HASH_URL));
		
		//Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// A field absent from the map is still added, with a null value.
		nameValuePairs.add(new BasicNameValuePair("authKey", map.get("authKey")));
		nameValuePairs.add(new BasicNameValuePair("groupCd", map.get("groupCd")));
		nameValuePairs.add(new BasicNameValuePair("companyCd", map.get("companyCd")));
		nameValuePairs.add(new BasicNameValuePair("primitive", map.get("primitive")));
		nameValuePairs.add(new BasicNameValuePair("mdn", map.get("mdn")));
		nameValuePairs.add(new BasicNameValuePair("appId", map.get("appId")));
		nameValuePairs.add(new BasicNameValuePair("appVer", map.get("appVer")));
		nameValuePairs.add(new BasicNameValuePair("lang", map.get("lang")));
		
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httppost.setEntity(entity);
		
		//Execute HTTP Post Request
		try {
			responseHttpByPost(httpClient.execute(httppost));

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// After a caught failure this is whatever responseMap held before, on a fresh instance the
		// empty map from the constructor.
		return getResponseMap();
	}
	
	public HashMap<String, String> requestHttpByGet(HashMap<String, String> map){
		//Create a new HttpClient and Get Header
		HttpClient httpClient = new DefaultHttpClient();
		// Values are joined without URL encoding, and a missing one becomes the text "null";
		// authKey "k" and groupCd "g" give base?authKey=k&groupCd=g&companyCd=…
		String URL = map.get(HASH_URL) + "?" 
		+ "authKey" + "=" + map.get("authKey") + "&"
		+ "groupCd" + "=" + map.get("groupCd") + "&"
		+ "companyCd" + "=" + map.get("companyCd") + "&"
		+ "primitive" + "=" + map.get("primitive") + "&"
		+ "mdn" + "=" + map.get("mdn") + "&"
		+ "appId" + "=" + map.get("appId") + "&"
		+ "appVer" + "=" + map.get("appVer") + "&"
		+ "lang" + "=" + map.get("lang");
		
		HttpGet httpget = new HttpGet(URL);
		try {
			responseHttpByGet(httpClient.execute(httpget));

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return getResponseMap();
	}
	
	public void responseHttpByGet(HttpResponse res){		
		HttpEntity resEntityGet = res.getEntity();
		XMLParser xmlParser = new XMLParser();
		setResponseMap(xmlParser.stringToXML(resEntityGet));
	}
	
	public void responseHttpByPost(HttpResponse res){		
		HttpEntity resEntityGet = res.getEntity();
		XMLParser xmlParser = new XMLParser();
		setResponseMap(xmlParser.stringToXML(resEntityGet));
	}

	@Override
	protected HashMap<String, String> doInBackground(HashMap... params) {
		HashMap<String, String> doResult = null;
		// Matching is case-sensitive against the lower-case constants, and the method value must
		// be present since equals is called on it; any other value leaves the result null.
		if(params[0].get(HASH_METHOD).equals(HTTP_METHOD_GET)){
			doResult = requestHttpByGet(params[0]);
		}else if(params[0].get(HASH_METHOD).equals(HTTP_METHOD_POST)){
			doResult = requestHttpByPost(params[0]);
		}
		
		responseMap = doResult;
		
		return doResult;
	}
	
	@Override
	protected void onPostExecute(HashMap<String, String> map) {
		setResponseMap(map);
		// A listener must be registered before the task finishes, as the static field is read
		// unchecked.
		getListener().onReceived(map);

		super.onPostExecute(map);
	}
}

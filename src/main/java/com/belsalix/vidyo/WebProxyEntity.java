/*
 * Holds web proxy choices as private fields with setters; by default the OS settings are used,
 * with no script and no explicit server. The static setWebProxyOSSettings fills the server part of
 * a given instance from the system proxy and returns that same instance.
 */
package com.belsalix.vidyo;

import android.content.Context;

import com.belsalix.library.clsUtil;

// Web proxy settings (ActivityConfig fills it, ApplicationCATI.SetWebProxySettings takes it)
public class WebProxyEntity {

	private static final String TAG = "WebProxyEntity";

	private boolean useSettingsFromOS = true;
	private boolean useAutoConfigScript = false;
	private boolean useProxyServer = false;
	private String configScript = "";
	private String address = "";
	private String port = "";
	private String username = "";
	private String password = "";

	public boolean getUseSettingsFromOS() {
		return useSettingsFromOS;
	}

	public void setUseSettingsFromOS(boolean useSettingsFromOS) {
		this.useSettingsFromOS = useSettingsFromOS;
	}

	public void setUseAutoConfigScript(boolean useAutoConfigScript) {
		this.useAutoConfigScript = useAutoConfigScript;
	}

	public void setUseProxyServer(boolean useProxyServer) {
		this.useProxyServer = useProxyServer;
	}

	public void setConfigScript(String configScript) {
		this.configScript = configScript;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	// Fill the proxy server from the system proxy
	public static WebProxyEntity setWebProxyOSSettings(Context mContext, WebProxyEntity proxy) {
		try {
			// JVM system properties come first; only a missing or empty host falls back to the OS
			// proxy.
			String host = System.getProperty("http.proxyHost");
			String port = System.getProperty("http.proxyPort");

			if ((host == null) || (host.length() == 0)) {
				host = android.net.Proxy.getHost(mContext);
				int osPort = android.net.Proxy.getPort(mContext);
				// The OS reports no port as a non-positive value, which becomes an empty string;
				// port 8080 becomes "8080".
				port = (osPort > 0) ? String.valueOf(osPort) : "";
			}

			// A found host switches the explicit server on with its address and port; otherwise
			// all three are cleared. Credentials, script and the other flags are left untouched.
			if ((host != null) && (host.length() > 0)) {
				proxy.setUseProxyServer(true);
				proxy.setAddress(host);
				proxy.setPort((port != null) ? port : "");
			} else {
				proxy.setUseProxyServer(false);
				proxy.setAddress("");
				proxy.setPort("");
			}

			clsUtil.DebugMessage(TAG, "setWebProxyOSSettings() : [" + proxy.address + ":" + proxy.port + "]");
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "setWebProxyOSSettings() : " + Ex.toString());
		}

		return proxy;
	}
}

/*
 * Turns Wi-Fi broadcasts into this class's own int codes and passes them to one listener.
 * onReceive handles only WIFI_STATE_CHANGED_ACTION and NETWORK_STATE_CHANGED_ACTION, and only
 * while a listener is set. Enabling and enabled Wi-Fi states map straight to WIFI_STATE_ENABLING
 * and WIFI_STATE_ENABLED; unknown, disabled and disabling states, and every network-state change,
 * go to do_NetworkInfo, which reports the Wi-Fi connection's state as a NETWORK_STATE_* code.
 */
package com.belsalix.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class clsBroadCastReceiver extends BroadcastReceiver {
	// Constants for Application
	public static final int WIFI_STATE_DISABLED 		= 0;
	public static final int WIFI_STATE_DISABLING 		= 1;
	public static final int WIFI_STATE_ENABLED 			= 2;
	public static final int WIFI_STATE_ENABLING 		= 3;
	public static final int WIFI_STATE_UNKNOWN 			= 4;
	
	/**
	 * Network codes follow the Wi-Fi codes 0 to 4, so one int callback carries either kind without
	 * overlap; only ENABLING, ENABLED and these network codes ever reach the listener.
	 */
	public static final int NETWORK_STATE_CONNECTED		= 5;
	public static final int NETWORK_STATE_CONNECTING	= 6;
	public static final int NETWORK_STATE_DISCONNECTED	= 7;
	public static final int NETWORK_STATE_DISCONNECTING	= 8;
	public static final int NETWORK_STATE_SUSPENDED		= 9;
	public static final int NETWORK_STATE_UNKNOWN		= 10;
	
	private WifiManager			mWifiManager			= null;
	private ConnectivityManager	mConnectivityManager	= null;
	
	private OnChangeNetworkStatusListener	mChangeNetworkStatusListener	= null;
	
	public interface OnChangeNetworkStatusListener {
		public void OnChangeNewtwork(int newValue);
	}
	
	/**
	 * Both managers are fetched once here; onReceive uses them, not its own context argument.
	 */
	public clsBroadCastReceiver(Context mContext)
	{
		mWifiManager 			= (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		mConnectivityManager 	= (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public void setOnChangeNetworkStatusListener(OnChangeNetworkStatusListener listener)
	{
		mChangeNetworkStatusListener	= listener;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener the broadcast is ignored entirely, which also keeps do_NetworkInfo from
		// calling a null listener.
		if(mChangeNetworkStatusListener != null)
		{
			String strAction = intent.getAction();
			if(strAction.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
			{
				mConnectivityManager.getNetworkPreference();
				// The state comes from WifiManager at receive time, not from the intent's extras.
				switch(mWifiManager.getWifiState())
				{
				case WifiManager.WIFI_STATE_UNKNOWN:
					do_NetworkInfo();
					break;

				case WifiManager.WIFI_STATE_DISABLED:
					do_NetworkInfo();
					break;

				case WifiManager.WIFI_STATE_DISABLING:
					do_NetworkInfo();
					break;

				case WifiManager.WIFI_STATE_ENABLING:
					mChangeNetworkStatusListener.OnChangeNewtwork(WIFI_STATE_ENABLING);
					break;

				case WifiManager.WIFI_STATE_ENABLED:
					mChangeNetworkStatusListener.OnChangeNewtwork(WIFI_STATE_ENABLED);
					break;
					
				default:
					break;
				}
			}
			else if(strAction.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
			{
				do_NetworkInfo();
			}
		}
	}
	
	/**
	 * Reports nothing when getNetworkInfo returns null for TYPE_WIFI or the state is not one of
	 * the six cases. For example, Wi-Fi turning off gives WIFI_STATE_DISABLED, and a DISCONNECTED
	 * state then sends 7.
	 */
	private void do_NetworkInfo() {
		mWifiManager.getWifiState();
		NetworkInfo info 	 = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if(info != null) {
			NetworkInfo.State wifiState = info.getState();
			
			switch(wifiState) {
			case CONNECTED:
				mChangeNetworkStatusListener.OnChangeNewtwork(NETWORK_STATE_CONNECTED);
				break;
			
			case CONNECTING:
				mChangeNetworkStatusListener.OnChangeNewtwork(NETWORK_STATE_CONNECTING);
				break;

			case DISCONNECTED:
				mChangeNetworkStatusListener.OnChangeNewtwork(NETWORK_STATE_DISCONNECTED);
				break;
			
			case DISCONNECTING:
				mChangeNetworkStatusListener.OnChangeNewtwork(NETWORK_STATE_DISCONNECTING);
				break;
			
			case SUSPENDED:
				mChangeNetworkStatusListener.OnChangeNewtwork(NETWORK_STATE_SUSPENDED);
				break;
			
			case UNKNOWN:
				mChangeNetworkStatusListener.OnChangeNewtwork(NETWORK_STATE_UNKNOWN);
				break;
			}
		}
	}
}

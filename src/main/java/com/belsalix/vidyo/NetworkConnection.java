/*
 * Reports whether the device has a connected active network; Search calls it before starting a
 * portal search.
 */
package com.belsalix.vidyo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belsalix.library.clsUtil;

public class NetworkConnection {

	private static final String TAG = "NetworkConnection";

	// true when the active network is connected
	public static boolean checkInternetConnection(Context mContext) {
		boolean returnValue = false;

		// Any failure, such as a null context, is logged and yields false, as does having no
		// active network.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if ((networkInfo != null) && networkInfo.isConnected())
				returnValue = true;
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "checkInternetConnection() : " + Ex.toString());
		}

		return returnValue;
	}
}

/*
 * Keeps one activity's title warning icon in step with connectivity. The constructor hides the
 * icon; enable registers a receiver for connectivity and wifi broadcasts and checks at once. Each
 * broadcast checks again through ApplicationCATI.getNetworkState, where 0 turns the warning on.
 * warningState mirrors the last value applied, even when the icon is missing from the layout, and
 * disable unregisters the receiver from the same activity.
 */
package com.belsalix.vidyo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;

import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.R;
import com.belsalix.library.clsUtil;

// Shows the warning icon in the custom title while no network is available
public class NetworkWarning {

	private static final String TAG = "NetworkWarning";

	/**
	 * Both hosts the icon and holds the receiver registration.
	 */
	private Activity mActivity;
	private ApplicationCATI mApp;
	/**
	 * Null while unregistered; it keeps enable from registering twice and disable from
	 * unregistering twice.
	 */
	private BroadcastReceiver networkReceiver = null;
	private boolean warningState = false;

	public NetworkWarning(Activity activity, ApplicationCATI app) {
		mActivity = activity;
		mApp = app;

		// The icon is looked up among the activity's views, so it is only hidden if the content is
		// already set when this runs; otherwise only the flag is cleared.
		setTitleWarning(false);
	}

	// Register the receiver that monitors the network connectivity
	public void enable() {
		try {
			// A repeated enable registers nothing new but still rechecks the network.
			if (networkReceiver == null) {
				// check the network on every change of connectivity or wifi
				networkReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						clsUtil.DebugInfo(TAG, "onReceive() : " + intent.getAction());
						checkNetwork();
					}
				};

				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
				filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
				mActivity.registerReceiver(networkReceiver, filter);
			}

			// Checked at once so the icon is right without waiting for the next broadcast.
			checkNetwork();
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "enable() : " + Ex.toString());
		}
	}

	// Unregister the receiver
	public void disable() {
		try {
			if (networkReceiver != null) {
				mActivity.unregisterReceiver(networkReceiver);
				// Cleared so that a later enable registers a fresh receiver.
				networkReceiver = null;
			}
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "disable() : " + Ex.toString());
		}
	}

	public boolean getWarningState() {
		return warningState;
	}

	public void setTitleWarning(boolean isWarning) {
		warningState = isWarning;

		ImageView imgWarning = (ImageView) mActivity.findViewById(R.id.warning_icon);
		// A layout without the icon leaves only warningState changed.
		if (imgWarning != null) {
			// INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when
			// the icon appears.
			if (isWarning)
				imgWarning.setVisibility(View.VISIBLE);
			else
				imgWarning.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Any state other than 0 clears the warning.
	 */
	private void checkNetwork() {
		// 0 : neither wifi nor mobile is available
		setTitleWarning(mApp.getNetworkState(mActivity) == 0);
	}
}

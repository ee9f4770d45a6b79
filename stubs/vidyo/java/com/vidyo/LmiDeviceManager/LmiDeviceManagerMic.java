/*
 * Stand-in for the Vidyo client library's Java SDK class (not a video engine): whether the device has a microphone,
 * as its package manager reports it (PackageManager.FEATURE_MICROPHONE).
 */
package com.vidyo.LmiDeviceManager;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

public class LmiDeviceManagerMic {
	private static final String TAG = "LmiDeviceManagerMic";

	public static boolean hasMicrophone() {
		try {
			Application app = ActivityThread.currentApplication();
			if (app != null)
				return app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
		} catch (Exception Ex) {
			Log.w(TAG, "microphone query failed : " + Ex.toString());
		}
		return true; // no context to ask: a phone has one
	}
}

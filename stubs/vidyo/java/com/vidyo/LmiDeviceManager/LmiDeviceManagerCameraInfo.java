/*
 * Stand-in for the Vidyo client library's Java SDK class (not a video engine): what the device says about its
 * cameras. The orientation / side-rotation / performance values are the caller's; camera presence comes from the
 * device itself (android.hardware.Camera).
 */
package com.vidyo.LmiDeviceManager;

import android.hardware.Camera;
import android.util.Log;

public class LmiDeviceManagerCameraInfo {
	private static final String TAG = "LmiDeviceManagerCameraInfo";

	public boolean hasFrontCamera = false;
	public boolean hasBackCamera = false;
	public boolean hiPerfDevice = false;
	public int frontCameraOrientation = 0;
	public boolean frontCameraSideRotation = false;
	public int backCameraOrientation = 0;
	public boolean backCameraSideRotation = false;

	public LmiDeviceManagerCameraInfo(int frontOrientation, boolean frontSideRotation, int backOrientation,
			boolean backSideRotation, boolean hiPerf) {
		frontCameraOrientation = frontOrientation;
		frontCameraSideRotation = frontSideRotation;
		backCameraOrientation = backOrientation;
		backCameraSideRotation = backSideRotation;
		hiPerfDevice = hiPerf;
		try {
			int count = Camera.getNumberOfCameras();
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < count; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
					hasFrontCamera = true;
				else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
					hasBackCamera = true;
			}
		} catch (Exception Ex) {
			Log.w(TAG, "camera query failed : " + Ex.toString());
		}
	}
}

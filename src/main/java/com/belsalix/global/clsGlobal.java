/*
 * Holds process-wide mutable state in static fields, read and written directly by other classes:
 * login configuration, device settings, call type, run mode and conference sound IDs. The nested
 * types are plain value holders; GuestLinkInformation is built from a guest link URI's host, port
 * and query parameters. LoginPref_Load must run before LoginPref_Save, because only Load opens the
 * preferences file that Save writes to. init_SoundFile owns the single SoundPool.
 */
package com.belsalix.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;

import com.belsalix.ccservice.clsCCServiceEntity;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.enumVar;

/**
 * Global state of the application.
 */
public class clsGlobal {

	private static final String TAG = "clsGlobal";
	/**
	 * Name of the private preferences file that LoginPref_Load and LoginPref_Save share.
	 */
	private static final String PREF_NAME = "LoginPref";

	public enum enumRunMode {
		NORMAL, SKTOK, CATIADVER
	}

	public static class clsConfig {
		public String ServerAddress = "";
		public String Username = "";
		public String Password = "";
		public String guestName = "";
		public String roomKey = "";
		public boolean isGuestMode = false;
		public boolean AutoLogin = false;
		public boolean isCameraMode = true;
		public boolean isMicMode = true;
		public boolean isSpeakerMode = true;

		/**
		 * Copies each field of bConfig into this instance, so references other code holds to
		 * AppConfig stay valid; bConfig must not be null.
		 */
		public void Set_Value(clsConfig bConfig) {
			ServerAddress = bConfig.ServerAddress;
			Username = bConfig.Username;
			Password = bConfig.Password;
			guestName = bConfig.guestName;
			roomKey = bConfig.roomKey;
			isGuestMode = bConfig.isGuestMode;
			AutoLogin = bConfig.AutoLogin;
			isCameraMode = bConfig.isCameraMode;
			isMicMode = bConfig.isMicMode;
			isSpeakerMode = bConfig.isSpeakerMode;
		}
	}

	public static class DeviceSetting {
		public boolean microphoneEnabled = true;
		public boolean cameraEnabled = true;
		public boolean speakerEnabled = true;
		public boolean echoCancellationEnabled = false;
		public boolean BackgroundUsed = true;
		public boolean forceVidyoProxy = false;
		public boolean MenubarEnabled = true;
		public int videoQuality = 0;
		public int frontCameraOrientation = 5;
		public int frontCameraSideRotation = 5;
		public int backCameraOrientation = 5;
		public int backCameraSideRotation = 5;
		public String LoggingString = "";
	}

	public static class GuestLinkInformation {
		public String nServer = "";
		public int nPort = -1;
		public String roomKey = "";
		public String Username = null;
		public String roomPIN = "";
		public boolean isSecure = false;

		public GuestLinkInformation() {
		}

		/**
		 * Absent parts stay as the URI reports them: getPort gives -1 without an explicit port and
		 * getQueryParameter gives null, so roomKey and Username may be null, while roomPIN is
		 * normalized to an empty string.
		 */
		public GuestLinkInformation(Uri bUri) {
			nServer = bUri.getHost();
			nPort = bUri.getPort();
			roomKey = bUri.getQueryParameter("key");
			Username = bUri.getQueryParameter("n");
			String strPIN = bUri.getQueryParameter("p");
			roomPIN = (strPIN == null) ? "" : strPIN;
			String strSecure = bUri.getQueryParameter("secure");
			if (strSecure != null) {
				String strYesNo = strSecure.toLowerCase();
				// Matches substrings after lowercasing, so secure=TRUE or secure=Yes gives true,
				// while secure=1 or a missing parameter leaves false.
				isSecure = strYesNo.contains("yes") || strYesNo.contains("true");
			}
		}
	}

	public static clsConfig AppConfig = new clsConfig();
	public static DeviceSetting deviceSetting = new DeviceSetting();
	public static PortalEntity myInformation = new PortalEntity();
	public static enumVar.enumCallType mCallType = enumVar.enumCallType.NONE;
	public static enumRunMode runMode = enumRunMode.NORMAL;
	public static boolean isHttps = false;
	public static String EID;
	public static String PortalVersion = "";
	public static clsCCServiceEntity.CompanyEntity companyEntity;

	public static SoundPool mySoundPool;
	public static int SoundConfEnter;
	public static int SoundConfExit;

	/**
	 * Stays null until LoginPref_Load runs.
	 */
	private static SharedPreferences loginPref;

	// Reads the saved login into AppConfig; returns whether the password is remembered
	public static boolean LoginPref_Load(Context bContext) {
		loginPref = bContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		AppConfig.ServerAddress = loginPref.getString("ServerAddress", "");
		AppConfig.Username = loginPref.getString("Username", "");
		AppConfig.Password = loginPref.getString("Password", "");
		return loginPref.getBoolean("RememberPassword", false);
	}

	public static void LoginPref_Save(boolean isRemember, String strServer, String strUsername, String strPassword) {
		// Before any Load there is no preferences handle, so the call stores nothing.
		if (loginPref == null) return;
		// With isRemember false the password is saved as an empty string, so the next Load returns
		// false and an empty Password; commit writes synchronously before returning.
		loginPref.edit()
			.putBoolean("RememberPassword", isRemember)
			.putString("ServerAddress", strServer)
			.putString("Username", strUsername)
			.putString("Password", isRemember ? strPassword : "")
			.commit();
	}

	public static void getDeviceInformation(Context bContext) {
		clsUtil.DebugMessage(TAG, "getDeviceInformation() : " + Build.MANUFACTURER + ", " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
	}

	// Loads the conference sounds; a null context releases them
	public static void init_SoundFile(Context bContext, int[] rawIds) {
		// Releasing first keeps at most one pool alive across repeated calls.
		if (mySoundPool != null) {
			mySoundPool.release();
			mySoundPool = null;
		}
		if (bContext == null) return;
		// One stream per supplied ID, but only the first two entries are loaded, so rawIds needs
		// at least two elements or an ArrayIndexOutOfBoundsException is thrown.
		mySoundPool = new SoundPool(rawIds.length, AudioManager.STREAM_MUSIC, 0);
		SoundConfEnter = mySoundPool.load(bContext, rawIds[0], 1);
		SoundConfExit = mySoundPool.load(bContext, rawIds[1], 1);
	}

	// SoundPool volume: 1 while the stream is audible, else 0
	public static int getVolume(Context bContext, int streamType) {
		AudioManager audioManager = (AudioManager) bContext.getSystemService(Context.AUDIO_SERVICE);
		// Binary, not proportional: a stream volume of 7 gives 1, and 0 gives 0.
		return (audioManager.getStreamVolume(streamType) > 0) ? 1 : 0;
	}
}

/*
 * Shows the app's settings screen from an XML preference resource, removes or disables entries
 * that the launch intent or the device's hardware rules out, and pushes the stored values into the
 * application object. copyPrefs2Config is the central step. It reads the default
 * SharedPreferences, hands camera, microphone, speaker, background, menu-bar, logging and
 * web-proxy settings to the application, and refreshes the summaries of the video-quality and
 * camera lists. It runs at the end of onCreate, on every preference change through a listener
 * registered there, and again in onPause. The listener is unregistered in onDestroy.
 */
package com.belsalix.adverhong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputType;

import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.BackgroundCheck;
import com.belsalix.vidyo.WebProxyEntity;
import com.vidyo.LmiDeviceManager.LmiDeviceManagerMic;

/**
 * Keys and ListPreference fields are resolved in onCreate, and copyPrefs2Config reads them, so
 * onCreate must fill them before the first copy.
 */
public class ActivityConfig extends PreferenceActivity {
	final private String TAG = "ActivityConfig";

	private ApplicationCATI CATIApp = null;
	/**
	 * Only the presence of this extra is checked, so it clears doLogoutPrompt whatever value it
	 * carries.
	 */
	public final static String ARG_NOLOGOUTPROMPT = "ARG_NoLogoutPrompt";
	/**
	 * When this boolean extra is false or absent, onCreate removes the classic-menus,
	 * logging-string and video-quality entries from the screen.
	 */
	public final static String ARG_SECRETSETTINGS = "ARGSECRET";
	protected boolean doLogoutPrompt = true;

	/**
	 * Kept as a field so that onDestroy can unregister the same instance that onCreate registered.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener listener;

	/**
	 * Indexed by the orientation the application reports: 0 up, 1 down, 2 left, 3 right, as filled
	 * in onCreate.
	 */
	private String[] automaticStrings = {"", "", "", ""};
	private String backCameraOrientationKey = null;
	private String backCameraSideRotationKey = null;
	private String backgroundCheckBoxKey = null;

	private String cameraOrientationDefault = "";
	private String[] forceStrings = {"", "", "", ""};
	private String frontCameraOrientationKey = null;
	private String frontCameraSideRotationKey = null;
	/**
	 * Index 0 holds the off text and index 1 the on text, matching the boolean-to-int mapping in
	 * copyPrefs2Config.
	 */
	private String[] sideRotationAutomaticStrings = {"", ""};
	private String[] sideRotationForceStrings = {"", ""};
	private String videoQualityKey = null;
	
	private ListPreference mBackCameraOrientationPreference = null;
	private ListPreference mBackCameraSideRotationPreference = null;
	private ListPreference mBackgroundActionPreference = null; 
	private ListPreference mFrontCameraOrientationPreference = null;
	private ListPreference mFrontCameraSideRotationPreference = null;
	private ListPreference mVideoQualityPreference = null;
	private SharedPreferences prefs = null;
	
	/**
	 * Re-reads every setting from the store on each call and rebuilds the summaries, so repeated
	 * calls from create, change and pause give the same result for the same stored values.
	 */
	private void copyPrefs2Config()
	{
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		boolean isForceVidyoProxy = mSharedPreferences.getBoolean("settings_key_forceVidyoProxy", false);
		CATIApp.SetForceVidyoProxy(isForceVidyoProxy);		
		
		//don't allow any changes if no camera
		if(!CATIApp.hasBackFacingCamera() && !CATIApp.hasFrontFacingCamera()) {
			CATIApp.setCameraAutoEnabled(false);
		} else {		
			CATIApp.setCameraAutoEnabled(mSharedPreferences.getBoolean(getString(R.string.settings_key_enablecameraonjoin), true));
			CATIApp.setMicrophoneAutoEnabled(mSharedPreferences.getBoolean(getString(R.string.settings_key_enablemicrophoneonjoin), true));
			CATIApp.setSpeakerAutoEnabled(mSharedPreferences.getBoolean(getString(R.string.settings_key_enablespeakeronjoin), true));

			CheckBoxPreference myBackgroundCheckboxPref = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_backgroundaction_checkbox));
			setBackgroundTime(this, CATIApp);

			// Null when onCreate removed the entry. Any stored value other than "0" shows the
			// low-quality summary: "1" gives low, and a missing value defaults to "0" and gives
			// high.
			if(mVideoQualityPreference != null) {
				if(!mSharedPreferences.getString(videoQualityKey, "0").equals("0")) {
					mVideoQualityPreference.setSummary(getString(R.string.settings_summary_videoquality_low));
				} else {
					mVideoQualityPreference.setSummary(getString(R.string.settings_summary_videoquality_high));				
				}
			}
			
			setMenuBarEnabled(this, CATIApp);
			
			setLoggingString(this, CATIApp);

			// Appended to each orientation summary so that the detected value appears next to the
			// device identity.
			String logString = ", Manufacturer=" + Build.MANUFACTURER + ", Device=" + Build.DEVICE;
			
			if(CATIApp.hasFrontFacingCamera()) {
				String strSummaryFrontOrient = "";
				// The list stores its value as a string, so it is parsed here. A stored 5 leaves
				// the summary empty. Any other value shows the automatic text for the orientation
				// the application reports; a report of 2, for example, gives the left text
				// followed by the device suffix.
				int setFrontCameraOrient = Integer.parseInt(mSharedPreferences.getString(frontCameraOrientationKey, getString(R.string.settings_cameraorientation_defaultvalue)));
				if(setFrontCameraOrient != 5) {
					int fCameraOrient = CATIApp.frontCameraOrientation();
					strSummaryFrontOrient = automaticStrings[fCameraOrient] + logString;
				}
				
				mFrontCameraOrientationPreference.setSummary(strSummaryFrontOrient);				

				String summaryFrontSideRotation = null;
				int setFrontCameraSideRotation = Integer.parseInt(mSharedPreferences.getString(frontCameraSideRotationKey, getString(R.string.settings_camerasiderotation_defaultvalue)));
				if(setFrontCameraSideRotation != 5) {
					// true maps to index 1 (the on text) and false to index 0 (the off text).
					int fCameraSideRotation = CATIApp.frontCameraSideRotation() ? 1 : 0;
					summaryFrontSideRotation = sideRotationAutomaticStrings[fCameraSideRotation];
				}
				mFrontCameraSideRotationPreference.setSummary(summaryFrontSideRotation);
			}
			
			// Same steps as the front camera, using the back camera keys and the application's
			// back-camera values.
			if(CATIApp.hasBackFacingCamera()) {
				String strSummaryBackOrient = "";
				int setBackCameraOrient = Integer.parseInt(mSharedPreferences.getString(backCameraOrientationKey, getString(R.string.settings_cameraorientation_defaultvalue)));
				if(setBackCameraOrient != 5) {
					int bCameraOrient = CATIApp.backCameraOrientation();
					strSummaryBackOrient = automaticStrings[bCameraOrient] + logString;
				}
				
				mBackCameraOrientationPreference.setSummary(strSummaryBackOrient);
				
				String summaryBackSideRotation = "";
				int setBackCameraSideRotation = Integer.parseInt(mSharedPreferences.getString(backCameraSideRotationKey, getString(R.string.settings_camerasiderotation_defaultvalue)));
				if(setBackCameraSideRotation != 5) {
					int bCameraSideRotation = CATIApp.backCameraSideRotation() ? 1 : 0;
					summaryBackSideRotation = sideRotationAutomaticStrings[bCameraSideRotation];
				}
				
				mBackCameraSideRotationPreference.setSummary(summaryBackSideRotation);
			}
		}
		
		// Runs whether or not a camera exists.
		copyWebProxyPrefs2Config(mSharedPreferences);
	}
	
	/**
	 * Builds a new WebProxyEntity from the stored values on every call. Defaults are: use OS
	 * settings true, script and server false, text fields empty.
	 */
	private void copyWebProxyPrefs2Config(SharedPreferences sharedPreferences) {
		WebProxyEntity mWebProxyEntity = new WebProxyEntity();
    	mWebProxyEntity.setUseSettingsFromOS(sharedPreferences.getBoolean(getString(R.string.settings_key_useOSWebProxySettings), true));
    	mWebProxyEntity.setUseAutoConfigScript(sharedPreferences.getBoolean(getString(R.string.settings_key_webproxy_setautoconfigscript), false));
    	mWebProxyEntity.setUseProxyServer(sharedPreferences.getBoolean(getString(R.string.settings_key_webproxy_useproxyserver), false));
    	mWebProxyEntity.setConfigScript(sharedPreferences.getString(getString(R.string.settings_key_webproxy_autoconfigscript), ""));
    	mWebProxyEntity.setAddress(sharedPreferences.getString(getString(R.string.settings_key_webProxyAddress), ""));
    	// The port stays a string here; no number is parsed.
    	mWebProxyEntity.setPort(sharedPreferences.getString(getString(R.string.settings_key_webProxyPort), ""));
    	mWebProxyEntity.setUsername(sharedPreferences.getString(getString(R.string.settings_key_webProxyUsername), ""));
    	mWebProxyEntity.setPassword(sharedPreferences.getString(getString(R.string.settings_key_webProxyPassword), ""));

    	PreferenceScreen webProxySettingsScreen = (PreferenceScreen) getPreferenceScreen().findPreference(getString(R.string.settings_key_webproxy_settings));
    	// Using OS settings disables the manual proxy sub-screen and replaces the entity with what
    	// setWebProxyOSSettings returns. Otherwise the manual values read above are kept.
    	if(mWebProxyEntity.getUseSettingsFromOS()) {
    		webProxySettingsScreen.setEnabled(false);
        	mWebProxyEntity = WebProxyEntity.setWebProxyOSSettings(this, mWebProxyEntity);
    	} else {
    		webProxySettingsScreen.setEnabled(true);
    	}

    	CATIApp.SetWebProxySettings(mWebProxyEntity);
	}

	/**
	 * Maps the checkbox (default true) to BACKGROUND_LIVE when checked and to BACKGROUND_TIME2KILL
	 * when not. It sends that value to the application and returns the checkbox state. Being
	 * static, it can be called with any Context and application instance.
	 */
	public static boolean setBackgroundTime(Context bContext, ApplicationCATI bApp) {
		boolean isBackgroundAction = PreferenceManager.getDefaultSharedPreferences(bContext).getBoolean(bContext.getString(
				R.string.settings_key_backgroundaction_checkbox), true);
		// This starting value is overwritten in both branches below.
		int iValue = BackgroundCheck.BACKGROUND_LIVE;
		if(isBackgroundAction) {
			iValue = BackgroundCheck.BACKGROUND_LIVE;
		} else {
			iValue = BackgroundCheck.BACKGROUND_TIME2KILL;
		}

		bApp.updateBackgroundCheck(AppMessageID.SVCMSG_SET_BACKGROUND_TIMEOUT, iValue);
		return isBackgroundAction;
	}

	/**
	 * Falls back to the settings_logging_default resource string when nothing is stored.
	 */
	public static void setLoggingString(Context bContext, ApplicationCATI bApp) {
		bApp.SetLogging(PreferenceManager.getDefaultSharedPreferences(bContext).getString(bContext.getString(R.string.settings_key_logging_string), bContext.getString(R.string.settings_logging_default)));
	}

	/**
	 * The preference defaults to true. The same value is both applied to the application and
	 * returned.
	 */
	public static boolean setMenuBarEnabled(Context bContext, ApplicationCATI bApp) {
		boolean isMenuBar = PreferenceManager.getDefaultSharedPreferences(bContext).getBoolean(
				bContext.getString(R.string.settings_key_classicmenus), true);
		bApp.EnableMenuBar(isMenuBar);
		return isMenuBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		clsUtil.DebugMessage(TAG, "onCreate started");
		CATIApp = (ApplicationCATI) getApplication();

		// Must come before every findPreference call below, since those look up entries this
		// resource creates.
		addPreferencesFromResource(R.xml.preferences);
		setContentView(R.layout.settings);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// hasExtra checks presence only, so even an extra set to false turns the prompt off.
		if(getIntent().hasExtra(ARG_NOLOGOUTPROMPT)) {
			doLogoutPrompt = false;
		}

		boolean isARGSECRET = getIntent().getBooleanExtra(ARG_SECRETSETTINGS, false);

		// The entries are removed from their categories, but their stored values stay.
		// copyPrefs2Config still applies the menu-bar and logging values through the static
		// helpers.
		if(!isARGSECRET) {	
			final CheckBoxPreference mClassicMenusPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_classicmenus));			
			final PreferenceCategory mCategory = (PreferenceCategory) getPreferenceScreen().findPreference(getString(R.string.settings_key_conference_category));
			mCategory.removePreference(mClassicMenusPreference);

			EditTextPreference mLoggingPreference = (EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_logging_string));
			final PreferenceCategory mCategoryLogging = (PreferenceCategory) getPreferenceScreen().findPreference(getString(R.string.settings_key_category_general));
			mCategoryLogging.removePreference(mLoggingPreference);
		}

		videoQualityKey = getString(R.string.settings_key_videoquality);
		mVideoQualityPreference = (ListPreference) getPreferenceScreen().findPreference(videoQualityKey);
		// Video quality stays only when the secret flag is set, the processor reports NEON, and
		// there is more than one core. Otherwise the entry is removed and the field set to null,
		// which copyPrefs2Config checks.
		if(!isARGSECRET || 
				!CATIApp.ProcessorHasNeon() ||
				CATIApp.GetNumProcessorCores() <= 1) {
			PreferenceCategory mVideoQualityCategory = (PreferenceCategory) getPreferenceScreen().findPreference(getString(R.string.settings_key_conference_category));
			mVideoQualityCategory.removePreference(mVideoQualityPreference);
			mVideoQualityPreference = null;
		}
		
		//don't allow any changes if no camera
		if(!CATIApp.hasBackFacingCamera() && !CATIApp.hasFrontFacingCamera()) {			
			// Besides unchecking the box, the application flag is cleared directly, so camera
			// auto-enable is off even before the first copy.
			final CheckBoxPreference mCameraOnJoinPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_enablecameraonjoin));
			mCameraOnJoinPreference.setEnabled(false);
			mCameraOnJoinPreference.setChecked(false);
			CATIApp.setCameraAutoEnabled(false);
		}
		// Mirrors the camera case for the microphone, which has no separate check in
		// copyPrefs2Config.
		if (!LmiDeviceManagerMic.hasMicrophone()) {
			final CheckBoxPreference mMicrophoneOnJoinPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_enablemicrophoneonjoin));
			mMicrophoneOnJoinPreference.setEnabled(false);
			mMicrophoneOnJoinPreference.setChecked(false);
			CATIApp.setMicrophoneAutoEnabled(false);
		}
		
		frontCameraOrientationKey = getString(R.string.settings_key_frontcameraorientation);		
		mFrontCameraOrientationPreference = (ListPreference) getPreferenceScreen().findPreference(frontCameraOrientationKey);
		
		frontCameraSideRotationKey = getString(R.string.settings_key_frontcamerasiderotation);
		mFrontCameraSideRotationPreference = (ListPreference) getPreferenceScreen().findPreference(frontCameraSideRotationKey);
		
		// Without a front camera the front entries stay visible but disabled. copyPrefs2Config
		// then skips their summaries.
		if(!CATIApp.hasFrontFacingCamera()) {
			mFrontCameraOrientationPreference.setEnabled(false);
			mFrontCameraSideRotationPreference.setEnabled(false);
		}
		
		backCameraOrientationKey = getString(R.string.settings_key_backcameraorientation);
		mBackCameraOrientationPreference = (ListPreference) getPreferenceScreen().findPreference(backCameraOrientationKey);
		
		backCameraSideRotationKey = getString(R.string.settings_key_backcamerasiderotation);
		mBackCameraSideRotationPreference = (ListPreference) getPreferenceScreen().findPreference(backCameraSideRotationKey);
		
		if(!CATIApp.hasBackFacingCamera()) {
			mBackCameraOrientationPreference.setEnabled(false);
			mBackCameraSideRotationPreference.setEnabled(false);
		}

		// The summary arrays start as empty placeholders and are filled here, before the first
		// copyPrefs2Config call at the end of onCreate.
		cameraOrientationDefault = getString(R.string.settings_cameraorientation_defaultvalue);
		forceStrings[0] = getString(R.string.settings_cameraorientation_force_up);
		forceStrings[1] = getString(R.string.settings_cameraorientation_force_down);
		forceStrings[2] = getString(R.string.settings_cameraorientation_force_left);
		forceStrings[3] = getString(R.string.settings_cameraorientation_force_right);
		
		automaticStrings[0] = getString(R.string.settings_cameraorientation_automatic_up);
		automaticStrings[1] = getString(R.string.settings_cameraorientation_automatic_down);
		automaticStrings[2] = getString(R.string.settings_cameraorientation_automatic_left);
		automaticStrings[3] = getString(R.string.settings_cameraorientation_automatic_right);

		sideRotationForceStrings[0] = getString(R.string.settings_camerasiderotation_force_off);
		sideRotationForceStrings[1] = getString(R.string.settings_camerasiderotation_force_on);
		
		sideRotationAutomaticStrings[0] = getString(R.string.settings_camerasiderotation_automatic_off);
		sideRotationAutomaticStrings[1] = getString(R.string.settings_camerasiderotation_automatic_on);
		
		((EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_webProxyAddress))).getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		((EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_webProxyUsername))).getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		((EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_webProxyPort))).getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		((EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.settings_key_webproxy_autoconfigscript))).getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		
		// Any key change triggers a full recopy. The changed key and the prefs parameter are not
		// used.
		listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				copyPrefs2Config();
			}
		};
		
		// Registered before the first copy, so later edits keep the application in step with the
		// store.
		prefs.registerOnSharedPreferenceChangeListener(listener);
		
		// The first sync, so that the application and the summaries reflect the stored values
		// before the user changes anything.
		copyPrefs2Config();		
		clsUtil.DebugMessage(TAG, "onCreate ended");
	}

	@Override
	protected void onPause() {
		super.onPause();
		clsUtil.DebugMessage(TAG, "onPause Begin");
		// CATIApp is set in onCreate, and copyPrefs2Config dereferences it throughout.
		if(CATIApp != null) {
			copyPrefs2Config();
		}
		
		clsUtil.DebugMessage(TAG, "onPause End");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate on the same prefs instance.
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}
}

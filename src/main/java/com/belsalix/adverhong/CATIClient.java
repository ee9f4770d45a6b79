/*
 * Launcher activity that takes the app from start to a login screen and, on exit, to process
 * shutdown. In the ad path it first shows CATIAdver, and its close message reruns Init_Activity,
 * which restores saved flags and boots the shared ApplicationCATI object. It then picks normal
 * login, guest link or an open conference from the intent action, shows the EULA and starts login
 * once the app reports RUNNING. Progress comes back as messages on ClientMessage_handler, which
 * chains portal login, engine login and the portal screen with delayed steps on runHandle. The
 * TokTok path feeds GMPAuth credentials through TokHandler into clsGlobal.AppConfig before the
 * same init runs, and stopApplication(true) leads through onDestroy to destroyImpl, which kills
 * the process.
 */
package com.belsalix.adverhong;

import static com.belsalix.global.clsGlobal.getDeviceInformation;
import static com.belsalix.library.clsUtil.DebugError;
import static com.belsalix.library.clsUtil.DebugInfo;
import static com.belsalix.library.clsUtil.DebugMessage;
import static com.belsalix.library.clsUtil.isDebugMode;
import static com.belsalix.library.clsUtil.isDebuggable;
import static com.belsalix.library.clsUtil.removeFiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.dialog.dialogEULA;
import com.belsalix.dialog.dialogProgressCustom;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.global.clsGlobal.GuestLinkInformation;
import com.belsalix.soaplib.clsHttp4Guest.Arguments4GuestResult;
import com.belsalix.soaplib.clsHttp4Guest.Arguments4Return;
import com.belsalix.vidyo.ActivityFactoryImpl;
import com.belsalix.vidyo.enumVar;
import com.belsalix.vidyo.enumVar.AppStates;

import java.util.HashMap;

import lorbedor.cati.gmp.GMPAuth;
import lorbedor.cati.gmp.GMPConst;
import lorbedor.cati.gmp.OnReceivedCompleted;

/**
 * Implements dialogEULA.OnEulaAgreedTo so the EULA dialog shown from Init_Activity can report back
 * through onEulaAgreedTo or onEulaDeclined.
 */
public class CATIClient extends Activity implements dialogEULA.OnEulaAgreedTo {
	/**
	 * Static reference to the application object; most methods reassign it from getApplication()
	 * before use, and handlers and the GMPAuth callback dereference it directly.
	 */
	public static ApplicationCATI CATIApp;

	private static String TAG = "CATIClient";
	/**
	 * Bundle keys written in onSaveInstanceState and read back in Init_Activity when the activity
	 * is recreated.
	 */
	final String STATE_DIALOGMESSAGE = "DialogMsg";
	final String STATE_SERVICEALREADYRUNNING = "ServiceRunning";
	final String STATE_SERVICECLIENT = "ServiceClient";
	final String STATE_STARTGUESTLOGIN = "GuestLogin";
	final String STATE_STARTNORMALLOGIN = "NormalLogin";

	/**
	 * Set on the first destroyImpl call so the teardown runs once even if it is reached again.
	 */
	private boolean destroyProcessed = false;
	/**
	 * Text for the DIALOGID_EXIT dialog; a non-null value restored from the bundle makes
	 * Init_Activity skip the whole startup block.
	 */
	private String dialogMessage = null;
	/**
	 * Gates startLogin: the APPLICATION_STATE handler and Init_Activity start login only after
	 * this is true.
	 */
	protected boolean isAgreedEULA = false;
	/**
	 * Id of the dialog on screen, -1 for none; static, so it is shared by every instance of this
	 * activity.
	 */
	protected static int currentDialog = -1;
	private boolean gracefulFinish = false;
	/**
	 * Read by destroyImpl to choose between killing the process and just unbinding the service
	 * client.
	 */
	private boolean killTheApplication = false; // Need to destroy application not just
												// activity
	public boolean isLogoutUserSelected = false;

	// User Information
	public static TokTokInformation TokTokInfo = new TokTokInformation();
	/**
	 * Only touched by TokTok_Progress, which does nothing while this is null.
	 */
	private ProgressBar TokProgressBar;
	/**
	 * Both maps are created in TokTok_Init and emptied in TokTok_Reset.
	 */
	private HashMap<String, String> authMap;
	/**
	 * Callback handed to GMPAuth; built in TokTok_Init and reused by TokTok_Start when it has to
	 * create a new GMPAuth.
	 */
	private OnReceivedCompleted onCompleted;
	private HashMap<String, String> responseMap;

	/*
	 * SK Ting For SKTok
	 */
	public static class TokTokInformation {
		public String privateUrl;
		public String privateEmail;
		public String privatePwd;

		/**
		 * Empty strings rather than null, so isValidate returns false instead of throwing for a
		 * default instance.
		 */
		public TokTokInformation() {
			privateUrl = "";
			privateEmail = "";
			privatePwd = "";
		}

		public TokTokInformation(String pURL, String pEmail, String pPwd) {
			privateUrl = pURL;
			privateEmail = pEmail;
			privatePwd = pPwd;
		}

		/**
		 * True only when all three fields have at least one character; for example ("u", "e", "")
		 * fails on the password check and returns false.
		 */
		public boolean isValidate() {
			boolean returnValue = true;
			if (privateUrl.length() <= 0) {
				returnValue = false;
			}
			if (privateEmail.length() <= 0) {
				returnValue = false;
			}
			if (privatePwd.length() <= 0) {
				returnValue = false;
			}
			return returnValue;
		} // Function

		/**
		 * Used in DebugInfo lines such as the one in Start_ActivityByTok.
		 */
		@Override
		public String toString() {
			// The password is masked, this text ends up in the log
			return "톡톡인증 : [" + privateUrl + "], [" + privateEmail + "], [****]";
		}
	}

	/**
	 * Credentials of the current TokTok sign-in; Start_ActivityByTok fills it and startLogin reads
	 * it for the SKTOK portal login.
	 */
	public static TokTokInformation SKTok = new TokTokInformation();

	public interface TokTokCallback {
		void registerTokTok(boolean isSuccess, TokTokInformation suTokTokInfo);
	}

	/*
	 * SK Ting For SKTok
	 */
	final Handler TokHandler = new Handler() {
		// Receives the messages queued by sendTokHandler, so GMPAuth results are handled on this
		// handler's looper rather than inside the callback.
		@Override
		public void handleMessage(Message bMsg) {
			DebugInfo(TAG, "TokHandler.handleMessage() [" + bMsg.what + "] : "
					+ bMsg.toString());

			switch (bMsg.what) {
			// Acts only when obj carries a TokTokInformation; a message with a null obj, as
			// TokTok_Start sends, is ignored here.
			case AppMessageID.CATI_SKTokAuthentification: // TokTok authentication succeeded
				TokTokInformation TokInfo = (TokTokInformation) bMsg.obj;
				if (TokInfo != null) {
					// Clears the ad handler before the credentials are applied and Init_Activity
					// runs.
					CATIApp.setAdverMessageHandler(null);
					runOnUiThread(new Runnable() {
						public void run() {
							Start_ActivityByTok(TokInfo);
						}
					});
				}
				break;
			case AppMessageID.CATI_SKTokAuthentificationError: // TokTok authentication failed
				// Both error cases open dialogs built in onCreateDialog that offer a retry through
				// Init_ActivityByTok.
				showDialog(AppMessageID.CATI_SKTokAuthentificationError);
				break;
			case AppMessageID.CATI_SKTokGeneralError: // TokTok authentication error
				showDialog(AppMessageID.CATI_SKTokGeneralError);
				break;
			}
		}
	};

	/**
	 * Registered by Show_WebView; when the web view reports it closed, the activity runs its
	 * normal initialization.
	 */
	final Handler webviewMessage_handler = new Handler() {
		@Override
		public void handleMessage(Message bMsg) {
			DebugInfo(TAG, "webviewMessage_handler.handleMessage() [" + bMsg.what + "] : "
					+ bMsg.toString());

			switch (bMsg.what) {
			case AppMessageID.CATI_AdverClose: // web view closed
				CATIApp.setAdverMessageHandler(null);
				runOnUiThread(new Runnable() {
					public void run() {
						Init_Activity();
					}
				});
				break;
			}
		}
	};

	/**
	 * Registered by Show_Adver; on CATI_AdverClose it unregisters itself and runs Init_Activity,
	 * so the startup flow only begins once the ad screen is gone.
	 */
	final Handler adverMessage_handler = new Handler() {
		@Override
		public void handleMessage(Message bMsg) {
			DebugInfo(TAG, "adver_handler.handleMessage() [" + bMsg.what + "] : "
					+ bMsg.toString());

			switch (bMsg.what) {
			case AppMessageID.CATI_AdverClose: // adver screen closed
				CATIApp.setAdverMessageHandler(null);
				runOnUiThread(new Runnable() {
					public void run() {
						Init_Activity();
					}
				});
				break;
			}
		}
	};

	/**
	 * Separate handler that holds the delayed login steps, so CATISOAP_RequestCancel can drop all
	 * of them with removeCallbacksAndMessages(null) without touching the message handlers.
	 */
	Handler runHandle = new Handler();

	/**
	 * Main message sink, registered both as a wide handler under TAG and as the application's
	 * handler; its cases chain initialization, login and shutdown.
	 */
	final Handler ClientMessage_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DebugInfo(TAG, "message_handler.ClientMessage_handler() [" + msg.what + "] : "
					+ msg.toString());

			// ---------------------------------------------------
			// Application Specific Handler Message
			// ---------------------------------------------------
			switch (msg.what) {
			case 1: // ApplicationCATI.messageBox
				// Shows the string stored under the "text" key of the message's bundle.
				Toast.makeText(CATIClient.this, msg.getData().getString("text"), Toast.LENGTH_LONG).show();
				break;

			case AppMessageID.APPLICATION_STATE: // application state changed
				// obj must be an AppStates value; INITIALIZING shows the progress dialog only
				// after EULA agreement, INIT_FAILED swaps in the error dialog, RUNNING clears the
				// dialog and starts login once the EULA is accepted.
				if ((enumVar.AppStates) msg.obj == enumVar.AppStates.INITIALIZING) {
					if (isAgreedEULA) {
						displayDialog(AppMessageID.DIALOGID_INITIALIZING);
					}
				} else if ((enumVar.AppStates) msg.obj == enumVar.AppStates.INIT_FAILED) {
					removeCurrentDialog();
					handleApplicationFailed();
				} else if ((enumVar.AppStates) msg.obj == enumVar.AppStates.RUNNING) {
					removeCurrentDialog();

					if (isAgreedEULA) {
						// Together with Init_Activity and onEulaAgreedTo, this makes login start
						// whichever of EULA agreement or RUNNING comes last.
						startLogin();
					}
				}
				break;

			case AppMessageID.KILL_APPLICATION: // stop application
				DebugMessage(
						TAG,
						"Receive from Handler to destroy all activity and dialog for killing application");
				// Full shutdown: stopApplication(true) flags the process for killing and finishes
				// the activity.
				stopApplication(true);
				break;

			case AppMessageID.CATI_LOGINNORMALBACK:
				// Reopens Act_Login through Display_NormalLogin.
				Display_NormalLogin();
				break;

			case AppMessageID.CATISOAP_RequestError:
				if (clsGlobal.runMode == clsGlobal.enumRunMode.SKTOK) // TokTok sign-in only; a refused request is shown by its own screen
					showDialog(AppMessageID.CATI_SKTokAuthentificationError);
				break;

			// --- Guest Login ---------------
			case AppMessageID.CATI_ProgressDialogDirectCall:
				showDialog(AppMessageID.CATI_ProgressDialogDirectCall);
				break;

			case AppMessageID.CATI_ProgressDialogIncomingCall:
				showDialog(AppMessageID.CATI_ProgressDialogIncomingCall);
				break;

			case AppMessageID.CATISOAP_RequestCancel: // login cancelled: no engine login or home screen after it
				// Passing null removes every pending runnable and message on runHandle, so no
				// queued login step runs after the cancel.
				runHandle.removeCallbacksAndMessages(null);
				break;

			case AppMessageID.CATISOAP_LoginSuccess: // portal login succeeded: engine login next
				// Waits 1000 ms, then logs in with the server address and credentials held in
				// clsGlobal.AppConfig, which Start_ActivityByTok fills on the TokTok path.
				runHandle.postDelayed(new Runnable() {
					@Override
					public void run() {
						CATIApp.Vidyo_Login(clsGlobal.AppConfig.ServerAddress, // ServerAddress
								clsGlobal.AppConfig.Username, // UserName
								clsGlobal.AppConfig.Password); // EPID
					}
				}, 1000);
				break;

			// --- Guest Login ---------------
			case AppMessageID.CATISOAP_LoginSuccessAsGuest: // guest link login completed
				// obj must be an Arguments4GuestResult; it is captured as final so the delayed
				// runnable can read it.
				final Arguments4GuestResult result = (Arguments4GuestResult) msg.obj;
				runHandle.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// Username is set first because the later CATISOAP_GetEIDAsGuest step
							// joins the conference with clsGlobal.AppConfig.Username.
							clsGlobal.AppConfig.Username = result.guestID;
							CATIApp.Vidyo_LoginAsGuest(result);
							String EID = CATIApp.Vidyo_LinkEndPoint(CATIApp.isHttps,
									result.portal);
							// An empty endpoint id skips the guest link call; any exception in
							// these steps is only logged.
							if (EID.length() > 0) {
								CATIApp.GuestAPI_linkEndpointToGuest(result.guestID, EID,
										result.roomPIN);
							}

						} catch (Exception Ex) {
							DebugError(TAG, "CATISOAP_LoginSuccessAsGuest : "
									+ Ex.toString());
						}
					}
				}, 1000);
				break;

			// --- Guest Login ---------------
			case AppMessageID.CATISOAP_GetEIDAsGuest: // guest endpoint linked
				final Arguments4Return arguments4Return = (Arguments4Return) msg.obj;
				// Waits 3000 ms, then joins with the room PIN from the message and the guest id
				// stored earlier as Username.
				runHandle.postDelayed(new Runnable() {
					@Override
					public void run() {
						CATIApp.GuestAPI_JoinConferenceAsGuest(
								clsGlobal.AppConfig.ServerAddress,
								clsGlobal.AppConfig.Username, arguments4Return.roomPIN);
					}
				}, 3000);
				break;

			case AppMessageID.CATI_DialogLoginSuccess: // engine login succeeded: on to the portal screens
				// After 1000 ms the portal screen opens and other screens are told to close, but
				// only when no guest link is active.
				runHandle.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (ApplicationCATI.guestLinkActive == false) {
							Intent intentPortal = new Intent(CATIClient.this,
									UIPortalMain.class);
							startActivity(intentPortal);
							CATIApp.WideMessageHandler_Send(AppMessageID.CATI_LoginActivityClose, null);
						}
					}
				}, 1000);
				break;

			// --------- Others ---------------------------------
			case 3: // start call
				// Starts a conference with this activity as context and no further data.
				CATIApp.StartConference(CATIClient.this, null);
				break;
			}
		}
	};

	/**
	 * When true, createServiceClient, isServiceRunning, startServiceClient, stopServiceClient and
	 * unbindServiceClient all do nothing; onCreate sets it from runMode.
	 */
	boolean isNotUsingServericeRun = true;

	/**
	 * Whether the service was running before this start; handleApplicationFailed stops the service
	 * only when this is false.
	 */
	private boolean serviceAlreadyRunning = false;
	clsServiceClient serviceClient = null;
	/**
	 * One-shot start flags: Init_Activity sets them from the intent or the bundle and startLogin
	 * clears the one it acts on.
	 */
	private boolean startGuestLogin = false;
	private boolean startNormalLogin = false;
	private boolean startingLogin = false;
	/**
	 * Saved state handed to onCreate; non-null means the activity is being recreated and
	 * Init_Activity restores flags from it.
	 */
	private Bundle AcitivityBundle = null;
	private String url = "";

	private GMPAuth gmpAuth = null;
	String appID4SKTok = "";

	/**
	 * Runs once per activity instance; in the ad mode without a link, the real startup waits until
	 * the ad screen closes.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// permitAll lifts every StrictMode thread check for the UI thread, so blocking disk or
		// network calls made there are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// --- Save Log Enable ---------------------------------------------
		isDebugMode = isDebuggable(this);
		DebugMessage(TAG, "onCreate Begin");

		try {
			getDeviceInformation(this);

			// ## Application Runs at the Moment
			clsGlobal.runMode = clsGlobal.enumRunMode.CATIADVER;

			// Must come before setContentView, which Init_Activity calls later.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Kept in a field because Init_Activity may run much later, from the ad close handler.
			AcitivityBundle = icicle;
			CATIApp = (ApplicationCATI) getApplication();
			ApplicationCATI.setFromPreferences(this, CATIApp);
			CATIApp.WideMessageHandler_Add(TAG, ClientMessage_handler);

			// A data URI on the launch intent decides, in CATIADVER mode, whether the ad screen is
			// skipped.
			Uri actLink = getIntent().getData();
			GuestLinkInformation myGuestLink = new GuestLinkInformation();
			if (actLink != null) {
				myGuestLink = new GuestLinkInformation(getIntent().getData());
			}

			// -------------------------------------------
			// Set View
			// -------------------------------------------
			switch (clsGlobal.runMode) {
			// TokTok mode authenticates through GMPAuth first; Init_Activity runs only after
			// TokHandler receives credentials.
			case SKTOK:
				isNotUsingServericeRun = false;
				Init_ActivityByTok();
				break;
			// No service is used in this mode; a link goes straight to initialization, otherwise
			// the ad screen is shown first.
			case CATIADVER:
				isNotUsingServericeRun = true;
				if (actLink != null) {
					Init_Activity();
				} else {
					Show_Adver();
				}
				break;
			default:
				isNotUsingServericeRun = false;
				Init_Activity();
			}
		} catch (Exception Ex) {
			DebugError(TAG, "onCreate() : " + Ex.toString());
		}
		DebugMessage(TAG, "onCreate End");
	}

	public void Show_Adver() {
		try {
			// The handler is registered before the ad activity starts, so its close message
			// reaches adverMessage_handler.
			CATIApp.setAdverMessageHandler(adverMessage_handler);
			Intent intentAdver = new Intent(this, CATIAdver.class);
			intentAdver.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			Uri contentURL = getIntent().getData();
			// The launch intent's data is passed through to the ad screen.
			intentAdver.setData(contentURL);

			// Request code 11 is shared with normal login; onActivityResult acts on it only for
			// ACTIVITYRESULT_KILLAPPLICATION.
			startActivityForResult(intentAdver, 11);
		} catch (Exception Ex) {
			DebugError(TAG, "Show_Adver() : " + Ex.toString());
		}
	}

	public void Show_WebView(String serviceName) {
		try {
			// Get ServiceCode Information

			if (CATIApp.Get_CCserviceInfo(serviceName, this)) {
				DebugMessage(TAG, "Get CompanyInfo : "
						+ clsGlobal.companyEntity.toString());

				CATIApp.setAdverMessageHandler(webviewMessage_handler);
				Intent intentAdver = new Intent(this, CATIWebView.class);
				intentAdver.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				Uri contentURL = getIntent().getData();
				intentAdver.setData(contentURL);

				startActivityForResult(intentAdver, 11);
			} else {
				DebugMessage(TAG, "No CompanyInfo!!");
			}

		} catch (Exception Ex) {
			DebugError(TAG, "Show_WebView() : " + Ex.toString());
		}
	}

	/**
	 * Also called from the retry buttons of the TokTok error dialogs.
	 */
	public void Init_ActivityByTok() {
		try {
			TokTok_Init();
			TokTok_Start();
		} catch (Exception Ex) {
			DebugError(TAG, "Init_ActivityByTok() : " + Ex.toString());
		}
	}

	/**
	 * The credentials are copied into SKTok and clsGlobal.AppConfig before Init_Activity, because
	 * startLogin and the delayed login steps read them from there; a null argument opens the
	 * authentication error dialog instead.
	 */
	public void Start_ActivityByTok(TokTokInformation SKTok) {
		if (SKTok != null) {
			DebugInfo(TAG, "Start_ActivityByTok() Start : " + SKTok.toString());

			this.SKTok = SKTok;
			clsGlobal.AppConfig.Username = SKTok.privateEmail;
			clsGlobal.AppConfig.ServerAddress = SKTok.privateUrl;
			clsGlobal.AppConfig.Password = SKTok.privatePwd;
			Init_Activity();
		} else {
			DebugInfo(TAG, "Start_AcitivityByTok() : Authentification Error SKTokInfo = null");
			showDialog(AppMessageID.CATI_SKTokAuthentificationError);
		}

		DebugInfo(TAG, "Start_ActivityByTok() End");
	}

	/**
	 * Runs the main startup after the ad, web view or TokTok step and can run more than once, so
	 * it resets startingLogin and re-registers handlers each time.
	 */
	public void Init_Activity() {
		try {
			removeFiles(getCacheDir().toString() + "/", ".log");
			removeFiles(getFilesDir().toString() + "/");

			// Reset so each pass starts without a login marked as in progress.
			startingLogin = false;

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Replaces whatever layout was shown before with the splash screen.
			setContentView(R.layout.logo_splash);

			switch (clsGlobal.runMode) {
			case SKTOK:
				ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
				imgLogo.setImageResource(R.drawable.natebiz_logo);
				imgLogo.refreshDrawableState();

				break;
			default:
			}

			// "NV" stays if the package lookup fails; otherwise, with about_version "Ver" and
			// versionName "2.0", the label reads "Ver 2.0".
			String version = "NV";
			try {
				
				Object[] aryVersion = new Object[] { getString(R.string.about_version),
						getPackageManager().getPackageInfo(
								getApplicationInfo().packageName, 0).versionName };
				version = String.format("%s %s", aryVersion);
				((TextView) findViewById(R.id.version_view)).setText(version);

				DebugInfo(TAG,
						"OnCreate() : Found Package Information : " + version);
			} catch (PackageManager.NameNotFoundException e) { 
				DebugError(TAG, "OnCreate() : Not Found Package Inforamtion.");
			}

			if (CATIApp == null) {
				DebugError(TAG,
						"OnCreate() : Application not found.  Shutdown application!");
				finish();
			} else {
				CATIApp.WideMessageHandler_Add(TAG, ClientMessage_handler);
				CATIApp.setHandler(ClientMessage_handler);

				// Recreated activity: the dialog text and start flags come from the bundle saved
				// in onSaveInstanceState.
				if (AcitivityBundle != null) {
					// Using Stored State Information
					DebugMessage(TAG, "savedInstanceState != null");
					setDialogMessage(AcitivityBundle.getString(STATE_DIALOGMESSAGE));
					serviceAlreadyRunning = AcitivityBundle
							.getBoolean(STATE_SERVICEALREADYRUNNING);
					startNormalLogin = AcitivityBundle.getBoolean(STATE_STARTNORMALLOGIN);
					startGuestLogin = AcitivityBundle.getBoolean(STATE_STARTGUESTLOGIN);

				} else {
					// Fresh start: all flags are cleared and the intent action below decides the
					// login type.
					serviceAlreadyRunning = false;
					startNormalLogin = false;
					startGuestLogin = false;
				}
			}

			// ----------------------------------------------------
			// Recovery from Crash, Dialog might be overwritten
			// ----------------------------------------------------
			if (getDialogMessage() == null) {
				// -------------------------------------------------------
				// Not Recovering from Crash, Normal Start, start service
				// -------------------------------------------------------

				createServiceClient();

				// Captured before startServiceClient runs, so it reflects a service left from an
				// earlier start.
				serviceAlreadyRunning = isServiceRunning();

				// A failed earlier start is reset to UNKNOWN with no context, so the next check
				// runs initialization again.
				if (CATIApp.getAppState() == AppStates.INIT_FAILED) {
					CATIApp.setContext(null);
					CATIApp.setAppState(AppStates.UNKNOWN);
				}

				CATIApp.WideMessageHandler_Add(TAG, ClientMessage_handler);
				// Only UNKNOWN starts initialization; INITIALIZING or RUNNING apps are reused as
				// they are.
				if (CATIApp.getAppState() == AppStates.UNKNOWN) {
					initApplicationObject(); // Boot application getAppState를 해서 초기화
												// 문제가 없는 경우에는 Login 화면 출력
				}

				// --- Looking for Action Information ------
				String incomingAction = getIntent().getAction();
				// A null action skips the login setup and finishes at the final else.
				if (incomingAction != null) {
					if (incomingAction.equals(Intent.ACTION_MAIN)) {
						DebugMessage(TAG, "Action = MAIN");

						// A guest link is already in progress: an open call brings Conference to
						// the front, otherwise the guest login screen is reopened, and in both
						// cases this activity finishes.
						if (ApplicationCATI.guestLinkActive) {
							// -------------------------------------------
							// Already processing a guest link
							// -------------------------------------------
							if (CATIApp.CallInProgress()) {
								DebugMessage(TAG, "Guest Link Conference in session!");
								Intent guestConference = new Intent(this, Conference.class);
								guestConference.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(guestConference);

								gracefulFinish = true;
								finish();
							} else {
								DebugMessage(TAG, "Guest Link Login needs to be stopped!");

								// ---- Start a external Login activity ------------------
								Intent guestIntent = new Intent(this, Act_Login4Guest.class);
								guestIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivityForResult(guestIntent, 12);

								gracefulFinish = true;
								finish();
							}
						} else {
							// -------------------------------------------
							// Not processing a guest link, check the
							// normalActive
							// -------------------------------------------
							if ((ApplicationCATI.normalActive == false)
									&& (AcitivityBundle == null)) { // First time
								// First normal launch; both log branches lead to the same flags.
								// When normalActive is already true and there is no bundle,
								// neither this branch nor the next runs and the flags stay false.
								if (serviceAlreadyRunning) { // No Need to Start App
									DebugMessage(TAG,
											"Service is already running, will NOT start it");
								} else {
									DebugMessage(TAG,
											"Service is NOT running, will start it");
								}
								startNormalLogin = true; // Login after Service Ready
								startGuestLogin = false;
								startingLogin = true;
								// Marks the normal flow active so a later MAIN launch takes the
								// branch that brings the login screen to the front.
								ApplicationCATI.normalActive = true;
								ApplicationCATI.guestLinkActive = false;
							} else if ((ApplicationCATI.normalActive == false)
									|| (AcitivityBundle != null)) {
								// ---- Start a external Login activity ------------------
								DebugMessage(
										TAG,
										"Starting the Normal login again, it is already running so bring it to the front! and finish");
								// Reached when normalActive is false with a bundle, or true with a
								// bundle; the login screen is shown again and this activity
								// finishes.
								Display_NormalLogin();
								gracefulFinish = true;
								finish();
							}
						}
					} else if (incomingAction.equals(Intent.ACTION_VIEW)) {
						// VIEW carries a guest link: with a guest link active and a call running,
						// Conference opens with the ongoing-call message; with one active and no
						// call, nothing is done; otherwise guest login is flagged.
						DebugMessage(TAG, "Action = VIEW");
						if (ApplicationCATI.guestLinkActive) {
							DebugMessage(TAG, "already processing a guest link");
							// -------------------------------------------
							// Already processing a guest link
							// -------------------------------------------
							if (CATIApp.CallInProgress()) {
								DebugMessage(TAG, "Guest Link Conference in session!");

								Intent intentConference = new Intent(this, Conference.class);
								intentConference.putExtra(
										Conference.INTENT_MESSAGE,
										getResources().getString(
												R.string.APP_STRINGS_LAL_CALL_ONGOING));
								startActivity(intentConference);

								gracefulFinish = true;
								finish();
							}
						} else {
							// -------------------------------------------
							// Not processing a guest link, check the
							// normalActive
							// -------------------------------------------
							startNormalLogin = false;
							// Consumed by startLogin, which passes getIntent() and its link data
							// to Display_GuestLogin.
							startGuestLogin = true; // Login after Service Ready
							startingLogin = true;
							ApplicationCATI.normalActive = false;
							ApplicationCATI.guestLinkActive = true;
						}
					} else {
						finish();
					}

					// Binds only when the service is used and BackgroundUsed is set; the client is
					// created on first use.
					startServiceClient();

					// -------------------------------------------
					// Finish EULA agreement
					// -------------------------------------------

					isAgreedEULA = dialogEULA.show(this);

					// -------------------------------------------
					// Start Login
					// -------------------------------------------

					if (isAgreedEULA
							&& (CATIApp.getAppState() == AppStates.RUNNING)) {
						// Login starts here only when the app is already RUNNING; while
						// INITIALIZING the APPLICATION_STATE message starts it instead.
						startLogin();
					}

					// -------------------------------------------
					// Error, App State is odd, so exit
					// -------------------------------------------

					if ((CATIApp.getAppState() != AppStates.INITIALIZING)
							&& (CATIApp.getAppState() != AppStates.RUNNING)) {
						// After the boot step the app must be INITIALIZING or RUNNING; UNKNOWN or
						// INIT_FAILED here ends the activity.
						DebugError(TAG, "Application in strange state, finishing!");
						finish();
					}
				} else {
					finish();
				}
			}
		} catch (Exception Ex) {
			DebugError(TAG, "Init_Activity() : " + Ex.toString());
		}
	}

	/**
	 * Returns true only when a client already existed; the first call creates one and returns
	 * false. stopServiceClient relies on this: with no client, it creates one, gets false and
	 * skips doStopService.
	 */
	private boolean createServiceClient() {
		if (isNotUsingServericeRun) {
			return false;
		}

		if (serviceClient == null) {
			serviceClient = new clsServiceClient(this, CATIClientService.class,
					CATIClientService.SERVICE_NAME);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Drops the reference only; callers unbind or stop the service before calling this.
	 */
	private void deleteServiceClient() {
		serviceClient = null;
	}

	/**
	 * With killTheApplication set, it clears the active flags, stops a running service, waits and
	 * kills the process; otherwise it only unbinds so the service keeps running.
	 */
	private void destroyImpl() {
		if (destroyProcessed) {
			return; // Make sure destroy is only done once
		} else {
			DebugMessage(TAG, "destroyActivity Begin");
			destroyProcessed = true;
		}

		dialogEULA.destroy();
		// Dialogs are removed before teardown so none is left attached to a destroyed activity.
		removeCurrentDialog();

		if (killTheApplication) {
			// ---------------------------------------------------------
			// Going to Kill application
			// ---------------------------------------------------------
			DebugMessage(TAG, "destroyImpl: killTheApplication is true!");
			CATIApp = (ApplicationCATI) getApplication();
			CATIApp.WideMessageHandler_Add(TAG, ClientMessage_handler);

			if (CATIApp == null) {
				DebugMessage(TAG, "destroyImpl: app == NULL!");
				return;
			}

			ApplicationCATI.normalActive = false;
			ApplicationCATI.guestLinkActive = false;

			if (isServiceRunning()) {
				DebugMessage(TAG, "Service was running will stop it now");
				// Only call if another service is running
				stopServiceClient();
				try {
					DebugMessage(TAG, "Waiting for service to stop, before shutting downt!");
					// Gives the service 100 ms to stop before the process is killed.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			deleteServiceClient();

			// ---------------------------------------------------------
			// Kill Application
			// ---------------------------------------------------------
			DebugMessage(TAG, "destroyImpl: Going to kill the process now!");
			// Ends the whole process, so static state such as CATIApp and the active flags is
			// lost.
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			// ---------------------------------------------------------
			// Just exit activity, still processing, keep service running
			// ---------------------------------------------------------
			unbindServiceClient();
		}

		DebugMessage(TAG, "destroyActivity End");
	}

	/**
	 * Toggles: a different id becomes current and is shown, while asking again for the id already
	 * on screen removes it. With currentDialog at DIALOGID_INITIALIZING,
	 * displayDialog(DIALOGID_INITIALIZING) hides it and sets currentDialog to -1.
	 */
	private void displayDialog(int requestDialog) {
		DebugMessage(TAG, "displayDialog Begin");

		// Check if current dialog is correct, if not, set to the requestDialog
		if (currentDialog != requestDialog) {
			currentDialog = requestDialog;
			showDialog(requestDialog);
		} else if (currentDialog != -1) {
			// Remove the currently displayed dialog
			removeCurrentDialog();
		}

		DebugMessage(TAG, "displayDialog End");
	}

	/**
	 * Only a non-UNKNOWN app state opens the guest login; UNKNOWN just logs whether the user is
	 * logged in to the portal.
	 */
	private void Display_GuestLogin(Intent incomingIntent) {
		// Get Application State if "UNKNOWN" there was a problem!!
		CATIApp = (ApplicationCATI) getApplication();

		if (CATIApp != null) {
			enumVar.AppStates bAppStates = CATIApp.getAppState();

			// ---------------------------------------------------
			// Make sure the Application is in a useable state
			// ---------------------------------------------------
			if (bAppStates == enumVar.AppStates.UNKNOWN) {
				DebugMessage(TAG, "ApplicationState = UNKNOWN");

				if (CATIApp.checkLoginStatus()) {
					DebugMessage(TAG, "User is logged in to " + CATIApp.getPortalName());
				} else {
					DebugMessage(TAG, "User is NOT logged in");
				}
			} else {
				if (incomingIntent != null) {
					// ---------------------------------------------------
					// Make sure external VIEW link is provided
					// ---------------------------------------------------
					if (incomingIntent.getData() != null) {
						// ---- Start a external Login activity ------------------
						Intent guestIntent = new Intent(this, Act_Login4Guest.class);
						// The guest login screen gets the link data and request code 12, and is
						// kept out of the recent apps list.
						guestIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						guestIntent.setData(incomingIntent.getData());
						startActivityForResult(guestIntent, 12);

						// Marks the guest flow active so later MAIN or VIEW launches take the
						// guest branches in Init_Activity.
						ApplicationCATI.guestLinkActive = true;
						gracefulFinish = true;
					} else {
						// ---- Error - No Data correct Data is Sent ------------------
						DebugError(TAG,
								"handleActionView - externalLinkIntent creation failed!!");
						// A VIEW intent without data has no link to act on, so the activity
						// finishes.
						finish();
					}
				} else {
					// ---- Error - No Data correct Data is Sent ------------------
					DebugError(TAG,
							"handleActionView - incomingIntent or it's data payload is null!!");
				}
			}

			// These two checks only write log lines.
			if (bAppStates == enumVar.AppStates.INITIALIZING) {
				DebugMessage(TAG, "ApplicationState = INITIALIZING");
			}

			if (bAppStates == enumVar.AppStates.RUNNING) {
				DebugMessage(TAG, "ApplicationState = UNKNOWN");
			}
		} else {
			// ---- Error - App should never be NULL ------------------
			DebugError(TAG, "handleActionView - getApplication returned null!!");
		}
	}

	/**
	 * Marks the normal flow active and opens Act_Login with request code 11; in SKTOK mode the
	 * "SKTock" extra is set to true.
	 */
	private void Display_NormalLogin() {
		try {
			CATIApp = (ApplicationCATI) getApplication();
			if (CATIApp != null) {
				CATIApp.setHandler(ClientMessage_handler);
				ApplicationCATI.normalActive = true;
				Intent intentLogin = new Intent(this, Act_Login.class);

				if (clsGlobal.runMode == clsGlobal.enumRunMode.SKTOK) {
					intentLogin.putExtra("SKTock", true);
				}
				startActivityForResult(intentLogin, 11);
			}
		} catch (Exception Ex) {
			DebugError(TAG, "handleNormalLogin() : " + Ex.toString());
		}
	}

	/**
	 * Shows the initializing dialog and starts the application initialization.
	 */
	private void initApplicationObject() {
		DebugMessage(TAG, "initApplicationObject Begin");

		try {
			// The progress dialog is shown before the application starts initializing;
			// onCreateDialog records it as currentDialog.
			showDialog(AppMessageID.DIALOGID_INITIALIZING);
			CATIApp = (ApplicationCATI) getApplication();
			// The handler is set before initialization so its APPLICATION_STATE messages reach
			// this activity.
			CATIApp.setHandler(ClientMessage_handler);

			// Only the first activity to find no context installs itself, the callbacks and the
			// Conference class, and initialization starts only from UNKNOWN.
			if ((CATIApp != null) && (CATIApp.getContext() == null)) {
				DebugMessage(TAG, "setting context and callbacks");
				CATIApp.setContext(this);
				CATIApp.setCallback(new ActivityFactoryImpl(), Conference.class);

				DebugMessage(TAG, "Application State =" + CATIApp.getAppState());

				if (CATIApp.getAppState() == AppStates.UNKNOWN) {
					ActivityConfig.setLoggingString(this, CATIApp);
					CATIApp.startAppInitialization(this, CATIClient.class);
				}
			}
		} catch (Exception Ex) {
			DebugError(TAG, "initApplicationObject() : " + Ex.toString());
		}
		DebugMessage(TAG, "initApplicationObject End");
	}

	/**
	 * Removes the dialog that is currently being displayed.
	 */
	private void removeCurrentDialog() {
		try {
			// -1 means no dialog is tracked, so there is nothing to remove.
			if (currentDialog != -1) {
				DebugMessage(TAG, "removeCurrentDialog: currentDialog=" + currentDialog);
				removeDialog(currentDialog);
				currentDialog = -1;
			}
		} catch (Exception Ex) {
			DebugError(TAG, "removeCurrentDialog() : " + Ex.toString());
		}
	}

	/*
	 * Login 과정에서 EULA Dialog가 종료 후 수행되는 부분으로 Login Activity를 수행하기 위한 조건을
	 * 검사하고 이에 따라 기능을 수행 한다.
	 */
	private void startLogin() {
		try {
			// TokTok mode logs in to the portal directly with the stored SKTok credentials;
			// CATISOAP_LoginSuccess then schedules the engine login.
			if (clsGlobal.runMode == clsGlobal.enumRunMode.SKTOK) {
				// SK Ting For SKTok :
				CATIApp.Login_PortalServer(SKTok.privateUrl, SKTok.privateEmail,
						SKTok.privatePwd);
			} else {
				// Each flag is cleared before its screen opens, so a repeated RUNNING message or
				// EULA callback does not open it twice.
				if (startNormalLogin) {
					startNormalLogin = false;
					Display_NormalLogin();
				} else if (startGuestLogin) {
					startGuestLogin = false;
					Display_GuestLogin(getIntent());
				}
			}
		} catch (Exception Ex) {
			DebugError(TAG, "startLogin() : " + Ex.toString());
		}
	}

	private boolean isServiceRunning() {
		// Always false when the service is not used; otherwise it asks clsServiceClient about the
		// named service.
		return isNotUsingServericeRun ? false : clsServiceClient
				.isServiceRunning(this, CATIClientService.SERVICE_NAME);
	}

	private void startServiceClient() {
		try {
			if (isNotUsingServericeRun == false) {
				// The service is bound only when the device setting allows background use.
				if (clsGlobal.deviceSetting.BackgroundUsed) {
					if (serviceClient == null) {
						serviceClient = new clsServiceClient(this,
								CATIClientService.class, CATIClientService.SERVICE_NAME);
					}
					serviceClient.doBindService();
				}
			}
		} catch (Exception Ex) {
			DebugError(TAG, "startServiceClient() : " + Ex.toString());
		}
	}

	private void stopServiceClient() {
		DebugMessage(TAG, "stopServiceClient Begin");
		if (isNotUsingServericeRun) {
			return;
		}

		try {
			// Stops the service only through an already existing client; see createServiceClient.
			if (createServiceClient()) {
				serviceClient.doStopService();
			} else {
				DebugMessage(TAG, "stopServiceClient: serviceClient is NULL!");
			}

		} catch (Exception Ex) {
			DebugError(TAG, "stopServiceClient() : " + Ex.toString());
		}
		DebugMessage(TAG, "stopServiceClient End");
	}

	private void unbindServiceClient() {
		if (isNotUsingServericeRun) {
			return;
		}

		// Unbinds only a client that exists.
		if (serviceClient != null) {
			serviceClient.doUnbindService();
		}
	}

	/**
	 * Removes the wide handler, optionally tells other activities to close, and resets the app to
	 * UNKNOWN with no context. With killAPP true it also sets killTheApplication, stops the
	 * service and finishes, so onDestroy ends in the process kill; with false the activity stays.
	 */
	private void stopApplication(boolean killAPP) {
		CATIApp = (ApplicationCATI) getApplication();
		CATIApp.setHandler(ClientMessage_handler);
		if (CATIApp != null) {
			DebugMessage(TAG, "stopApplication: uninitializing");
			CATIApp.WideMessageHandler_Remove(TAG);

			if (killAPP) {
				// ---- Send Kill Message -------
				DebugMessage(TAG, "Sending Kill message to other activities");
				CATIApp.sendKillAppMessage();
			}

			CATIApp.uninitialize();
			CATIApp.setContext(null);
			CATIApp.setAppState(AppStates.UNKNOWN);
		}

		// ---------------------------------------------------------
		// Finish this activity and flag to kill the application
		// ---------------------------------------------------------
		if (killAPP) {
			killTheApplication = true; // Going to Kill the APP

			unbindServiceClient();

			DebugMessage(TAG, "stopApplication: Going to kill the service now!");

			if (isServiceRunning()) {
				stopServiceClient(); // Only call if another service is running
			}

			DebugMessage(TAG, "stopApplication: CATIClient service is gone!");

			deleteServiceClient();
			finish();
		}
	}

	public String getDialogMessage() {
		return dialogMessage;
	}

	/**
	 * Chooses the message by failure kind and stores it before displayDialog, because
	 * onCreateDialog reads getDialogMessage when the exit dialog is built.
	 */
	protected void handleApplicationFailed() {
		if (CATIApp != null) {
			if (CATIApp.getAppStateFailure() == enumVar.AppStateFailures.INIT_FAILED) {
				this.setDialogMessage(getString(R.string.message_error_initfailure));
			} else if (CATIApp.getAppStateFailure() == enumVar.AppStateFailures.NETWORK_UNAVAILABLE) {
				this.setDialogMessage(getString(R.string.message_error_networkunavailable));
			} else {
				this.setDialogMessage(getString(R.string.message_error_generalfailure));
			}

			displayDialog(AppMessageID.DIALOGID_EXIT);

			// Only a service started by this launch is unbound and stopped.
			if (serviceAlreadyRunning == false) {
				unbindServiceClient();
				stopServiceClient();
			}
		}
	}

	/**
	 * Request codes: 1 for the TokTok auth step in SKTOK mode, 11 for normal login, ad and web
	 * view screens, 12 for guest login.
	 */
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		DebugMessage(TAG, "onActivityResult Begin");
		try {
			CATIApp = (ApplicationCATI) getApplication();
			CATIApp.setHandler(ClientMessage_handler);

			// SK Ting For SKTok
			if (clsGlobal.runMode == clsGlobal.enumRunMode.SKTOK) {
				switch (requestCode) {
				case 1:
					// Cancel or code 303 hides the progress bar and shows the login-cancel dialog;
					// any other result starts the TokTok auth again.
					switch (resultCode) {
					case RESULT_CANCELED:
					case 303:
						// Canceled !
						TokTok_Progress(false);

						showDialog(AppMessageID.CATI_SKTokLoginCancel);
						break;
					default:
						runOnUiThread(new Runnable() {
							public void run() {
								if (resultCode == 303 || resultCode == RESULT_CANCELED) {
									// Canceled !
									TokTok_Progress(false);
								} else {
									TokTok_Start();
								}

							}
						});

						break;
					}
				}
			}

			boolean isFinish = false;
			if (requestCode == 12) {
				DebugMessage(TAG, "onActivityResult result for Guest Link");

				if (resultCode != AppMessageID.ACTIVITYRESULT_KILLAPPLICATION) {
					// Only ACTIVITYRESULT_GUESTLINKPROCESSED marks the activity to finish here.
					if (resultCode == AppMessageID.ACTIVITYRESULT_GUESTLINKPROCESSED) {
						isFinish = true;
					}
					DebugMessage(TAG, "got kill application");
				}

				if (CATIApp != null) {
					// normalActive is cleared just before the check below, so that check comes
					// down to guestLinkActive.
					ApplicationCATI.normalActive = false;
					DebugMessage(TAG, "NOT stopping Application");
					// The task goes to the background before any shutdown.
					moveTaskToBack(true);

					if ((ApplicationCATI.guestLinkActive == true)
							|| (ApplicationCATI.normalActive == true)) {
						DebugMessage(TAG, "stopping Application");
						stopApplication(true);
						isFinish = true;
					}
				}
			} else if (requestCode == 11) {
				DebugMessage(TAG, "onActivityResult result for Normal Login");
				// Normal login returning KILLAPPLICATION shuts the whole app down.
				if (resultCode == AppMessageID.ACTIVITYRESULT_KILLAPPLICATION) {
					stopApplication(true);
					isFinish = true;
				}
			}

			// finish() runs only when one of the cases above asked for it.
			if (isFinish) {
				gracefulFinish = false;
				finish();
			} else {
				gracefulFinish = true;
			}

		} catch (Exception Ex) {
			DebugError(TAG, "onActivityResult() : " + Ex.toString());
		}

		DebugMessage(TAG, "onActivityResult End");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case records its id in currentDialog so removeCurrentDialog can remove it; an id
		// with no case returns null.
		Dialog dialog = null;

		switch (id) {
		case AppMessageID.DIALOGID_INITIALIZING: // initializing dialog
			currentDialog = AppMessageID.DIALOGID_INITIALIZING;
			dialog = new dialogProgressCustom(this);
			((dialogProgressCustom) dialog).setMessage(getString(R.string.login_initializing));
			break;
		case AppMessageID.DIALOGID_EXIT: // error dialog
			currentDialog = AppMessageID.DIALOGID_EXIT;
			// The message is taken from dialogMessage when the dialog is created; both cancel and
			// EXIT reset the app without killing the process.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setIcon(R.drawable.cati_dialog)
					.setMessage(getDialogMessage())
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							stopApplication(false);
						}
					})
					.setPositiveButton("EXIT",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									stopApplication(false);
								}
							}).create();
			break;

		case AppMessageID.CATI_SKTokAuthentificationError: // TokTok authentication failed
			currentDialog = AppMessageID.CATI_SKTokAuthentificationError;
			// Retry reruns the TokTok auth; cancel or the negative button kills the app.
			dialog = new AlertDialog.Builder(this)
					.setMessage("인증에 실패하였습니다. 다시 로그인을 하시겠습니까?")
					.setTitle(R.string.app_name)
					.setIcon(R.drawable.cati_dialog)
					.setCancelable(true)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface cancelDialog) {
							stopApplication(true);
						}
					})
					.setPositiveButton("로그인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							runOnUiThread(new Runnable() {
								public void run() {
									Init_ActivityByTok();
								}
							});
						}
					})
					.setNegativeButton("종료", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							stopApplication(true);
						}
					}).create();
			break;

		case AppMessageID.CATI_SKTokGeneralError: // TokTok authentication error
			currentDialog = AppMessageID.CATI_SKTokGeneralError;
			// Same retry as the authentication error, but exit resets the app without killing the
			// process.
			dialog = new AlertDialog.Builder(this)
					.setMessage("톡톡 인증 중에 오류가 발생하였습니다.  다시 로그인을 하시겠습니까?")
					.setTitle(R.string.app_name)
					.setIcon(R.drawable.cati_dialog)
					.setCancelable(true)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface cancelDialog) {
							stopApplication(false);
						}
					})
					.setPositiveButton("로그인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							runOnUiThread(new Runnable() {
								public void run() {
									Init_ActivityByTok();
								}
							});
						}
					})
					.setNegativeButton("종료", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							stopApplication(false);
						}
					}).create();
			break;

		case AppMessageID.CATI_SKTokLoginCancel: // TokTok login canceled
			currentDialog = AppMessageID.CATI_SKTokLoginCancel;
			// Both cancel and EXIT kill the app.
			dialog = new AlertDialog.Builder(this)
					.setMessage("로그인을 취소하였습니다!")
					.setTitle(R.string.app_name)
					.setIcon(R.drawable.cati_dialog)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface cancelDialog) {
							stopApplication(true);
						}
					})
					.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							stopApplication(true);
						}
					}).create();
			break;
		}

		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugMessage(TAG, "onDestroy Begin");

		// Only a real finish kills the process; a destroy for recreation just unbinds the service
		// client.
		if (isFinishing()) {
			DebugMessage(TAG, "isFinishing is true!");
			killTheApplication = true;
		}
		destroyImpl();
		DebugMessage(TAG, "onDestroy End");
	}

	@Override
	public void onEulaAgreedTo() {
		// While the app is INITIALIZING, login waits for the RUNNING message, which now passes the
		// EULA check; otherwise it starts here and the progress dialog is toggled through
		// displayDialog.
		isAgreedEULA = true;
		if ((CATIApp != null)
				&& (CATIApp.getAppState() != enumVar.AppStates.INITIALIZING)) {
			startLogin();
			displayDialog(AppMessageID.DIALOGID_INITIALIZING);
		}
	}

	@Override
	public void onEulaDeclined() {
		DebugMessage(TAG, "onEulaDeclined Begin");
		// Declining the EULA shuts the app down and kills the process.
		stopApplication(true);
		DebugMessage(TAG, "onEulaDeclined End");
	}

	@Override
		protected void onNewIntent(Intent newIntent) {
			super.onNewIntent(newIntent);
			DebugMessage(TAG, "onNewIntent Begin");

			String incomingAction = newIntent.getAction();
			if (Intent.ACTION_VIEW.equals(incomingAction)) {
				DebugMessage(TAG, "Action = VIEW");
			}
			else if (Intent.ACTION_MAIN.equals(incomingAction)) {
				DebugMessage(TAG, "Action = MAIN");
			}
			else if ((newIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
				DebugMessage(TAG, "FLAG_ACTIVITY_BROUGHT_TO_FRONT is set!");
			}

			DebugMessage(TAG, "onNewIntent End");
		}

	@Override
	protected void onPause() {
		super.onPause();

		DebugMessage(TAG, "onPause Begin");
		DebugMessage(TAG, "onPause End");
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugMessage(TAG, "onResume Begin");
		DebugMessage(TAG, "onResume End");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DebugMessage(TAG, "onSaveInstanceState Begin");

		// Save the current dialog text
		outState.putString(STATE_DIALOGMESSAGE, getDialogMessage());
		outState.putBoolean(STATE_STARTNORMALLOGIN, startNormalLogin);
		outState.putBoolean(STATE_STARTGUESTLOGIN, startGuestLogin);
		outState.putBoolean(STATE_SERVICEALREADYRUNNING, serviceAlreadyRunning);
		DebugMessage(TAG, "onSaveInstanceState End");
	}

	public void setDialogMessage(String dialogMessage) {
		this.dialogMessage = dialogMessage;
	}

	public void setTokHandler(Handler bMsgHandler) {
	}

	/**
	 * Queues the command on TokHandler with sendToTarget, so the GMPAuth callback returns before
	 * the message is handled.
	 */
	public void sendTokHandler(int Command, Object bObj) {
		DebugMessage(TAG, "sendTokHandler Begin");
		if (TokHandler != null) {
			Message bMsg = Message.obtain();
			bMsg.setTarget(TokHandler);
			bMsg.what = Command;
			bMsg.obj = bObj;
			bMsg.sendToTarget();
		}
		DebugMessage(TAG, "sendTokHandler End");
	}

	/*
	 * SK Ting For SKTok
	 */
	public void TokTok_Init() {
		try {
			appID4SKTok = getString(R.string.app_id);
			authMap = new HashMap<String, String>();
			responseMap = new HashMap<String, String>();

			onCompleted = new OnReceivedCompleted() {
				@Override
				public void onReceivedPrivateInfo(String resultCode, String[] endPoints) {
					try {
						DebugInfo(TAG, "onReceivedPrivateInfo() App ID : " + appID4SKTok);
						if (resultCode.equals(GMPConst.RETURN_CODE_1000)) {
							TokTok_Progress(false);
							TokTokInfo = new TokTokInformation(endPoints[0], endPoints[1],
									endPoints[2]);
							sendTokHandler(AppMessageID.CATI_SKTokAuthentification, TokTokInfo);
							DebugInfo(TAG, "onReceivedPrivateInfo() : " + endPoints[0]
									+ "," + endPoints[1]);
						} else {
							if (isDebuggable(CATIClient.this)) {
								Toast.makeText(CATIClient.this, "error : " + resultCode, Toast.LENGTH_SHORT)
										.show();
							}
							DebugMessage(TAG, "onReceivedPrivateInfo() : error : "
									+ resultCode);
							sendTokHandler(AppMessageID.CATI_SKTokAuthentificationError, TokTokInfo);
						}
					} catch (Exception Ex) {
						DebugMessage(TAG, "onReceivedPrivateInfo() : " + Ex.toString());
					}
				}
			};
			gmpAuth = new GMPAuth(this, onCompleted);

		} catch (Exception Ex) {
			DebugMessage(TAG, "TokTok_Init() : " + Ex.toString());
		}
	}

	/*
	 * SK Ting For SKTok
	 */
	public void TokTok_Start() {

		try {
			if (gmpAuth == null) {
				gmpAuth = new GMPAuth(this, onCompleted);
			}

			String resultCode = gmpAuth.startProcess(getString(R.string.app_id),
					R.string.MsgBoxTitleNotice, R.string.MsgBoxTextNotInstalledAuthModule,
					R.string.MsgBoxButtonYes, R.string.MsgBoxButtonNo);

			if (resultCode.equals("E001")
					|| resultCode.equals("E002")
					|| resultCode.equals("E007")
					|| resultCode.equals("E008")) {
				if (isDebuggable(this)) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(CATIClient.this, "error : " + resultCode, Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
				DebugMessage(TAG, "start() : error : " + resultCode);
			} else {
				DebugInfo(TAG, "TokTok_Start() Success login.");
				sendTokHandler(AppMessageID.CATI_SKTokAuthentification, null);
			}
		} catch (Exception Ex) {

			DebugMessage(TAG, "TokTok_Start() : " + Ex.toString());
			sendTokHandler(AppMessageID.CATI_SKTokGeneralError, null);
		}
	}

	/*
	 * SK Ting For SKTok
	 */
	public void TokTok_Progress(boolean IsProgress) {
		try {
			// Does nothing when no progress bar is set.
			if (TokProgressBar != null) {
				if (IsProgress) {
					TokProgressBar.setVisibility(View.VISIBLE);
				} else {
					TokProgressBar.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception Ex) {
			DebugMessage(TAG, "ing() : " + Ex.toString());
		}
	}

	/*
	 * SK Ting For SKTok
	 */
	private void TokTok_Reset() {
		try {
			// Dropping gmpAuth makes the next TokTok_Start build a new one; with maps never
			// created, the exception is caught and logged.
			gmpAuth = null;
			authMap.clear();
			responseMap.clear();
		} catch (Exception Ex) {
			DebugMessage(TAG, "TokTok_Reset() : " + Ex.toString());
		}
	}
}

/*
 * Drives the login screen. It fills the form from saved preferences and enables the login button
 * only when the server, username and password are all non-blank. On login it checks connectivity,
 * saves the preferences and passes the credentials to the shared CATIClient.CATIApp object.
 * Results come back later as messages to loginMessage_handler, which closes the progress dialog,
 * re-enables input and then shows an error dialog or exits. The dialog message, the
 * certificate-error prompt and the exit prompt are written in onSaveInstanceState and replayed in
 * onCreate when the activity is recreated.
 */
package com.belsalix.adverhong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;

/**
 * Relies on members it reads but does not declare, such as configChangeInProcess, exit_alert,
 * currentDialog and getDialogMessage.
 */
public class Act_Login extends ActivityLogin {
	private static String TAG = "Act_Login";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			
			// requestWindowFeature has to run before setContentView or the window rejects it, and
			// the custom title layout can only be set after the content view exists.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			super.setItemVisible(LOGOUT, false);
		
			setContentView(R.layout.layer_login);
			wvPACScript = (WebView) findViewById(R.id.PACWebview);
			setLoginCancelMsg(getString(R.string.login_cancelled));//로그인 취소 메시지
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_menubar);
			TextView textView = (TextView) findViewById(R.id.title_text);
			textView.setText(R.string.app_name);
			// In this one run mode the default logo is replaced by another drawable, and
			// refreshDrawableState makes the change show at once.
			switch (clsGlobal.runMode) {
				case SKTOK:
					ImageView iLogo = (ImageView)findViewById(R.id.imgLogo);
					iLogo.setImageResource(R.drawable.natebiz_logo);
					iLogo.refreshDrawableState();
					break;
				default: break;
			}

			// 버전정보 표시
			String.format("Version: Unknown");
			// If the package lookup throws, aboutArgs[1] stays null and %s prints it as "null", so
			// the label reads "<about_version> null" rather than failing.
			Object[] aboutArgs = new Object[2];
			try {
				aboutArgs[0] = getString(R.string.about_version);
				aboutArgs[1] = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
			// The Object[] is passed as the varargs array, so its two entries fill the two %s
			// slots in order.
			String strVersionString = String.format("%s %s", aboutArgs);
			TextView lblVersion = (TextView)findViewById(R.id.lblVersion);
			lblVersion.setText(strVersionString);

			//로그인 저장 여부 읽어 오기
			isSavePassword = clsGlobal.LoginPref_Load(this);

			// Both paths initialise the form the same way. On recreation the saved dialog message
			// is restored, and the flow interrupted by the rotation is resumed.
			if (savedInstanceState == null) {
				Dialog_Init();
			} else  {
				Log.d(TAG, "onCreate savedInstanceState != null");
				Dialog_Init();
				setDialogMessage(savedInstanceState.getString(STATE_DIALOGMESSAGE));
				boolean isWebProxyVisible = savedInstanceState.getBoolean("WebProxyVisible");
				boolean isCertErrorVisible = savedInstanceState.getBoolean(STATE_PORTALCERTERRORVISIBLE);
				String strCertErrorMessage = savedInstanceState.getString(STATE_PORTALCERTERRORMESG);

				// Copies the current field text into the shared config, with server and username
				// trimmed but not the password. It then either shows the certificate prompt again
				// with the saved message or restarts proxy authentication.
				if (!isWebProxyVisible) {
					if (isCertErrorVisible) {
						TextView textServer = (TextView) findViewById(R.id.textServer);
						TextView textUsername = (TextView) findViewById(R.id.textUsername);
						TextView textPassword = (TextView) findViewById(R.id.textPassword);
						CheckBox chkRemember = (CheckBox) findViewById(R.id.chkRemember);
						chkRemember.setChecked(isSavePassword);
						clsGlobal.AppConfig.ServerAddress = textServer.getText().toString().trim();
						clsGlobal.AppConfig.Username = textUsername.getText().toString().trim();
						clsGlobal.AppConfig.Password = textPassword.getText().toString();
						handleSSLCertFailure(strCertErrorMessage);
					} else {
						TextView textServer = (TextView) findViewById(R.id.textServer);
						TextView textUsername = (TextView) findViewById(R.id.textUsername);
						TextView textPassword = (TextView) findViewById(R.id.textPassword);
						CheckBox chkRemember = (CheckBox) findViewById(R.id.chkRemember);
						chkRemember.setChecked(isSavePassword);
						clsGlobal.AppConfig.ServerAddress = textServer.getText().toString().trim();
						clsGlobal.AppConfig.Username = textUsername.getText().toString().trim();
						clsGlobal.AppConfig.Password = textPassword.getText().toString();
						getWebProxyAuthentication();
					}
				}

				// The saved exit-prompt flag is only checked when a dialog message was also
				// restored.
				if (getDialogMessage() != null) {
					boolean isExitDialog = savedInstanceState.getBoolean(STATE_EXITVISIBLE);
					if (isExitDialog)
						showExitPrompt();
				}
			}

		} catch(Exception Ex) {
			clsUtil.DebugError(TAG, "onCreate() : " + Ex.toString());
		}
	}

	// Portal SSL certificate check state
	private boolean portalCertErrorVisible = false;
	private String savePortalCertErrorMessage = null;

	@Override
	public void handleSSLCertFailure(String errorMessage) {
		savePortalCertErrorMessage = errorMessage;
		// The title quotes the server address with a leading space; for example, ServerAddress
		// "srv" gives the title ` "srv"`.
		String strPortal = " \"" + clsGlobal.AppConfig.ServerAddress + "\"";
		// 인증에 실패 하면 메시지 박스를 표시
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage(errorMessage)
				.setTitle(strPortal)
				.setIcon(R.drawable.cati_dialog)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								portalCertErrorVisible = false;
								// Marks the certificate failure as accepted for this server and
								// user before retrying. For example, server "srv" and user "u1"
								// give "srv/services/;u1". The retry then logs in with the server
								// address in lower case.
								String acceptCertTarget = clsGlobal.AppConfig.ServerAddress + "/services/;" + clsGlobal.AppConfig.Username;
								CATIClient.CATIApp.SetAcceptPortalCertFailure(acceptCertTarget);
								showDialog(AppMessageID.CONNECTING);
								inputSetEnabled(false);
								String ServerAddressLower = clsGlobal.AppConfig.ServerAddress.toLowerCase();
								CATIClient.CATIApp.Login(ServerAddressLower, clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password);
							}
						})
				.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								portalCertErrorVisible = false;
								inputSetEnabled(true);
							}
						});
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		// The flag is set only after show() returns, so the two button handlers are what clear it.
		portalCertErrorVisible = true;
	}

	//UI 관련
	private EditText textServer, textUsername, textPassword;
	private CheckBox chkRemeber;
	private Button btnLogin;
	private static final String HEX = "0123456789ABCDEF";

	/**
	 * Registers loginMessage_handler with the application under TAG, which is how asynchronous
	 * login results reach this activity. If CATIApp has not been set yet, it is taken from
	 * getApplication(). Only then are the inputs bound, enabled and filled.
	 */
	private void Dialog_Init() {
		clsUtil.isDebugMode = clsUtil.isDebuggable(this);

		//Message Handler를 Application에 Add
		if (null == CATIClient.CATIApp) CATIClient.CATIApp = (ApplicationCATI)this.getApplication();
		CATIClient.CATIApp.WideMessageHandler_Add(TAG, loginMessage_handler);

		//Get Input Information and Set UI
		inputSet(isSavePassword); //Input Control Set 생성
		inputSetEnabled(true);
		inputSetInformation();
	}

	/**
	 * Binds the three EditText fields and the button, and keeps isSavePassword in step with the
	 * checkbox. Each field gets a text watcher that re-checks whether the login button should be
	 * enabled.
	 */
	private void inputSet(boolean isRemember) {
		textServer = (EditText) findViewById(R.id.textServer);
		textUsername = (EditText) findViewById(R.id.textUsername);
		textPassword = (EditText) findViewById(R.id.textPassword);

		btnLogin = (Button)findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginStart_Normal();
			}});

		chkRemeber = (CheckBox) findViewById(R.id.chkRemember);
		chkRemeber.setChecked(isRemember);
		chkRemeber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) isSavePassword = true;
				else isSavePassword = false;
			}});

		setTextVerificationListener(R.id.textServer);
		setTextVerificationListener(R.id.textUsername);
		setTextVerificationListener(R.id.textPassword);
	}

	/**
	 * Stops with a message if there is no active network, or if the active one is not available or
	 * not connected. Only a null result for the server address is rejected here. The username and
	 * password results are passed on as they are. The progress dialog and disabled input come
	 * before the request, and the preferences are saved before the login call, so they are stored
	 * even if the login fails.
	 */
	private void LoginStart_Normal() {
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		if ((connectivityManager.getActiveNetworkInfo() == null) || (!connectivityManager.getActiveNetworkInfo().isAvailable()) || (!connectivityManager.getActiveNetworkInfo().isConnected())) {
			showMessage(getString(R.string.app_name), getString(R.string.message_error_networkunavailable));
		} else {
			String bServerAddress = clsUtil.verifyServerAddress(textServer.getText().toString());
			String bUsername = clsUtil.verifyInputString(textUsername.getText().toString());
			String bPassword = clsUtil.verifyInputString(textPassword.getText().toString());
			if (bServerAddress == null) showMessage(getString(R.string.app_name), "입력된 서버정보가 잘못되었습니다!");
			else {
				ProgressDialog_Show("카티컨퍼런스", "로그인하고 있습니다.");
				inputSetEnabled(false);
				setWebProxyOSSettings();
				clsGlobal.LoginPref_Save(isSavePassword, bServerAddress, bUsername, bPassword);
				CATIClient.CATIApp.Login_PortalServer(bServerAddress, bUsername, bPassword);
			}
		}
	}

	private CATIProgressDialog pDialog = null;
	/**
	 * Whether or not a dialog already exists, a new one is built on the UI thread, so pDialog
	 * always points at the newest one. Cancelling it stops the login, logs out, broadcasts
	 * CATISOAP_RequestCancel (which the handler answers by closing the dialog and re-enabling
	 * input) and resets currentDialog to -1.
	 */
	private void ProgressDialog_Show(String bSubject, String bContent) {
		if (pDialog == null) {
			runOnUiThread(new Runnable() {
				public void run() {
					Act_Login.this.pDialog = new CATIProgressDialog(Act_Login.this);
					Act_Login.this.pDialog.setMessage(getString(R.string.login_loggingin));
					pDialog.setCancelable(true);
					pDialog.setCanceledOnTouchOutside(false);
					pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							CATIClient.CATIApp.LoginCancel();
							CATIClient.CATIApp.loggedOut("로그인을 취소하셨습니다.");
							CATIClient.CATIApp.WideMessageHandler_Send(AppMessageID.CATISOAP_RequestCancel, null); // User cancelled the request
							currentDialog = -1;
						}
					});
					pDialog.show();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					Act_Login.this.pDialog = new CATIProgressDialog(Act_Login.this);
					Act_Login.this.pDialog.setMessage(getString(R.string.login_loggingin));
					pDialog.setCancelable(true);
					pDialog.setCanceledOnTouchOutside(false);
					pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							CATIClient.CATIApp.LoginCancel();
							CATIClient.CATIApp.loggedOut("로그인을 취소하셨습니다.");
							CATIClient.CATIApp.WideMessageHandler_Send(AppMessageID.CATISOAP_RequestCancel, null); // User cancelled the request
							currentDialog = -1;
						}
					});
					pDialog.show();
				}
			});
		}
	}

	/**
	 * The dismiss is posted through runOnUiThread, and pDialog is read when the Runnable runs, not
	 * when it is posted.
	 */
	private void ProgressDialog_Close() {
		if (pDialog != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					Act_Login.this.pDialog.dismiss();
				}
			});
		}
	}

	// Re-checks the login button state whenever an input field changes
	private void setTextVerificationListener(int resID) {
		EditText editText = (EditText) findViewById(resID);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				enableLoginButtonAfterInputVerification();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
	}

	/**
	 * Each length is measured after trimming. A password of only spaces keeps the button disabled,
	 * even though LoginStart_Normal reads the fields without trimming them.
	 */
	private void enableLoginButtonAfterInputVerification() {
		int serverLength = textServer.getText().toString().trim().length();
		int usernameLength = textUsername.getText().toString().trim().length();
		int passwordLength = textPassword.getText().toString().trim().length();
		if (serverLength > 0 && usernameLength > 0 && passwordLength > 0) btnLogin.setEnabled(true);
		else btnLogin.setEnabled(false);
	}

	/**
	 * Receives the application's broadcast messages. Every failure path closes the progress dialog
	 * and re-enables input before showing its dialog.
	 */
	public Handler loginMessage_handler = new Handler() {
		public void handleMessage(Message msg) {
			clsUtil.DebugInfo(TAG, "handleMessage() [" + msg.what + "]: " + msg.toString());
			switch (msg.what) {
				case AppMessageID.KILL_APPLICATION:
				clsUtil.DebugMessage(TAG,
						"Receive from Handler to destroy all activity and dialog for killing application");
				exitApplication(TAG, AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
				break;
				case AppMessageID.CATISOAP_RequestCancel:
					ProgressDialog_Close();
					inputSetEnabled(true);
					break;
				case AppMessageID.CATISOAP_ResponseError:
					ProgressDialog_Close();
					inputSetEnabled(true);
					showDialog(AppMessageID.INVALID_PORTALADDRESS);
					break;
				// msg.obj holds an Integer error code. When it is absent the code stays 0, which
				// falls to the default case and shows the unavailable-server dialog. Only a
				// bad-credential code shows the login-failed dialog.
				case AppMessageID.CATISOAP_RequestError:
					int requestErrorCode = 0;
					if (msg.obj != null) requestErrorCode = (Integer)msg.obj;
					ProgressDialog_Close();
					inputSetEnabled(true);
					switch(requestErrorCode) {
						case AppMessageID.CATI_DialogServerRequestFailedCauseBadCredential: showDialog(AppMessageID.CATI_DialogLoginFailed); break;
						default: showDialog(AppMessageID.CATI_DialogUnavailableServer); break; }
					break;
				case AppMessageID.CATI_DialogLoginFailed:
					showDialog(AppMessageID.CATI_DialogLoginFailed);
					break;
				// The server side asked for this screen to close, so the activity exits with
				// ACTIVITYRESULT_WASKILLED rather than the kill-application result.
				case AppMessageID.CATI_LoginActivityClose:
					ProgressDialog_Close();
					exitApplication(TAG, AppMessageID.ACTIVITYRESULT_WASKILLED);
					break;
			}
		}};

	private boolean isSavePassword = false; //로그인 정보 저장 여부
	/**
	 * Binds the fields first if inputSet has not run yet. The login button is not touched here,
	 * because the text watchers control whether it is enabled.
	 */
	private void inputSetEnabled(boolean isEnabled) {
		clsUtil.DebugMessage(TAG, "inputSetEnabled() : Set to " + isEnabled);
		if (textServer == null) inputSet(isSavePassword);
		textServer.setEnabled(isEnabled);
		textUsername.setEnabled(isEnabled);
		textPassword.setEnabled(isEnabled);
	}

	/**
	 * Copies the text exactly as typed, without the trimming used in the onCreate restore path.
	 */
	private void inputGetInformation() {
		clsUtil.DebugMessage(TAG, "inputGetInformation()");
		if (textServer == null) inputSet(isSavePassword);
		clsGlobal.AppConfig.ServerAddress = textServer.getText().toString();
		clsGlobal.AppConfig.Username = textUsername.getText().toString();
		clsGlobal.AppConfig.Password = textPassword.getText().toString();
	}

	/**
	 * In the special run mode the fields are filled from that mode's preset values and the
	 * remember box is cleared. Otherwise they come from AppConfig and the saved remember flag.
	 */
	private void inputSetInformation() {
		clsUtil.DebugMessage(TAG, "inputSetInformation()");
		if (textServer == null) inputSet(isSavePassword);
		switch (clsGlobal.runMode) {
			case SKTOK:
				textServer.setText(CATIClient.SKTok.privateUrl);
				textUsername.setText(CATIClient.SKTok.privateEmail);
				textPassword.setText(CATIClient.SKTok.privatePwd);
				chkRemeber.setChecked(false);
				break;
			default:
				textServer.setText(clsGlobal.AppConfig.ServerAddress);
				textUsername.setText(clsGlobal.AppConfig.Username);
				textPassword.setText(clsGlobal.AppConfig.Password);
				chkRemeber.setChecked(isSavePassword);

		}
	}

	/**
	 * Holds only the most recent message dialog, because each showMessage call replaces the
	 * reference.
	 */
	private AlertDialog alertDialog = null;
	@Override
	protected void showMessage(final String strTitle, final String strMessage) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Act_Login.this);
				alertBuilder.setMessage(strMessage)
						.setTitle(strTitle)
						.setIcon(R.drawable.cati_logo)
						.setCancelable(false)
						.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				alertDialog = alertBuilder.create();
				alertDialog.show();
			}});
	}

	/**
	 * Back shows the exit prompt instead of closing the activity directly.
	 */
	@Override
	public void onBackPressed() {
		clsUtil.DebugMessage(TAG, "onBackPressed");
		showExitPrompt();
	}

	/**
	 * destroyProcessed makes the cleanup run only once, since both onPause (when finishing) and
	 * onDestroy call it. The handler stays registered while configChangeInProcess is set.
	 */
	private boolean destroyProcessed = false;
	private void destroyActivity() {
		clsUtil.DebugMessage(TAG, "destroyActivity Begin");
		if (!destroyProcessed) {
			destroyProcessed = true;
			if (CATIClient.CATIApp == null)
				clsUtil.DebugMessage(TAG, "app == null");
			else {
				if (!configChangeInProcess) {
					CATIClient.CATIApp.WideMessageHandler_Remove(TAG);
					CATIClient.CATIApp.setLoginMessageHandler(null);
				}
				clsUtil.DebugMessage(TAG, "destroyActivity End");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clsUtil.DebugMessage(TAG, "onDestroy Begin");
		destroyActivity();
		clsUtil.DebugMessage(TAG, "onDestroy End");
	}

	/**
	 * When pausing without finishing, the CONNECTING dialog is removed and configChangeInProcess
	 * is set, so a later destroyActivity keeps the handler registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		clsUtil.DebugMessage(TAG, "onPause Begin");
		removeExitPrompt();

		if (CATIClient.CATIApp != null) {
			if (isFinishing()) {
				clsUtil.DebugMessage(TAG, "onPause is calling destroyImpl()");
				destroyActivity();
			} else {
				removeDialog(AppMessageID.CONNECTING);
				configChangeInProcess = true;
			}
		}
		clsUtil.DebugMessage(TAG, "onPause End");
	}

	/**
	 * Input is re-enabled on every resume, and if the application already reports a logged-in
	 * state, the activity moves straight to LoginSuccessful.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		clsUtil.DebugMessage(TAG, "onResume Begin");
		if (CATIClient.CATIApp != null) {
			inputSetEnabled(true);
			if (CATIClient.CATIApp.checkLoginStatus())
				LoginSuccessful();
		}
		clsUtil.DebugMessage(TAG, "onResume End");
	}


	/**
	 * These keys are shared between onSaveInstanceState and onCreate, so renaming one side without
	 * the other silently loses that piece of restored state.
	 */
	final String STATE_DIALOGMESSAGE = "DialogMsg";
	final String STATE_EXITVISIBLE = "ExitVisible";
	final String STATE_PORTALCERTERRORMESG = "CertErrorMessage";
	final String STATE_PORTALCERTERRORVISIBLE = "CertErrorVisible";
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		clsUtil.DebugMessage(TAG, "onSaveInstanceState Begin");
		savedInstanceState.putString(STATE_DIALOGMESSAGE, getDialogMessage());
		savedInstanceState.putBoolean(STATE_PORTALCERTERRORVISIBLE, portalCertErrorVisible);
		savedInstanceState.putString(STATE_PORTALCERTERRORMESG, savePortalCertErrorMessage);

		// The exit prompt counts as visible only if exit_alert exists and is currently showing; a
		// null exit_alert saves false.
		boolean isExitDialog = false;
		if (exit_alert != null)
			if (exit_alert.isShowing()) isExitDialog = true;
		savedInstanceState.putBoolean(STATE_EXITVISIBLE, isExitDialog);
		clsUtil.DebugMessage(TAG, "onSaveInstanceState End");
	}

}

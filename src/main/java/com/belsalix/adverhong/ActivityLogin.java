/*
 * Shared base for the login screens: it owns the managed dialogs of a login attempt, the exit
 * prompt, the web proxy helpers and the way out of the screen. onCreateDialog builds the
 * connecting progress dialog and the error dialogs, and records each id in currentDialog so
 * removeCurrentDialog can drop the one on screen. An error replaces the connecting dialog rather
 * than stacking on it. dialogMessage holds the text of the prompt or error currently up and is
 * cleared when its button is pressed. Both exits here go through exitApplication, which removes
 * the wide message handler kept under the runtime class name, sets the activity result and
 * finishes.
 */
package com.belsalix.adverhong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belsalix.dialog.dialogProgressCustom;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.WebProxyEntity;

// Base of the login screens (Act_Login, Act_Login4Guest): the dialogs they share.
// Sets no content view; the subclasses do.
public class ActivityLogin extends ActivityCustom {

	private static final String TAG = "ActivityLogin";

	protected WebView wvPACScript = null;
	/**
	 * Id of the managed dialog last built by the cases of onCreateDialog below, or -1 when none is
	 * up; removeCurrentDialog removes the dialog by this id.
	 */
	protected int currentDialog = -1;
	protected boolean configChangeInProcess = false;
	/**
	 * The exit prompt on screen, kept so removeExitPrompt can dismiss it; null when there is none.
	 */
	protected AlertDialog exit_alert = null;

	/**
	 * Text shown after the user cancels the connecting dialog; while it is null, the
	 * login_cancelled string is used instead.
	 */
	private String loginCancelMsg = null;
	/**
	 * Text of the exit prompt or login error currently shown; showExitPrompt and loginErrorDialog
	 * set it, and their buttons reset it to null.
	 */
	private String dialogMessage = null;

	public void setLoginCancelMsg(String cancelMsg) {
		loginCancelMsg = cancelMsg;
	}

	public void setDialogMessage(String dialogMessage) {
		this.dialogMessage = dialogMessage;
	}

	public String getDialogMessage() {
		return dialogMessage;
	}

	// The subclasses register their wide message handler under their class name
	private String handlerTag() {
		// getClass() returns the runtime subclass, so an Act_Login instance yields "Act_Login",
		// the same key that exitApplication then removes.
		return getClass().getSimpleName();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Exit application
	protected void exitApplication(String strTAG, int bReason) {
		// A null strTAG skips the handler removal but still sets the result and finishes; bReason
		// becomes the result code the starting activity receives.
		clsUtil.DebugMessage(TAG, "exitApplication Begin");

		// One try covers all three steps, so if the handler removal throws, setResult and finish
		// are skipped and the screen stays open with only a log line.
		try {
			if (strTAG != null) {
				clsUtil.DebugMessage(TAG, "exitApplication: called from " + strTAG);

				if (CATIApp != null)
					CATIApp.WideMessageHandler_Remove(strTAG);
			}

			// Return selected state back
			setResult(bReason);

			// Finish this activity
			finish();
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "exitApplication() : " + Ex.toString());
		}

		clsUtil.DebugMessage(TAG, "exitApplication End");
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Already logged in: on to the portal screens
	public void LoginSuccessful() {
		clsUtil.DebugMessage(TAG, "LoginSuccessful");

		// The portal screen is started from this still-live activity before it finishes, and the
		// caller receives ACTIVITYRESULT_WASKILLED.
		startActivity(new Intent(this, UIPortalMain.class));
		exitApplication(handlerTag(), AppMessageID.ACTIVITYRESULT_WASKILLED);
	}

	// Portal certificate failure: the subclasses ask the user
	public void handleSSLCertFailure(String errorMessage) {
		// In this base class the error is only shown as a message; nothing is retried or accepted.
		showMessage(errorMessage);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Hand the OS proxy to the engine when the settings say so
	protected void setWebProxyOSSettings() {
		try {
			SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// An unset preference reads as true, so the OS proxy is used by default; when it is
			// false, this method sends nothing to the engine.
			if (mSharedPreferences.getBoolean(getString(R.string.settings_key_useOSWebProxySettings), true)) {
				WebProxyEntity mWebProxyEntity = new WebProxyEntity();
				mWebProxyEntity.setUseSettingsFromOS(true);
				// The entity returned here, not the one built just above, is what reaches
				// SetWebProxySettings.
				mWebProxyEntity = WebProxyEntity.setWebProxyOSSettings(this, mWebProxyEntity);
				CATIApp.SetWebProxySettings(mWebProxyEntity);
			}
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "setWebProxyOSSettings() : " + Ex.toString());
		}
	}

	// Ask the web proxy user and password, then log in again
	protected void getWebProxyAuthentication() {
		try {
			// Inflated without a parent because the dialog supplies the container through setView.
			View authView = LayoutInflater.from(this).inflate(R.layout.webproxy_auth, null);
			// The fields are final so the OK listener can read what was typed at the moment it is
			// pressed.
			final EditText textUser = (EditText) authView.findViewById(R.id.username);
			final EditText textPassword = (EditText) authView.findViewById(R.id.password);

			AlertDialog authDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.webproxy_authdialog_title)
					.setIcon(R.drawable.cati_dialog)
					.setView(authView)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.general_ok_button),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// The credentials are stored first, then the connecting dialog
									// is shown, then the login is repeated with the saved server
									// address, user name and password; a failure's error dialog
									// then removes that connecting dialog through
									// loginErrorDialog.
									CATIApp.SetWebProxyUserPassword(textUser.getText().toString(),
											textPassword.getText().toString(), false);
									showDialog(AppMessageID.CONNECTING);
									CATIApp.Login_PortalServer(clsGlobal.AppConfig.ServerAddress,
											clsGlobal.AppConfig.Username, clsGlobal.AppConfig.Password);
								}
							})
					.setNegativeButton(getString(R.string.general_cancel_button), null)
					.create();
			// Cancel has no listener, so it only closes the dialog and no login is retried; with
			// setCancelable(false) and this line, neither Back nor an outside tap can close it.
			authDialog.setCanceledOnTouchOutside(false);
			authDialog.show();
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "getWebProxyAuthentication() : " + Ex.toString());
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Leave the application?
	protected void showExitPrompt() {
		// Any earlier prompt is dismissed first, so prompts never stack and exit_alert refers to
		// the one on screen.
		removeExitPrompt();
		setDialogMessage("종료하시겠습니까?");

		exit_alert = new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.cati_dialog)
				.setMessage(getDialogMessage())
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								setDialogMessage(null);
								// The message is cleared before exiting, and
								// ACTIVITYRESULT_KILLAPPLICATION goes back to the starting
								// activity.
								exitApplication(handlerTag(), AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
							}
						})
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								setDialogMessage(null);
								// exit_alert keeps pointing at this dismissed dialog until the
								// next removeExitPrompt, which then only drops the reference.
								dialog.dismiss();
							}
						}).create();
		exit_alert.show();
	}

	protected void removeExitPrompt() {
		// With no prompt this does nothing; a prompt that has already closed is not dismissed
		// again, only forgotten.
		if (exit_alert != null) {
			if (exit_alert.isShowing())
				exit_alert.dismiss();
			exit_alert = null;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	protected void removeCurrentDialog() {
		try {
			// -1 means there is nothing to remove. removeDialog drops Android's cached instance,
			// so the next showDialog with that id builds a new one through onCreateDialog.
			if (currentDialog != -1) {
				clsUtil.DebugMessage(TAG, "removeCurrentDialog: currentDialog=" + currentDialog);
				removeDialog(currentDialog);
				currentDialog = -1;
			}
		} catch (Exception Ex) {
			// On failure only a log line is written, and currentDialog keeps its old id.
			clsUtil.DebugError(TAG, "removeCurrentDialog() : " + Ex.toString());
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
		// The framework calls this on the first showDialog(id) for an id and reuses that dialog
		// until removeDialog; only the ids handled here update currentDialog.
		Dialog dialog = null;

		switch (id) {
		case AppMessageID.CONNECTING: { // connecting to the portal
			currentDialog = AppMessageID.CONNECTING;

			dialogProgressCustom progressDialog = new dialogProgressCustom(this);
			progressDialog.setMessage(getString(R.string.portaldialog_connecting));
			// Cancelable so Back can abort a login: the listener cancels the portal login, drops
			// this dialog and reports the cancellation, preferring loginCancelMsg over the default
			// text.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					CATIApp.LoginCancel();
					removeCurrentDialog();
					showMessage(getString(R.string.app_name),
							(loginCancelMsg != null) ? loginCancelMsg : getString(R.string.login_cancelled));
				}
			});
			dialog = progressDialog;
			break;
		}

		case AppMessageID.INVALID_PORTALADDRESS: // invalid portal address
			dialog = loginErrorDialog(id, getString(R.string.login_invalid_portal));
			break;

		case AppMessageID.CATI_DialogUnavailableServer: // portal unavailable
			dialog = loginErrorDialog(id, "서버에 접속할 수 없습니다. 서버 주소를 확인하세요.");
			break;

		case AppMessageID.CATI_DialogLoginFailed: // login failed
			dialog = loginErrorDialog(id, "로그인에 실패하였습니다. 사용자 이름과 암호를 확인하세요.");
			break;

		default:
			// Any other id is built by ActivityCustom and leaves currentDialog untouched.
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	private Dialog loginErrorDialog(int id, String message) {
		// the connecting dialog goes away with the error
		removeCurrentDialog();
		// This must follow removeCurrentDialog. If it were set first, removeCurrentDialog would
		// remove this not-yet-shown error id and reset it to -1, leaving the connecting dialog on
		// screen.
		currentDialog = id;
		setDialogMessage(message);

		return new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.cati_dialog)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.general_ok_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Removing the dialog on OK means the same error is rebuilt
								// through onCreateDialog next time instead of reusing this
								// instance.
								setDialogMessage(null);
								removeCurrentDialog();
							}
						}).create();
	}
}

/*
 * Dialog-themed activity started with an intent whose "actionvalue" extra selects the dialog to
 * show, with optional "invitingUser" and "msgString" text. onCreate registers its Handler with
 * CATIClient.CATIApp so other parts of the app can close it or switch to a disconnect notice, and
 * onDestroy clears that registration. onCreateDialog maps each action ID to a CATIProgressDialog
 * or a one-button alert and records the ID in currentDialog, so ActivityFinish can remove that
 * dialog before finishing. The progress callback, the OK buttons and the finish messages all end
 * through ActivityFinish.
 */
package com.belsalix.adverhong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;

public class ActivityDialog extends Activity {

	// ///////////////////////////////////////////////////////////////////////////////
	private static final String TAG = "ActivityDialog";
	/**
	 * A negative value means no usable action; onCreate then finishes immediately.
	 */
	private int thisAction = -1;

	/**
	 * Defaults to empty and is null-checked in onCreate, so onCreateDialog can call length() on
	 * it.
	 */
	private String invitingUser = "";
	private String msgString = "";

	// 멤버변수
	private int currentDialog = -1;

	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Handler of incoming messages.
	 */
	@SuppressLint("HandlerLeak")
	class ActivityDialogMsgHandler extends Handler {

		// ////////////////////////////////////////////////////////////////////////
		@Override
		public void handleMessage(Message msg) {

			// The handler is built with the no-argument constructor while the activity is
			// constructed, so messages run on the main thread, where dialog calls are allowed.
			switch (msg.what) {

			// Each of these IDs closes the activity the same way, whatever dialog is showing.
			case AppMessageID.CATI_ActivityDialogFinish:
			case AppMessageID.CATI_ProgressDialogDirectCall:
			case AppMessageID.CATI_ProgressDialogIncomingCall:
			case AppMessageID.CATI_ProgressDialogInviteConference:

				ActivityFinish();
				break;

			// Swaps in the disconnect alert instead of finishing; the user's OK then finishes.
			case AppMessageID.CATI_ProgressDialogIncomingCallDisconnect:

				Show_DisconnectDialog();
				break;

			}
		}
	};

	// ////////////////////////////////////////////////////////////////////////////////
	public void Show_DisconnectDialog() {
		// Removes whichever dialog is current before showing the alert; any exception is only
		// logged.
		try {
			removeDialog(currentDialog);
			showDialog(AppMessageID.CATI_ProgressDialogIncomingCallDisconnect);
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG,
					"Show_DisconnectDialog() : " + Ex.toString());

		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	final Handler activitydialog_message_handler = new ActivityDialogMsgHandler();

	// ///////////////////////////////////////////////////////////////////////////////
	// Activity
	// ///////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		clsUtil.DebugInfo(TAG, "ActivityDialog Start");
		Intent it = getIntent();

		// Defaults to -1 when the extra is missing, which leads to finish below.
		thisAction = it.getIntExtra("actionvalue", -1);
		try {
			invitingUser = it.getStringExtra("invitingUser");
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG,
					"ActivityDialog.OnCreate() error on getStringExtra : invitingUser");
			invitingUser = "";
		}
		// getStringExtra returns null when the extra is absent.
		if (invitingUser == null)
			invitingUser = "";

		try {
			msgString = it.getStringExtra("msgString");
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG,
					"ActivityDialog.OnCreate() error on getStringExtra : invitingUser");
			msgString = "";
		}

		if (thisAction < 0) {
			clsUtil.DebugError(TAG, "AcitivityDialog wrong value and finished!");
			finish();
		} else {

			// Must run before setContentView, because Android rejects window features requested
			// after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.theme_dialog);

			// Registered before showDialog, so finish messages sent while the dialog is up reach
			// this activity.
			CATIClient.CATIApp
					.setActivityDialogHandler(activitydialog_message_handler);
			// The action value is used directly as the dialog ID; any ID without its own case
			// falls to the default alert.
			showDialog(thisAction);
		}

		clsUtil.DebugInfo(TAG, "ActivityDialog Ends");

	}

	// ///////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onDestroy() {
		super.onDestroy();

		CATIClient.CATIApp.setActivityDialogHandler(null);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onPause() {
		super.onPause();

	}

	// ///////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onResume() {
		super.onResume();

	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Overwrites thisAction, so it tracks the last dialog built, including the disconnect
		// alert.
		thisAction = id;

		switch (thisAction) {

		case AppMessageID.CATI_ProgressDialogDirectCall: // 전화 거는 중

			currentDialog = id;
			dialog = new CATIProgressDialog(this, CATIProgressDialogCallback,
					true, "\uc804\ud654 \uac78\uae30", "\uc804\ud654\ub97c \uac78\uace0 \uc788\uc2b5\ub2c8\ub2e4.",
					CATIProgressDialog.enumCATIProgressAction.DIRECT_CALL);
			break;

		case AppMessageID.CATI_ProgressDialogIncomingCall: // 전화 수신 중

			String inString = "\uc804\ud654\uac00 \uc654\uc2b5\ub2c8\ub2e4.";

			// Puts the inviting user on its own line above the text, e.g. "user01" + "\n" + text;
			// an empty name leaves the text unchanged.
			if (invitingUser.length() > 0)
				inString = invitingUser + "\n" + inString;

			currentDialog = id;
			dialog = new CATIProgressDialog(this, CATIProgressDialogCallback,
					true, "\ud1b5\ud654 \uc694\uccad", inString,
					CATIProgressDialog.enumCATIProgressAction.INCOMING_CALL);

			break;

		case AppMessageID.CATI_ProgressDialogInviteConference: // 회의 초대 중

			String inviteString = "\ud68c\uc758\uc5d0 \ucd08\ub300\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.";

			// Puts the inviting user and a separator in front of the text when a name was given.
			if (invitingUser.length() > 0)
				inviteString = invitingUser + " \ub2d8\uc774 " + inviteString;

			currentDialog = id;
			dialog = new CATIProgressDialog(this, CATIProgressDialogCallback,
					true, "\ud68c\uc758 \ucd08\ub300", inviteString,
					CATIProgressDialog.enumCATIProgressAction.INVITE_TO_CONFERENCE);
			break;

		case AppMessageID.CATI_ProgressDialogJoinConference:

			currentDialog = id;
			dialog = new CATIProgressDialog(this, CATIProgressDialogCallback,
					true, "\ud1b5\ud654 \uc2dc\uc791", "\uc601\uc0c1\ud1b5\ud654\ub97c \uc2dc\uc791\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.",
					CATIProgressDialog.enumCATIProgressAction.JOIN);

			break;

		case AppMessageID.CATI_ProgressDialogJoinIPC:

			currentDialog = id;
			dialog = new CATIProgressDialog(this, CATIProgressDialogCallback,
					true, "\ud1b5\ud654 \uc2dc\uc791", "IPC \ud1b5\ud654\ub97c \uc2dc\uc791\uc911\uc785\ub2c8\ub2e4.",
					CATIProgressDialog.enumCATIProgressAction.JOINIPC);

			break;

		// Removes both call progress dialogs first so neither stays open behind the alert.
		case AppMessageID.CATI_ProgressDialogIncomingCallDisconnect:
			currentDialog = id;

			removeDialog(AppMessageID.CATI_ProgressDialogDirectCall);
			removeDialog(AppMessageID.CATI_ProgressDialogIncomingCall);

			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.app_name))
					.setMessage("\ud1b5\ud654\ub97c \uc885\ub8cc\ud558\uc600\uc2b5\ub2c8\ub2e4!")
					.setPositiveButton(
							getResources().getString(
									R.string.general_ok_button),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ActivityFinish();
								}
							}).create();

			break;

		case AppMessageID.CATI_ProgressDialogDisconnectCall:
			currentDialog = id;

			dialog = new CATIProgressDialog(this, CATIProgressDialogCallback,
					true, "\ud1b5\ud654 \uc885\ub8cc", msgString,
					CATIProgressDialog.enumCATIProgressAction.DISCONNECTCALL);

			break;

		// Any other ID, unknown ones included, becomes an alert showing msgString whose OK closes
		// the activity.
		default:
			currentDialog = id;

			removeDialog(AppMessageID.CATI_ProgressDialogDirectCall);
			removeDialog(AppMessageID.CATI_ProgressDialogIncomingCall);

			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.app_name))
					.setMessage(msgString)
					.setPositiveButton(
							getResources().getString(
									R.string.general_ok_button),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ActivityFinish();
								}
							}).create();

			break;

		}

		return dialog;
	}

	/**
	 * Removes only the dialog recorded in currentDialog, i.e. the last one built; an exception is
	 * logged and finish still runs.
	 */
	private void ActivityFinish() {
		clsUtil.DebugInfo(TAG, "ActivityFinish() Begin");

		try {
			removeDialog(currentDialog);
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "Close_PorgressDialog() : " + Ex.toString());
		}

		finish();
		clsUtil.DebugInfo(TAG, "ActivityFinish() End");

	}

	// ////////////////////////////////////////////////////////////////////////////////
	CATIProgressDialog.Callback CATIProgressDialogCallback = new CATIProgressDialog.Callback() {
		// A close reported by any progress dialog ends the whole activity, not just that dialog.
		public void CATIProgressDialogClose() {
			ActivityFinish();
		}
	};
}

/*
 * Base activity that gives its subclasses a shared options menu, a logout dialog and app-level
 * alert dialogs. onCreate builds the dialogLogout. After a restart it restores the message-box
 * text and reopens the logout dialog if the saved state marks it visible; onSaveInstanceState
 * writes those same three keys. Subclasses call showMessage, which stores a title and message in
 * fields and then calls showDialog, so the framework's call to onCreateDialog builds the alert
 * from those fields. clsGlobal.runMode picks both the menu item (EXIT or LOGOUT) and the wide
 * message sent when the server logs the user out.
 */
package com.belsalix.adverhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belsalix.dialog.dialogLogout;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;

public class ActivityCustom extends Activity {

	// ///////////////////////////////////////////////////////////////////////////
	private final String TAG = "ActivityCustom";

	/**
	 * Menu item IDs. LOGOUT and EXIT both open the same logout dialog in onOptionsItemSelected.
	 */
	public static final int ABOUT = 0;
	public static final int LOGOUT = 1;
	public static final int EXIT = 2;

	/**
	 * Bundle keys shared by onCreate and onSaveInstanceState; both sides must use the same strings
	 * or the restored state comes back empty.
	 */
	final String STATE_LOGOUTDIALOGVISIBLE = "LogoutVisible";
	final String STATE_MSGBOXGMESSAGE = "MsgBoxMessage";
	final String STATE_MSGBOXTITLE = "MsgBoxTitle";

	// ///////////////////////////////////////////////////////////////////////////
	ApplicationCATI CATIApp;

	// Dialog Creation
	private dialogLogout logoutDialog;
	/**
	 * Read only in onCreateOptionsMenu, so setItemVisible has to be called before the menu is
	 * built to have any effect.
	 */
	private boolean logoutVisible = true;

	/**
	 * Kept in fields because showDialog carries only an int ID into onCreateDialog; they are also
	 * saved so a rebuilt message box keeps its text after recreation.
	 */
	private String messageBoxMessage = null;
	private String messageBoxTitle = null;
	/**
	 * ID that defaultClickListener removes when the message box's OK is pressed; it is reset to -1
	 * afterwards.
	 */
	private int currentDialogID = 1;

	// //
	// Activity
	// //

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the application class to be ApplicationCATI, otherwise it throws
		// ClassCastException.
		CATIApp = (ApplicationCATI) this.getApplication();

		// Dialog Creation
		logoutDialog = new dialogLogout(this, CATIApp);

		// Null on a fresh start, so nothing is restored and the logout dialog stays hidden.
		if (savedInstanceState != null) {
			boolean isLogoutVisible = savedInstanceState
					.getBoolean(STATE_LOGOUTDIALOGVISIBLE);
			messageBoxTitle = savedInstanceState.getString(STATE_MSGBOXTITLE);
			messageBoxMessage = savedInstanceState
					.getString(STATE_MSGBOXGMESSAGE);

			// logoutDialog is a new object built above, so it is shown again explicitly rather
			// than restored by the framework.
			if (isLogoutVisible) {
				showLogoutMessage();
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Dialog Creation

	// 여기서 다이얼로그 ID를 지정해 주면 Show Dialog 되기전에 우선적으로 호출된다.
	protected Dialog onCreateDialog(int id) {
		// Returned as null for any ID not handled below.
		Dialog dialog = null;

		switch (id) {
		case AppMessageID.MESSAGE_WITH_TITLE: // message box
			// Not cancelable, so OK is the only way out; its listener clears the text and removes
			// this dialog, forcing the next showMessage to build a new one with the new text
			// instead of reusing the cached dialog.
			dialog = new AlertDialog.Builder(this)
					.setTitle(messageBoxTitle)
					.setMessage(messageBoxMessage)
					.setIcon(R.drawable.cati_dialog)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.general_ok_button),
							defaultClickListener).create();

			currentDialogID = id;

			break;

		case AppMessageID.CATI_ProgressDialogDirectCall: // CATI progress dialog
			currentDialogID = AppMessageID.CATI_ProgressDialogDirectCall;
			// Its callback removes this dialog when CATIProgressDialog reports that it closed.
			dialog = new CATIProgressDialog(this, CATIProgressDialogCallback,
					true, "\uc804\ud654 \uac78\uae30", "\uc804\ud654\ub97c \uac78\uace0 \uc788\uc2b5\ub2c8\ub2e4.",
					CATIProgressDialog.enumCATIProgressAction.DIRECT_CALL);
			break;

		case AppMessageID.CATI_LogoutFromServer: { // logout message from server
			// Default text, replaced below when runMode is SKTOK or CATIADVER, or when
			// guestLinkActive is set in any other mode.
			String logoutMessage = "\ub2e4\ub978 \uc7a5\uce58\uc5d0\uc11c \ub85c\uadf8\uc778\ud558\uc5ec \uc790\ub3d9\uc73c\ub85c \ub85c\uadf8\uc544\uc6c3 \ub418\uc5c8\uc2b5\ub2c8\ub2e4!";

			switch (clsGlobal.runMode) {
			case SKTOK:
			case CATIADVER:
				logoutMessage = "\uc11c\ubc84\uc5d0\uc11c \ub85c\uadf8\uc544\uc6c3 \ub418\uc5c8\uc2b5\ub2c8\ub2e4. CC v-talk \uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4.";
				break;

			default:

				if (ApplicationCATI.guestLinkActive) {
					logoutMessage = "\uc11c\ubc84\uc5d0\uc11c \ub85c\uadf8\uc544\uc6c3 \ub418\uc5c8\uc2b5\ub2c8\ub2e4. CC v-talk  \uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4.";
				}

				break;

			}

			currentDialogID = AppMessageID.CATI_LogoutFromServer;

			// Both the back-key cancel and OK lead to Logout_FromServer, so either way of
			// dismissing ends the activity.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setIcon(R.drawable.cati_dialog)
					.setMessage(logoutMessage)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							Logout_FromServer();
						}
					})
					.setPositiveButton(getString(R.string.general_ok_button),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Logout_FromServer();

								}
							}).create();
			break;
		}

		}

		return dialog;
	}

	/**
	 * In SKTOK and CATIADVER modes the app is told to kill itself; in other modes it returns to
	 * the normal login when normalActive is set, and is killed otherwise. This activity finishes
	 * in every case.
	 */
	private void Logout_FromServer() {
		switch (clsGlobal.runMode) {
		case SKTOK:
		case CATIADVER:
			CATIClient.CATIApp.WideMessageHandler_Send(AppMessageID.KILL_APPLICATION, null);
			break;
		default:

			if (ApplicationCATI.normalActive) {
				CATIClient.CATIApp.WideMessageHandler_Send(AppMessageID.CATI_LOGINNORMALBACK, null);
			} else {
				CATIClient.CATIApp.WideMessageHandler_Send(AppMessageID.KILL_APPLICATION, null);
			}
			break;
		}
		finish();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 옵션메뉴를 초기화한다.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// About is always added; order values 0, 1 and 2 keep it first, ahead of the logout or
		// exit item.
		menu.add(0, ABOUT, 0, getString(R.string.about_menu)).setIcon(
				android.R.drawable.ic_menu_info_details);

		// Only one of EXIT or LOGOUT is ever added, chosen by runMode, and neither is added when
		// logoutVisible is false.
		if (logoutVisible) {
			switch (clsGlobal.runMode) {
			case SKTOK:
			case CATIADVER:
				menu.add(0, EXIT, 2, getString(R.string.exit_menu)).setIcon(
						android.R.drawable.ic_menu_close_clear_cancel);

				break;

			default:

				menu.add(0, LOGOUT, 1, getString(R.string.logout_menu))
						.setIcon(
								android.R.drawable.ic_menu_close_clear_cancel);

				break;
			}

		}

		return true;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 옵션메뉴의 버튼에 할당된 루틴이다.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// False tells the framework the item was not handled here, so a subclass calling super can
		// tell whether to handle the ID itself.
		boolean found = true;

		switch (item.getItemId()) {
		case ABOUT:
			startActivity(new Intent(this, Act_About.class));
			break;

		case LOGOUT:
		case EXIT:
			logoutDialog.show();

			break;

		default:
			found = false;
			break;
		}
		return found;
	}

	// ///////////////////////////////////////////////////////////////////////////
	@Override
	protected void onPause() {
		super.onPause();

		clsUtil.DebugMessage(TAG, "onPause Begin");

		// Hides the logout dialog while the activity is in the background.
		if (logoutDialog.isVisible)
			logoutDialog.hide();

		clsUtil.DebugMessage(TAG, "onPause End");
	}

	// ///////////////////////////////////////////////////////////////////////////
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		clsUtil.DebugMessage(TAG, "onSaveInstanceState Begin");
		// Saves the dialog's own isVisible flag, not logoutVisible, which only controls the menu
		// item.
		savedInstanceState.putBoolean(STATE_LOGOUTDIALOGVISIBLE,
				logoutDialog.isVisible);
		savedInstanceState.putString(STATE_MSGBOXTITLE, messageBoxTitle);
		savedInstanceState.putString(STATE_MSGBOXGMESSAGE, messageBoxMessage);

		clsUtil.DebugMessage(TAG, "onSaveInstanceState End");
	}

	// ///////////////////////////////////////////////////////////////////////////
	public void setItemVisible(int itemID, boolean value) {
		// Only LOGOUT updates the flag; any other ID, EXIT included, is ignored even though the
		// EXIT item is gated by the same flag.
		if (itemID == LOGOUT) {
			logoutVisible = value;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	public void showLogoutMessage() {
		logoutDialog.show();
	}

	// ///////////////////////////////////////////////////////////////////////////
	public void showLogoutMessageFromServer() {
		logoutDialog.show();
	}

	// ///////////////////////////////////////////////////////////////////////////
	protected void showMessage(String message) {
		// The app name serves as the title when the caller gives none.
		messageBoxTitle = getString(R.string.app_name);
		messageBoxMessage = message;

		showDialog(AppMessageID.MESSAGE_WITH_TITLE);
	}

	// /////////////////////////////////////////////////////////////////////////////////
	protected void showMessage(String title, String message) {
		messageBoxTitle = title;
		messageBoxMessage = message;

		showDialog(AppMessageID.MESSAGE_WITH_TITLE);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	private DialogInterface.OnClickListener defaultClickListener = new DialogInterface.OnClickListener() {
		// Also removes the PROGRESS and CONNECTING dialogs, so any of them still registered closes
		// together with the message box.
		public void onClick(DialogInterface v, int buttonId) {
			messageBoxTitle = null;
			messageBoxMessage = null;

			removeDialog(currentDialogID);
			removeDialog(AppMessageID.PROGRESS);
			removeDialog(AppMessageID.CONNECTING);
			currentDialogID = -1;
		}
	};

	// ////////////////////////////////////////////////////////////////////////////////
	CATIProgressDialog.Callback CATIProgressDialogCallback = new CATIProgressDialog.Callback() {
		public void CATIProgressDialogClose() {
			// Removed rather than dismissed, so the next showDialog with this ID builds a new
			// progress dialog.
			removeDialog(AppMessageID.CATI_ProgressDialogDirectCall);
		}
	};
}

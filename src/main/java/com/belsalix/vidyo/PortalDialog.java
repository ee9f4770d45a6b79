/*
 * Static helpers open the prompts for the vidyo flow. The message and connecting prompts both
 * start ActivityDialog with the same three extras, setting whichever one does not apply to an
 * empty string. The PIN prompt instead builds a dialogPIN and keeps it in a static field. Launch
 * failures are caught and logged, not thrown.
 */
package com.belsalix.vidyo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.belsalix.adverhong.ActivityDialog;
import com.belsalix.adverhong.CATIProgressDialog;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.library.clsUtil;

public class PortalDialog extends Dialog {

	private static final String TAG = "PortalDialog";
	/**
	 * Holds only the latest PIN dialog; each showPinDialog call replaces it.
	 */
	private static dialogPIN pinDialog;

	public static void showMessageBox(Context mContext, int ActionValue, String msgString, boolean paramBool) {
		try {
			
			// An exception from startActivity, such as one raised for an unsuitable context, is
			// logged and the call simply returns.
			Intent intent = new Intent(mContext, ActivityDialog.class);
			intent.putExtra("actionvalue", ActionValue);
			intent.putExtra("invitingUser", "");
			intent.putExtra("msgString", msgString);
			
			mContext.startActivity(intent);

		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "showConnectingDialog() : " + Ex.toString());
		}
		return; 
	}

	public static void killMessageBox(Context mContext) {
	}

	public static void showConnectingDialog(Context mContext, CATIProgressDialog.Callback callback, int ActionValue, String invitingUser) {
		try {
			
			// Here invitingUser is passed through as given, while msgString is sent empty.
			Intent intent = new Intent(mContext, ActivityDialog.class);
			intent.putExtra("actionvalue", ActionValue);
			intent.putExtra("invitingUser", invitingUser);
			intent.putExtra("msgString", "");
			
			mContext.startActivity(intent);

		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "showConnectingDialog() : " + Ex.toString());
		}
	}

	public static void showPinDialog(Context mContext, PortalEntity bPortalEntity,
			dialogPIN.Callback4PinDialog CompletePinDialog, boolean isInitial) {
			pinDialog = new dialogPIN(mContext, CompletePinDialog, bPortalEntity, "");
			pinDialog.showPopUp(bPortalEntity, "", isInitial);
			return;
	}

	public static void setRestartPreCallActivity() {
	}

	/**
	 * Reports a finished PIN entry with its portal and entered PIN string, through one of two
	 * methods.
	 */
	public interface PinDialogInterface {
		void OnPinDialogComplete(PortalEntity bPortalEntity, String pinStr);
		void OnPinDialogCompleteIPC(PortalEntity bPortalEntity, String pinStr);
	}

	public PortalDialog(Context context) {
		super(context);
	}
}

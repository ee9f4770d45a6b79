/*
 * Builds one yes/no confirmation dialog per instance in the constructor and shows or hides it on
 * demand, tracking visibility in a public flag. The wording and the effect of the yes button
 * depend on clsGlobal.runMode. Yes logs out through the application, finishes the activity and
 * broadcasts an application-wide message. No only closes the dialog.
 */
package com.belsalix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.R;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;

public class dialogLogout
{
	private ApplicationCATI CATIApp;
	private Activity mActivity;
	private static final String TAG = "dialogLogout";

	private AlertDialog logout_alert;

	/**
	 * Set true by show() and cleared by hide() or by either button, so a second hide() call does
	 * nothing.
	 */
	public boolean isVisible;

	public dialogLogout(final Activity bActivity,final ApplicationCATI bApplication)
	{
		isVisible = false;
		CATIApp = bApplication;
		mActivity = bActivity;
		String logoutMsg=bActivity.getResources().getString(R.string.logout_question);
		// Only the SKTOK and CATIADVER run modes swap the logout question for the leave question;
		// every other mode keeps the logout wording.
		switch (clsGlobal.runMode)
		{
			case SKTOK:
			case CATIADVER:
				logoutMsg=bActivity.getResources().getString(R.string.leave_question);
				break;
			default:
				break;
		}
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mActivity);
		alertBuilder.setMessage(logoutMsg)
		.setTitle(R.string.app_name)
		.setIcon(R.drawable.cati_dialog)
		.setCancelable(false)
		.setPositiveButton(bActivity.getResources().getString(R.string.yes),new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Logs out, finishes the activity, then broadcasts. The two run modes that got the
				// leave wording send KILL_APPLICATION; all others send CATI_LOGINNORMALBACK.
				CATIApp.loggedOut(null);
				mActivity.finish();
				isVisible = false;
				switch (clsGlobal.runMode)
				{
					case SKTOK:
					case CATIADVER:
						CATIApp.WideMessageHandler_Send(AppMessageID.KILL_APPLICATION, null);
						break;
					default:
						CATIApp.WideMessageHandler_Send(AppMessageID.CATI_LOGINNORMALBACK,null);
						break;
				}
				dialog.dismiss();
			}
		})
		.setNegativeButton(mActivity.getResources().getString(R.string.no), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				isVisible = false;
				dialog.dismiss();
			}
		});


		// Built once here; show() and hide() reuse this same dialog. Because it is non-cancelable
		// and does not close on outside touches, only the two buttons close it, and both reset
		// isVisible.
		logout_alert = alertBuilder.create();
		logout_alert.setCanceledOnTouchOutside(false);

	}

	public void hide()
	{
		if (isVisible)
		{
			isVisible = false;
			logout_alert.dismiss();
		}
	}

	public void show()
	{
		isVisible = true;
		logout_alert.show();
	}

}

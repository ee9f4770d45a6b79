/*
 * Shows a modal alert titled with the app name and one OK button, using the stored context. The
 * message and resource constructors show it at once; the plain one waits for showDialog.
 */
package com.belsalix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belsalix.adverhong.R;

public class dialogMessage
{
	private static final String TAG = "dialogMessage";

	Context mContext;
	private AlertDialog alertDialog;
	/**
	 * True after show until the OK button is tapped.
	 */
	boolean isVisible;

	public dialogMessage(Context mContext)
	{
		this.mContext = mContext;
	}

	public dialogMessage(Context mContext,String strMessage)
	{
		this.mContext = mContext;
		showDialog(strMessage);
	}

	public dialogMessage(Context mContext,int resID)
	{
		this.mContext = mContext;

		String text = this.mContext.getResources().getString(resID);
		if (text!=null)
		{
			this.showDialog(text);
		}
	}

	public void showDialog(Context mContext,String strMessage)
	{
		// Replaces the stored context, so later one-argument calls use this one too.
		this.mContext = mContext;
		showDialog(strMessage);
	}

	public void showDialog(String strMessage)
	{
		// With no context, the call does nothing and isVisible keeps its value.
		if (mContext!=null)
		{
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
			alertBuilder.setTitle(mContext.getString(R.string.app_name))
			.setMessage(strMessage)
			.setCancelable(false)
			.setPositiveButton(mContext.getResources().getString(R.string.general_ok_button), new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					isVisible = false;
				}
			});
			alertDialog = alertBuilder.create();
			// With setCancelable(false), only the OK button dismisses it.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			isVisible = true;
		}
	}
}

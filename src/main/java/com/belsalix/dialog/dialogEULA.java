package com.belsalix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;

import com.belsalix.adverhong.R;
import com.belsalix.library.clsUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

public class dialogEULA
{
	private static final String TAG = "dialogEULA";
	/**
	 * Callback interface that owning Activities must implement
	 */
	public interface OnEulaAgreedTo
	{
		/**
		 * Callback to inform the Activity that the user accepted the EULA.
		 */
		void onEulaAgreedTo();

		/** 
		 * Callback to inform the Activity that the user declined the EULA.  
		 * If you implement OnEulaAgreedTo, it is important that you implement
		 * this method and call finish() on the owning Activity.
		 */
		void onEulaDeclined();
	}


	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";
	private static final String PREFERENCES_EULA         = "eula";

	private static AlertDialog aDialog = null;
	
	/**
	 * The filename of EULA in assets.
	 */
	private static final String LICENSE_FILE = "license.htm";

	/**
	 * Mark EULA as accepted.
	 * @param prefs The preferences with which to accept the EULA.
	 */
	private static void accept(SharedPreferences prefs)
	{
		aDialog = null;
		prefs.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
	}

	/**
	 * Close a Closeable and trap any exceptions.
	 * @param isCloseable
	 */
	private static void closeStream(Closeable isCloseable)
	{
		if (isCloseable != null)
		{
			try
			{
				isCloseable.close();
			}
			catch (IOException e)
			{
				clsUtil.DebugError(TAG,"closeStream() : "+e.toString());
			}
		}
	}
	
	/**
	 * Finish the activity.
	 * @param bActivity
	 */
	private static void decline(Activity bActivity)
	{
		bActivity.finish();
	}
	
	/**
	 *	Destroy our dialog box.
	 */
	public static void destroy()
	{
		if (aDialog!=null) aDialog.dismiss();
	}
	
	/**
	 * Read the EULA from assets.
	 * @param pActivity The Activity used to load the EULA from assets.
	 * @return The full text of the EULA.
	 */
	private static CharSequence readEula(Activity pActivity)
	{
		BufferedReader in = null;
		try
		{
			in = new BufferedReader(new InputStreamReader(pActivity.getAssets().open(LICENSE_FILE)));
			String line;
			StringBuilder buffer = new StringBuilder();
			while ((line = in.readLine()) != null)
			{
				buffer.append(line).append('\n');
			}
			return buffer;
		}
		catch (IOException e)
		{
			return "";
		}
		finally
		{
			closeStream(in);
		}
	}

	/**
	 * Displays the EULA if necessary.
	 * @param bActivity The Activity to finish if the user declines the EULA.
	 * @return Whether the user has agreed already.
	 */
	public static boolean show(Activity bActivity)
	{
		boolean returnValue=false;
		final SharedPreferences prefs = bActivity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
		if (!prefs.getBoolean(PREFERENCE_EULA_ACCEPTED, false) )
		{
			if (aDialog!=null) aDialog.cancel();
			
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(bActivity);
			alertBuilder.setTitle(R.string.eula_title);
			alertBuilder.setCancelable(false);
			alertBuilder.setPositiveButton(R.string.general_accept_button, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					accept(prefs);
					if (bActivity instanceof OnEulaAgreedTo)
					{
						((OnEulaAgreedTo) bActivity).onEulaAgreedTo();
					}
				}
			});
			alertBuilder.setNegativeButton(R.string.general_decline_button, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (bActivity instanceof OnEulaAgreedTo)
					{
						((OnEulaAgreedTo) bActivity).onEulaDeclined();
					}
					else
					{
						decline(bActivity);
					}
				}

			});
			alertBuilder.setMessage(Html.fromHtml(readEula(bActivity).toString()));
			aDialog = alertBuilder.create();
			aDialog.show();
		}
		else
		{
			returnValue=true;
		}
		return returnValue;
	}
}

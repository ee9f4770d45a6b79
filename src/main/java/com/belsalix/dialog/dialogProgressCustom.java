/*
 * A progress dialog that both constructors set up the same way, as a spinner that cannot be
 * cancelled and uses an indeterminate drawable from the app's resources.
 */
package com.belsalix.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.belsalix.adverhong.R;

public class dialogProgressCustom extends ProgressDialog
{
	public dialogProgressCustom(Context context) 
	{
		super(context);
		setup(context);		
	}
	
	public dialogProgressCustom(Context context,int theme) 
	{
		super(context,theme);
		setup(context);
	}
		
	private void setup(Context context)
	{
		Drawable drawable = context.getResources().getDrawable(R.drawable.cati_progress);
			
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The back key and outside touches cannot close the dialog, so the code that shows it has
		// to dismiss it.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);

		this.setIndeterminate(true);
		this.setIndeterminateDrawable(drawable);		
	}
	
	@Override
	public void setMessage(CharSequence message)
	{
		super.setMessage(message);		
	}
	
}

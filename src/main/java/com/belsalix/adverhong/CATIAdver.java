/*
 * Start-up ad screen: the exit button and Back both reach closeAdver, which posts CATI_AdverClose
 * to the application's ad handler and finishes.
 */
package com.belsalix.adverhong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;

/**
 * The ad screen shown at start; closing it lets CATIClient go on (adverMessage_handler CATI_AdverClose → Init_Activity).
 */
public class CATIAdver extends Activity {
	private static final String TAG = "CATIAdver";

	private ApplicationCATI CATIApp;
	/**
	 * Set by the first close, so a second tap or Back before the finish takes effect posts no
	 * second close message.
	 */
	private boolean isClosed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clsUtil.DebugMessage(TAG, "onCreate Begin");

		try {
			CATIApp = (ApplicationCATI) getApplication();
			setContentView(R.layout.adverview);

			((Button) findViewById(R.id.btnExit)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeAdver();
				}
			});
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "onCreate() : " + Ex.toString());
		}
		clsUtil.DebugMessage(TAG, "onCreate End");
	}

	@Override
	public void onBackPressed() {
		closeAdver();
	}

	private void closeAdver() {
		if (isClosed) return;
		isClosed = true;

		clsUtil.DebugMessage(TAG, "closeAdver()");
		CATIApp.sendAdverMessageHandler(AppMessageID.CATI_AdverClose, null);
		finish();
	}
}

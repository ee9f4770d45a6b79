/*
 * Shows an about screen with the app's version name, a patent line and a button that opens the
 * AppLogger screen. On creation the activity registers its handler with the application-wide
 * registry under its TAG, and onDestroy removes it under the same TAG. If the application object
 * is null, onCreate returns before any layout is set. The handler closes the screen when the
 * kill-application message arrives.
 */
package com.belsalix.adverhong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.AppLogger;

public class Act_About extends Activity {
	private static final String TAG = "Act_About";
	Resources thisR;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ApplicationCATI CATIApp = ((ApplicationCATI)getApplication());
		if (CATIApp!=null)
		{
			CATIApp.WideMessageHandler_Add(TAG, message_handler);
		} else return ;
		
		String sVersion;
		String sPackageVersion;
        try {
        	sPackageVersion = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e){
        	// Only the version name is replaced, so the label becomes the about_version text
        	// followed by "Version: Unknown".
        	sPackageVersion = String.format("Version: Unknown");
        }
        sVersion = String.format("%s %s", getString(R.string.about_version), sPackageVersion);
        
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.about);
		
//------ For SK Token, we want to show Natebiz logo
		switch(clsGlobal.runMode){
			// In SKTOK run mode the default logo is replaced; other modes keep the layout's image.
			case SKTOK:
				ImageView logo = (ImageView)findViewById(R.id.imgLogo);
				logo.setImageResource(R.drawable.natebiz_logo);
				logo.refreshDrawableState();
				break;
		}

		TextView versionView = (TextView)findViewById(R.id.version_view);
		versionView.setText(sVersion);

		TextView PatentView = (TextView) findViewById(R.id.patent_1_view);
		PatentView.setText(getString(R.string.about_patent1) +" "+ getString(R.string.about_patent2));

		Button buttonSendLogsToSupport = (Button) findViewById(R.id.sendLogsToSupport);
		buttonSendLogsToSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Act_About.this, AppLogger.class));
			}	  	
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((ApplicationCATI)getApplication()).WideMessageHandler_Remove(TAG);
	}
	
	/**
	 * Field initializers run before onCreate, so this handler already exists when it is
	 * registered.
	 */
	final Handler message_handler = new Handler() {
    	@Override
        public void handleMessage(Message bMsg){
    		// Any other message id is ignored.
    		switch(bMsg.what){
    			case AppMessageID.KILL_APPLICATION: // request to kill the application
    				clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
					finish();
    				break;
    		}
    	}
    };
}

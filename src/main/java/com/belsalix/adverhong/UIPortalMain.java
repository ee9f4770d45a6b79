/*
 * Hosts a portal screen of three tabs, each running its own activity through an Intent, with a
 * custom title bar showing the portal name and a secure-connection icon. onCreate registers
 * message_handler with the application object under TAG, and onDestroy and exitApplication remove
 * it by that key. While resumed, mLoginCheck re-posts itself on loginCheckHandler every
 * loginCheckInterval and finishes the activity once the application reports no login; onPause
 * cancels it. A KILL_APPLICATION message sets a static flag that makes later onResume calls return
 * before restarting polling or portal updates.
 */
package com.belsalix.adverhong;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.NetworkWarning;

public class UIPortalMain extends TabActivity {

	private static String TAG = "UIPortalMain";

	ApplicationCATI CATIApp;
	/**
	 * Static reference set in onCreate; setMyTitle finds the title view through it.
	 */
	public static  UIPortalMain    	mTab;
	/**
	 * Static, so it outlives this instance and is never cleared here; once true, every later
	 * onResume returns early.
	 */
	static boolean killActivity = false;
	
	private Handler loginCheckHandler;   // Schedules the periodic login check
	
	private NetworkWarning networkWarning;
	final String STATE_NETWROKWARNINGSTATE = "NetworkState";
	
	/**
	 * 2 * 1000 = 2000 ms between login checks.
	 */
	private int loginCheckInterval = 2 * 1000;  // in mSecs
	
	//
	// WIDE MESSAGES
	//
	final Handler message_handler = new Handler()
    {
        public void handleMessage(Message bMsg)
        {

        	switch (bMsg.what)
        	{		           
		           case AppMessageID.KILL_APPLICATION: // request to exit the application
		        	  clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
		              // The flag is set before finish() so that any onResume still to come skips
		              // the polling and updates.
		              killActivity = true;
		              finish();
		        	  break;
		        	  
			   default:
		       		break;
        	}
        }    
    };

	//
	// Exit application
	//
	protected void exitApplication(String strTAG, int bReason)
	{
		clsUtil.DebugMessage(TAG, "exitApplication Begin");

		try
		{			
			// A null tag skips unregistering, but the result is still set and the activity still
			// finishes.
			if (strTAG != null)
			{
				clsUtil.DebugMessage(TAG, "exitApplication: called from " + strTAG);

				if (CATIApp != null)
					CATIApp.WideMessageHandler_Remove(strTAG);
			}

			// Return selected state back
			setResult(bReason);			
			
			// Finish this activity
			finish();
		}
		catch (Exception Ex)
        {
			clsUtil.DebugError ( TAG, "exitApplication() : " + Ex.toString());
        }

		clsUtil.DebugMessage(TAG, "exitApplication End");
	}
	
	/**
	 * Each run checks the login and then posts itself again, so a single call from onResume starts
	 * a check every 2000 ms until onPause removes the callbacks.
	 */
	Runnable mLoginCheck = new Runnable()
	{
        @Override 
        public void run() 
        {
            // The re-post below happens even when this check calls finish().
            finishActivityIfNotLoggedIn();
        	
            loginCheckHandler.postDelayed(mLoginCheck, loginCheckInterval);
        }
	};	
	
	public void finishActivityIfNotLoggedIn()
	{
		// Relies on CATIApp having been assigned in onCreate.
		boolean loggedIn = CATIApp.checkLoginStatus();
		
		if(!loggedIn)
		{
			clsUtil.DebugMessage(TAG, "finishActivityIfNotLoggedIn - not logged in - finishing");
			finish();
		}
		else
		{
			clsUtil.DebugMessage(TAG, "finishActivityIfNotLoggedIn - logged in");
		}
	}
	
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        clsUtil.DebugInfo(TAG, "onCreate Begin");

        try
        {
        	// Created first because onPause and mLoginCheck both use it.
        	loginCheckHandler = new Handler();
        	
        	// Must come before getTabHost, which sets the content view, or the window rejects the
        	// feature request.
        	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        	
        	mTab = this;
        	
        	CATIApp = (ApplicationCATI)this.getApplication();                
			// Add callback GUI's message handler
			CATIApp.WideMessageHandler_Add(TAG, message_handler);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			@SuppressWarnings("deprecation")
			final TabHost tabHost = getTabHost();
						
			// The first tab added becomes the selected one, so Contacts shows on start; the ids
			// are only tags, and each tab's content is its own activity.
			tabHost.addTab(tabHost.newTabSpec("b")
				.setIndicator(getString(R.string.portal_tab_contacts), getResources().getDrawable(R.drawable.ic_tab_mycontacts))
				.setContent(new Intent(this, UIContacts.class)));
			
			tabHost.addTab(tabHost.newTabSpec("a")
				.setIndicator(getString(R.string.portal_tab_myinfo), getResources().getDrawable(R.drawable.ic_tab_myinfo))
				.setContent(new Intent(this, UIRooms.class)));
				
			tabHost.addTab(tabHost.newTabSpec("d")
					.setIndicator(getString(R.string.portal_tab_settings), getResources().getDrawable(R.drawable.ic_tab_settings))
					.setContent(new Intent(this, ActivityConfig.class)));
			
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() 
			{
		        @Override
		        public void onTabChanged(String tabId) 
		        {
		            // Hides the soft keyboard on every tab switch so it does not carry over into
		            // the next tab.
		            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(tabHost.getApplicationWindowToken(), 0);            
		        }
		    }); 
						
			// Loads the title layout that holds title_text and secure_icon, which setMyTitle and
			// the code below look up.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_menubar);
			setMyTitle(CATIApp.getPortalName());
	        			
			networkWarning = new NetworkWarning(this, CATIApp);
			// Restores the flag written by onSaveInstanceState; on a fresh start there is no
			// bundle and the warning stays off.
			if (savedInstanceState != null)
			{
				if (savedInstanceState.getBoolean(STATE_NETWROKWARNINGSTATE) == true)
					networkWarning.setTitleWarning(true);
			}
			
			ImageView imgSecureIcon = (ImageView)findViewById(R.id.secure_icon);
			// setMyTitle has just hidden this icon, so this later step decides its final
			// visibility.
			if (CATIApp.IsSecureConnection())
				imgSecureIcon.setVisibility(View.VISIBLE);
			else
				imgSecureIcon.setVisibility(View.INVISIBLE);			
			
			ApplicationCATI.setFromPreferences ( this, CATIClient.CATIApp );
				
        }
        catch (Exception Ex)
        {
            clsUtil.DebugError ( TAG, "onCreate() : " + Ex.toString());
        }
        
        clsUtil.DebugInfo(TAG, "onCreate End");
    }

    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();

        clsUtil.DebugMessage(TAG, "onDestroy Begin");
        
        // Remove callback GUI's message handler
        if (CATIApp != null)
        	CATIApp.WideMessageHandler_Remove(TAG);
        
        clsUtil.DebugMessage(TAG, "onDestroy End");
    }
    
    @Override
    protected void onPause ()
    {
        super.onPause ();

        clsUtil.DebugMessage(TAG, "onPause Begin");
            		
		if ( mLoginCheck != null )
		{
			// Stops the polling chain while the activity is not in the foreground.
			loginCheckHandler.removeCallbacks(mLoginCheck);			
		}
		
		networkWarning.disable();
		
        if ( isFinishing () )
        {
            clsUtil.DebugMessage(TAG, "isFinishing is TRUE");
        }
        clsUtil.DebugMessage(TAG, "onPause End");
    }
    
    @Override
    protected void onResume ()
    {
        super.onResume ();

        if ( killActivity )
        {
        	clsUtil.DebugMessage(TAG, "killActivity is true, leaving!");
        	return;
        }
        
        clsUtil.DebugMessage(TAG, "onResume Begin");
                
        // Start login check polling
        mLoginCheck.run();
        
        if (networkWarning != null)
    		networkWarning.enable();
        
        CATIApp.StartPortalUpdates();
        
        clsUtil.DebugMessage(TAG, "onResume End");
    }
    
    public void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState( outState );
    	
    	clsUtil.DebugMessage(TAG, "onSaveInstanceState Begin");
    	
    	// Saved under the same key that onCreate reads back.
    	outState.putBoolean(STATE_NETWROKWARNINGSTATE, networkWarning.getWarningState());

    	clsUtil.DebugMessage(TAG, "onSaveInstanceState End");
    }
    
    
    public void setMyTitle(String titleString)
    {
    	try
    	{
	    	TextView textTitle;
	    	
			// Looked up through the static mTab, which onCreate sets to this instance before
			// calling here.
			textTitle = (TextView) mTab.findViewById(R.id.title_text);
			
			if (textTitle != null)
			{
				// The application's portal name wins over the argument; titleString is shown only
				// when CATIApp is null or the name is empty.
				if (CATIApp != null && CATIApp.getPortalName().length() != 0)
				{
					textTitle.setText(CATIApp.getPortalName());
					textTitle.setSelected(true);
				}
				else
				{
					textTitle.setText(titleString);	
				}
				
				ImageView imgSecureIcon = (ImageView)findViewById(R.id.secure_icon);
				// Always hides the icon; onCreate sets its real visibility right after its call
				// here.
				imgSecureIcon.setVisibility(View.INVISIBLE);
			}
    	}    	
        catch (Exception Ex)
        {
			clsUtil.DebugError ( TAG, "setMyTItle() : " + Ex.toString());
        }
    }
}

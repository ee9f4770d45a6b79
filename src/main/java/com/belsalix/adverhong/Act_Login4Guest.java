/*
 * An Android screen that handles an incoming guest link URI. On its first resume it reads the
 * intent data and checks whether the app is already logged into the same portal host. It then
 * shows either a join-only screen or a screen where the user enters a name, logs in and joins. The
 * Login button's listener is kept in joinListener so the PIN dialog callback can replay it with
 * the entered PIN. Progress, failures and shutdown requests arrive as messages on
 * guestlink_message_handler, which onCreate registers with the application and onDestroy clears.
 * The lifecycle methods exit through exitApplication with a result that depends on whether a
 * conference was started and whether the activity is finishing.
 */
package com.belsalix.adverhong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.dialog.dialogPIN;
import com.belsalix.dialog.dialogProgressCustom;
import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.global.clsGlobal.GuestLinkInformation;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.ActivityFactoryImpl;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.enumVar;
import com.vidyo.LmiDeviceManager.LmiDeviceManagerCameraInfo;

/**
 * Implements the PIN dialog callback so that a PIN entered after a wrong-PIN or join failure can
 * retry the same join request.
 */
public class Act_Login4Guest extends ActivityLogin implements dialogPIN.Callback4PinDialog  
{

	protected static final String TAG = "Act_Login4Guest";
	
	// Error codes reported for guest link failures
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_NONE                  			= 0;
    /**
     * Fault codes arrive as the Integer obj of OPEN_GUESTLINK_FAILED messages and are mapped to
     * dialogs in handleGuestLinkFailed; for example 4 shows GUEST_ROOMLOCKED, while 0 or any
     * unlisted value shows nothing.
     */
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_INVALID_ARGUMENT       			= 1;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_NOT_LICENSED          			= 2;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_GENERAL               			= 3;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_CONFERENCE_LOCKED     			= 4;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_LICENSE_EXPIRED      			= 5;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_WRONG_PIN             			= 6;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_RESOURCES_NOT_AVAILABLE  		= 7;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_ACCESS_RESTRICTED      			= 8;
    public static final int CATI_GUEST_CLIENT_PRIVATE_FAULT_JOINCONFERENCE        			= 9;
    
    /**
     * With a minimum of 1, only an empty name is rejected by verifyDisplaynameInput.
     */
    private static final int MIN_DISPLAY_NAME_LEN = 1;

	/**
	 * Starts as an empty instance and is replaced in the first onResume by one built from the
	 * intent's data URI, before setupExternalLinkActivity reads its Username.
	 */
	private GuestLinkInformation guestLinkInfo = new GuestLinkInformation();
	
	private  dialogPIN pinDialog;
	/**
	 * Sent with every join or login request; it stays empty until the PIN dialog supplies a value
	 * and is reset to empty whenever a wrong-PIN fault reopens the dialog.
	 */
	String currentPin = "";

	/**
	 * Stored in currentDialog while the PIN popup is up; it is never passed to showDialog, because
	 * the popup is managed by dialogPIN itself.
	 */
	static final int PIN=105;
	@Override
    public void PinDialogOkay(Context mContext, Object callbackData, String mPin) {
        currentPin = mPin;
        pinClick = true;
        joinListener.onClick(null);
        pinClick = false;
    }
	
	@Override
    public void LoginSuccessful() {}
	
	public void PinDialogCancel() {}   
	/**
	 * Makes destroyImpl act only once, although both onPause and onDestroy call it when finishing.
	 */
	private boolean destroyProcessed = false;
    
    /**
     * Obtains the application if the shared static is still empty, then broadcasts
     * KILL_APPLICATION; this activity's own handler also receives that message and calls
     * exitApplication.
     */
    private void closeActivity()
    {
    	clsUtil.DebugMessage(TAG, "closeActivity Begin");
    	if (CATIClient.CATIApp == null)
        {
    		CATIClient.CATIApp = (ApplicationCATI) getApplication();
        }

        if (CATIClient.CATIApp != null)
        {
        	CATIApp.WideMessageHandler_Send(AppMessageID.KILL_APPLICATION, null);             	
        }
        else
        {
        	clsUtil.DebugError(TAG, "Cannot get Application!");
        }
        
    }
    
    /**
     * The first call when finishing reports ACTIVITYRESULT_KILLAPPLICATION; later calls only log.
     */
    private void destroyImpl()
    {
    	{
    		clsUtil.DebugMessage(TAG, "destroyActivity Begin");
    		if (destroyProcessed == false)
    		{
    			destroyProcessed = true;
    		
   				if (isFinishing())
   				{
   					exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
   				}
    		}
    		clsUtil.DebugMessage(TAG, "destroyActivity End");
    	}
    }
    
    /**
     * Set in setupExternalLinkActivity; handleSSLCertFailure later reads its host and key query
     * parameter, so it must be set before a certificate failure is reported.
     */
    Uri externalLinkURI = null;
    
    /**
     * When logged in, this uses the portal entity's display name, falling back to the saved
     * username if there is no entity. When not logged in it uses the saved username, which
     * clsGlobal.LoginPref_Load fills in onCreate.
     */
    private String getMyEntityDisplayName()
    {
    	String returnValue = null;
    	if (CATIClient.CATIApp != null && CATIClient.CATIApp.checkLoginStatus())
    	{
    		PortalEntity pEntity = CATIClient.CATIApp.GetMyEntity();
    		
    		if (pEntity != null)
    		{
    			returnValue = pEntity.getDisplayName();
    		}
    		else
    		{
    			returnValue = clsGlobal.AppConfig.Username;
    		}
    	}
    	else
    	{
    		returnValue = clsGlobal.AppConfig.Username;
    	}
    	return returnValue;
    }

    /**
     * Returns true only when the app is logged in and the host part of its portal name matches the
     * link host, ignoring case. For example, portal name "hostA:443" and link host "HOSTA" compare
     * "hostA" with "HOSTA" and match. A missing application, URI, host or portal name gives false.
     */
    private boolean isAlreadyLoggedIn(final Uri extUri)
    {
    	boolean returnValue = false;
    	
    	ApplicationCATI bCATIApp = (ApplicationCATI) getApplication();
        
        if (bCATIApp != null)
        {    	
        	if (extUri != null)
        	{        		      		
        		String extServerName = extUri.getHost();
				if (extServerName != null)
				{
        		    String strPortalName = bCATIApp.getPortalName();
					if (strPortalName != null)
					{

						boolean isLogin = bCATIApp.checkLoginStatus();
						if ( isLogin )
						{
							// Splitting on ':' drops any port from the stored portal name, because
							// Uri.getHost never includes one.
							boolean isServerMatch = bCATIApp.getPortalName().split(":")[0].equalsIgnoreCase(extUri.getHost());
							if (isServerMatch)
							{
								returnValue = true;
							}
						}
					}        		
				}        		
        	}
        }
		return returnValue;    	
    }
    
    // set up the contents and listeners for joining a room when the user is already logged in
    private void setActivity4JoinRoomInCurrentPortal(Uri bUri)
    {
    	try
		{
	    	setContentsToJoinRoomByLink();
	    	setButtonListeners4JoinRoomInCurrentPortal(bUri);
		}
	    catch (Exception Ex)
		{
			clsUtil.DebugError(TAG, "setActivity4JoinRoomInCurrentPortal() : " + Ex.toString());
		}
    } 
    
    // set up the contents and listeners for logging in and joining by link
    private void setActivity4LinkLoginAndJoin(Uri bUri)
    {
    	
    	try
		{
	    	setContentsToLoginAndJoin();
	   		setButtonListeners4LinkLoginAndJoin(bUri);   		
		}
	    catch (Exception Ex)
		{
			clsUtil.DebugError(TAG, "setActivity4LinkLoginAndJoin() : " + Ex.toString());
		}
    	
	    
    } 
    
    /**
     * In the already-logged-in case a click joins the room directly with the link and the current
     * PIN; no username is needed.
     */
    private void setButtonListeners4JoinRoomInCurrentPortal(final Uri bExtUri)
    {
    	final Button btnLogin = (Button) findViewById(R.id.Login); 
        
    	final View.OnClickListener btnLoginListenerOnClick = new View.OnClickListener()
        {
             
            public void onClick(View v)
            {                                            	
                // Only a real user click resets the PIN flags; a replay from PinDialogOkay keeps
                // them, so the next PIN popup is shown as a retry.
                if(!pinClick)
            	{
            		firstTimeWeAskForPin = true;
            		savePinStatusForRotation = true;
            	}
            	Resources res = getResources();
            	setLoginCancelMsg(res.getString(R.string.guest_link_canceled_by_user));
            	showDialog(AppMessageID.CONNECTING);
            	
            	// Proxy settings are applied before every request, so both the first try and a PIN
            	// retry go out with the same network setup.
            	setWebProxyOSSettings();
            	CATIClient.CATIApp.handleJoinWithRoomKey(bExtUri,currentPin);
            	
            }
        };
        // Kept so PinDialogOkay can trigger exactly this join again.
        joinListener = btnLoginListenerOnClick;
 		btnLogin.setOnClickListener(btnLoginListenerOnClick);
        
        // set the Cancel Button Listener
        setCancelButtonListener();
    }
    
    /**
     * In the not-logged-in case a click validates the typed name and starts login and join.
     * Setting startConference makes onPause exit with ACTIVITYRESULT_GUESTLINKPROCESSED.
     */
    private void setButtonListeners4LinkLoginAndJoin(final Uri bExtUri)
    {
    	final Button btnLogin = (Button) findViewById(R.id.Login); 
        
    	final View.OnClickListener btnLoginListenerOnClick = new View.OnClickListener()
        {
             
            public void onClick(View v)
            {                                            	
                if(!pinClick)
            	{
            		firstTimeWeAskForPin = true;
            		savePinStatusForRotation = true;
            	}   
            
            	startActualLoginAndJoinProcess(bExtUri);
            	startConference = true;
          
            }
        };
        // Kept so PinDialogOkay can trigger exactly this login and join again.
        joinListener = btnLoginListenerOnClick;
 		btnLogin.setOnClickListener(btnLoginListenerOnClick);
 		
 		setCancelButtonListener();
    }
    
    /**
     * Cancel goes through the same exit prompt as the back key.
     */
    private void setCancelButtonListener()
    {
    	// setup Cancel button
        final Button btnExitApp = (Button) findViewById(R.id.Cancel);
        btnExitApp.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	showExitPrompt();
            }
        });  	
    }
    
    // set the User interface for the Already logged in case;
    // no need of username, only the mainText is different
    private void setContentsToJoinRoomByLink()
    {
    	try
		{
    		// hide the Editable Username field
    		final EditText textUsername = (EditText) findViewById(R.id.UserName);
    		// INVISIBLE alone would still reserve the field's space, so its height is also set to
    		// zero to collapse it.
    		textUsername.setHeight(0);
    		textUsername.setVisibility(View.INVISIBLE);
    		
    		
    		// Show the new main text by using Html.fromHtml to embed the html link to the Text1
    		final TextView guestLinkMainText = (TextView) findViewById(R.id.Text1);
    				
    		// fromHtml turns the markup in the string resource into styled text, including the
    		// embedded link.
    		guestLinkMainText.setText(Html.fromHtml(getString(R.string.externallink_join_dialog_explnation)));
    		
		}
	    catch (Exception Ex)
		{
			clsUtil.DebugError(TAG, "setContentsToJoinRoomByLink() : " + Ex.toString());
		}
    }
    
    // set the User interface for the Not logged in case; editable username
    private void setContentsToLoginAndJoin()
    {
    	try
		{
    		final EditText textUsername = (EditText) findViewById(R.id.UserName);    		
    		// The width of 248 is in pixels, since LayoutParams takes raw pixel sizes; this undoes
    		// the collapsed state used by the join-only screen.
    		LayoutParams layout = new LinearLayout.LayoutParams(248,LayoutParams.WRAP_CONTENT);
    		textUsername.setLayoutParams(layout);
    		textUsername.setVisibility(View.VISIBLE);
    		    		
        	// if the guest link carries a user name, start joining right away
        	if (guestLinkInfo.Username != null)
        	{
        		textUsername.setText(guestLinkInfo.Username);  
        		Resources res = getResources();
            	setLoginCancelMsg(res.getString(R.string.guest_link_canceled_by_user));
            	showDialog(AppMessageID.CONNECTING);
            	
            	setWebProxyOSSettings();
            	// When the link carries a username, the request starts at once from the whole link
            	// information object, without waiting for a button click.
            	CATIClient.CATIApp.handleExternalLink(guestLinkInfo);        		
        	}
        	else
        	{
        		textUsername.setText(getMyEntityDisplayName());
        		
        	}
    		
    		// leave the editable field here for guest user to change if needed
    		    		    		
    		// show the explanation text for the guest
    		final TextView guestLinkMainText = (TextView) findViewById(R.id.Text1);
    		guestLinkMainText.setText(R.string.externallink_dialog_explnation);
		}
	    catch (Exception Ex)
		{
			clsUtil.DebugError(TAG, "setContentsToLoginAndJoin() : " + Ex.toString());
		}
    }

    
    /**
     * Any missing piece (no intent or no data URI) ends the app with
     * ACTIVITYRESULT_KILLAPPLICATION. Otherwise isAlreadyLoggedIn picks the join-only layout or
     * the login-and-join layout.
     */
    private void setupExternalLinkActivity()
    {
    	clsUtil.DebugMessage(TAG, "setupExternalLinkActivity Begin");

        Intent intentGuest = getIntent();
        if (intentGuest != null)
        {        
            Uri bExtUri = intentGuest.getData();
            if (bExtUri != null)
            {
            	externalLinkURI = bExtUri;
	            if (externalLinkURI != null)
	            {
	            	if(isAlreadyLoggedIn(externalLinkURI))
					{
					    setActivity4JoinRoomInCurrentPortal(externalLinkURI);
					}
					else
					{
					    setActivity4LinkLoginAndJoin(externalLinkURI);
					}        		
	            }
	            else
	            {
	            	clsUtil.DebugError(TAG, "setupExternalLinkActivity called with no external Link URI data. closing guest link activity.");
	            	exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
	            }
            }
            else
            {
            	clsUtil.DebugError(TAG, "setupExternalLinkActivity called with no external Link URI data. closing guest link activity.");
            	exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
            }
        }
        else
        {
        	exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
        }
        clsUtil.DebugMessage(TAG, "setupExternalLinkActivity End");
    }

    
    private boolean startConference = false;
    
    /**
     * An empty name only opens INVALID_GUEST_NAME and sends nothing. Otherwise CONNECTING is shown
     * and the application logs in with the link, the validated name and currentPin.
     */
    private void startActualLoginAndJoinProcess(Uri bUri)
    {
    	EditText textUsername = (EditText) findViewById(R.id.UserName);

    	String strUsername = verifyDisplaynameInput(textUsername.getText().toString());
    	if (strUsername == null)
    	{
    		showDialog(AppMessageID.INVALID_GUEST_NAME);
    	}
    	else
    	{
    		Resources res = getResources();
        	setLoginCancelMsg(res.getString(R.string.guest_link_canceled_by_user));
        	showDialog(AppMessageID.CONNECTING);
        	
        	setWebProxyOSSettings();
        	CATIClient.CATIApp.handleExternalLink(bUri, strUsername, currentPin);    		
    	}
    }

    /**
     * Returns the input unchanged, with no trimming, or null when it is shorter than
     * MIN_DISPLAY_NAME_LEN. For example, "" gives null, while a single space has length 1 and is
     * accepted.
     */
    private String verifyDisplaynameInput(String displayName)
    {    
    	String returnValue = displayName;
    	
    	if (returnValue.length() < MIN_DISPLAY_NAME_LEN)
    	{
    		returnValue = null;
    	}
    	
    	return returnValue;
    }
    
    // ask the user whether to accept the portal certificate failure; if accepted,
    // store the failure host to ApplicationCATI and continue the login and join
    public void handleSSLCertFailure(String MessageString)
	{	
    	// The server and key from the original link are captured before the dialog opens, because
    	// the Yes handler runs later.
    	final String strServer = externalLinkURI.getHost();
    	final String strKey = externalLinkURI.getQueryParameter("key");
    	String strPortalService = "\"" + strServer + "\"";
    	    	
    	final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage(MessageString)
		   .setTitle(strPortalService)		   
		   .setIcon(R.drawable.cati_dialog)
		   .setCancelable(false)
		   .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() 
		   {
			   public void onClick(DialogInterface dialog, int id) 
			   {
				   // The accepted failure is recorded as server, then "/services/;", then the link
				   // key, and it must be stored before the login is retried.
				   final String strCertFailHostPort = strServer + "/services/;" + strKey;
				   CATIClient.CATIApp.SetAcceptPortalCertFailure(strCertFailHostPort);
				   
				   // Retries the login with the name currently in the field, then marks the
				   // conference as started for onPause.
				   startActualLoginAndJoinProcess(externalLinkURI);
				   startConference = true;
			   }
		   })
		   .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() 
		   {
			   public void onClick(DialogInterface dialog, int id) 
			   {			    				
					// Refusing the certificate ends the whole app rather than returning to the
					// link screen.
					exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION); 
			   }
		   });
		   
		AlertDialog alertDialog = alertBuilder.create();
		// Together with setCancelable(false), this leaves Yes or No as the only way to close the
		// dialog.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();		
	}
    
    /**
     * onCreate registers the message handler first, so failures reported during setup are not
     * lost. If a call is already in progress, it opens Conference with a message and exits instead
     * of handling the link. Otherwise it records the guest link handler and resets the camera info
     * before building the layout.
     */
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	clsUtil.DebugMessage(TAG, "onCreate Begin");
    	
    	// Window features must be requested before setContentView, which runs later in this
    	// method.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	
    	Intent intentGuest = getIntent();
        if (intentGuest != null)
        {          
        	String strAction = intentGuest.getAction();
        	// The BringToFront action is only logged; it does not change the setup path.
        	if (strAction != null && strAction.equals("BringToFront"))
            {
            	clsUtil.DebugMessage(TAG, "onCreate bringing activity to front action");
            }
        }
        
    	ApplicationCATI bCATIApp = (ApplicationCATI) getApplication();
    	
        if (bCATIApp != null)
        {    
    		bCATIApp.WideMessageHandler_Add(TAG, guestlink_message_handler);
    		// Show an error and exit the guest link activity immediately if a call is in progress.
    		if(bCATIApp.CallInProgress())
    		{
    			Intent intentErrorConference = new Intent(this, Conference.class);
				intentErrorConference.putExtra(Conference.INTENT_MESSAGE, getResources().getString(R.string.APP_STRINGS_LAL_CALL_ONGOING));	
				startActivity(intentErrorConference);
				exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
    		}
    		else
    		{
    			ApplicationCATI.setGuestLinkHandle(guestlink_message_handler);
    			// reset the camera info before using the call activity implementation in Act_Login4Guest
    			LmiDeviceManagerCameraInfo savedCameraInfo = new LmiDeviceManagerCameraInfo(0, false, 0, false, false);
				bCATIApp.setCameraInfo(savedCameraInfo);
    		}
        }
        // Loads the saved preferences, including the username that getMyEntityDisplayName falls
        // back to.
        clsGlobal.LoginPref_Load(this);

    	setContentView(R.layout.guestlink);
    	
    	// Refer to the custom_menubar.xml
    	Window mywindow = getWindow();
    	// The custom title layout can only be set after setContentView has installed the content.
    	mywindow.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_menubar);
    	
    	String vStr = String.format("Version: Unknown");
    	Object[] aboutArgs = new Object[2];
    	try{
    	aboutArgs[0] = getString(R.string.about_version);
    	// The label shows the about_version string followed by the package's versionName.
    	aboutArgs[1] = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).versionName;
    	}catch(PackageManager.NameNotFoundException e){e.printStackTrace();}
    	vStr = String.format("%s %s", aboutArgs);
    	TextView versionStringView = (TextView) findViewById(R.id.lblVersion);
    	versionStringView.setText(vStr);

    	TextView buttonTitle = (TextView) findViewById(R.id.title_text);
    	if (buttonTitle != null)
    	{
    		buttonTitle.setText(R.string.externallink_dialog_title);
    	}
    	
    	wvPACScript = (WebView) findViewById(R.id.PACWebview);
    	
    	// Created once here with the empty PIN; onConfigurationChanged replaces it when the screen
    	// rotates while the dialog is open.
    	pinDialog = new dialogPIN(Act_Login4Guest.this, this, null, currentPin);
    	clsUtil.DebugMessage(TAG, "onCreate End");
    }
       
    /**
     * Created as a field while the activity is constructed on the main thread, so its messages are
     * handled on the UI thread, where the dialog and view calls below must run.
     */
    final Handler guestlink_message_handler = new Handler()
    {
		@Override
		public void handleMessage(Message bMsg)
		{					
			Bundle bundle;
			int ErrorCode;		
			
			switch (bMsg.what)
			{					
				case AppMessageID.OPEN_GUESTLINK_FAILED:
					// This cast requires senders to put an Integer fault code in obj.
					ErrorCode = (Integer) bMsg.obj;
					handleGuestLinkFailed(ErrorCode);
					
				    clsUtil.DebugMessage(TAG, "guestlink_message_handler - OPEN_GUESTLINK_FAILED!");
					break;
				
				case AppMessageID.JOIN_PROGRESS_NOTIFICATION:
				{
					clsUtil.DebugMessage(TAG, "guestlink_message_handler - JOIN_PROGRESS_NOTIFICATION!");
					// CONNECTING is closed first so that only the PROGRESS dialog stays on screen
					// once joining is under way.
					if (currentDialog == AppMessageID.CONNECTING)
        			{
        				removeCurrentDialog();
        			}
					showDialog(AppMessageID.PROGRESS);
				}
				break;
				
				case AppMessageID.SHOW_MESSAGE_BOX:
				{
					bundle = bMsg.getData();
					if (bundle != null)
					{
						String message = "";
						String header = getString(R.string.portaldialog_messagetitle);
						// The default portal title is used unless the sender supplies a header;
						// the message text comes from the same bundle.
						if (bundle.containsKey("header"))
							header = bundle.getString("header");
						message = bundle.getString("message");
						
						showMessage(header, message);
					}
				
				}
				break;
				
				case AppMessageID.KILL_APPLICATION:
				{
					clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
					exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
				}
				break;
					
				case AppMessageID.CATI_LoginActivityClose:
				{
					// Unlike KILL_APPLICATION, this reports ACTIVITYRESULT_WASKILLED.
					exitApplication(TAG,AppMessageID.ACTIVITYRESULT_WASKILLED);
				}
				break;
					
				default:
					break;
			}
		}
		
		// handle the Guest Link failure by dialog 
        private void handleGuestLinkFailed(final int msgID)
        {
        	// Every handled code first removes the current dialog; code 0 and unknown codes leave
        	// the screen unchanged.
        	switch (msgID)
			{
        		case CATI_GUEST_CLIENT_PRIVATE_FAULT_INVALID_ARGUMENT:
        			removeCurrentDialog();
        			showDialog(AppMessageID.GUEST_CONFERENCEFAILED);
					break;
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_NOT_LICENSED:
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_GENERAL:
					removeCurrentDialog();
					showDialog(AppMessageID.GUEST_LINK_ERROR);
					break;
					
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_CONFERENCE_LOCKED:
					removeCurrentDialog();
					showDialog(AppMessageID.GUEST_ROOMLOCKED);
					break;
					
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_LICENSE_EXPIRED:
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_RESOURCES_NOT_AVAILABLE:
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_ACCESS_RESTRICTED:
					removeCurrentDialog();
					showDialog(AppMessageID.GUEST_CONFERENCEFAILED);
					break;
	
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_WRONG_PIN:
				case CATI_GUEST_CLIENT_PRIVATE_FAULT_JOINCONFERENCE:
					removeCurrentDialog();
					// Wrong-PIN and join faults reopen the PIN popup with an empty PIN. The
					// first-time flag is passed and then cleared. For example, the first failure
					// shows the popup with true; the replay through PinDialogOkay keeps the flags,
					// so a second failure shows it with false.
					currentDialog = PIN;
					// Saves the flag this popup was shown with so onConfigurationChanged can
					// recreate it in the same mode.
					savePinStatusForRotation = firstTimeWeAskForPin;
					currentPin = "";
                	pinDialog.showPopUp(null, currentPin, firstTimeWeAskForPin);
                	firstTimeWeAskForPin = false;
					break;
					
				default:
					break;
			}
        }
	};
	
    /**
     * Assigned by whichever setButtonListeners method ran, and replayed by PinDialogOkay.
     */
    View.OnClickListener joinListener = null;
    boolean pinClick = false;
    /**
     * Makes onResume parse the link only on its first run; later resumes take the logged-in or
     * exit path.
     */
    private boolean ranOnce = false;
	boolean savePinStatusForRotation = true; //default
	boolean firstTimeWeAskForPin = true;
	
	@Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged( config );
        
        if(pinDialog.isActive == true){
            String mPin = pinDialog.getPin();
            pinDialog.destroy();
            pinDialog = new dialogPIN(Act_Login4Guest.this, this, null, mPin);
            pinDialog.showPopUp(null, mPin, savePinStatusForRotation);
        }
    }

    /**
     * Later resumes, after the first, check login. When logged in and not in normal mode, they
     * wait for a native conference to end, cancel the login, reset the call activity and restart
     * the pre-call activity. When not logged in, the app exits.
     */
    protected void onResume()
	{
		super.onResume();
		
		clsUtil.DebugMessage(TAG, "onResume Begin");
		if (CATIClient.CATIApp == null)
		{
			CATIClient.CATIApp = (ApplicationCATI) getApplication();
		}
		// set up the guest link only on the first resume
		if (ranOnce == false)
		{
			guestLinkInfo = new GuestLinkInformation(getIntent().getData());
			setupExternalLinkActivity();
			ranOnce = true;
		}
		else
		{
			clsUtil.DebugMessage(TAG, "ranOnce already!");
			if (CATIClient.CATIApp.checkLoginStatus())
			{
				clsUtil.DebugMessage(TAG, "portal activity active");
				
				// if not in normal mode, wait for a native conference to end and cancel the login
				if(!ApplicationCATI.normalActive)
				{
					int ConfWait = 10;//wait 5 sec.
					// The post-decrement stops the loop after at most 10 passes of 500 ms, and it
					// ends sooner once no native conference is running; the sleep blocks the UI
					// thread meanwhile.
					while(ConfWait-- > 0 && CATIClient.CATIApp.NativeConferenceInProgress())
					{
						try 	
						{
							clsUtil.DebugInfo(TAG, "PAUSED, waiting for conference to end");
							Thread.sleep(500);		
						} 
						catch (Exception Ex) 
						{
							clsUtil.DebugError(TAG, "onResume() : " + Ex.toString());	
						} 
					}
		
					CATIClient.CATIApp.LoginCancel();
				}
				CATIClient.CATIApp.setCallback(new ActivityFactoryImpl(), Conference.class);
				CATIClient.CATIApp.setCallActivity(enumVar.ActivityType.SEARCH); // reset activity.
				CATIClient.CATIApp.restartPreCallActivity();
			}
			else
			{
				exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
			}
		}
		clsUtil.DebugMessage(TAG, "onResume End");
	}
    
    /**
     * Each case records its id in currentDialog so that removeCurrentDialog and the message
     * handler know which dialog is showing. If PROGRESS is already current, dialog stays null and
     * nothing new is built.
     */
    @Override
	protected Dialog onCreateDialog(int id)
	{
    	Dialog dialog = null;
	    switch (id)
		{
			case AppMessageID.PROGRESS:
			{
				if (currentDialog != AppMessageID.PROGRESS)
				{	
					currentDialog = AppMessageID.PROGRESS;
					
					ProgressDialog progressDialog = new dialogProgressCustom(this);
					progressDialog.setMessage(getString(R.string.portaldialog_connecting));
					progressDialog.setCancelable(true);
					dialog = progressDialog;
					
					progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
					{
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent)
						{
					    	boolean returnValue = false;						
					    	// The back key cancels the call and ends the app outright; returning
					    	// true consumes the key so the dialog's own cancel handling does not
					    	// also run.
					    	if (keyCode == KeyEvent.KEYCODE_BACK)
							{
					    		CATIClient.CATIApp.CancelCall();
							    
							    if (currentDialog == AppMessageID.PROGRESS)
								{
									removeCurrentDialog();
								}
							    
					    		exitApplication(TAG,AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
								returnValue = true;
							}
							return returnValue;
						}
					});
					
					progressDialog.setButton(getString(R.string.general_cancel_button), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int but)
						{
					    	// The Cancel button also cancels the call but asks through the exit
					    	// prompt instead of exiting at once.
					    	CATIClient.CATIApp.CancelCall();
						    
						    if (currentDialog == AppMessageID.PROGRESS)
							{
								removeCurrentDialog();
							}
				    		
							showExitPrompt();
						}
					});
				}
			}
			break;
			
			case AppMessageID.INVALID_GUEST_NAME:  
			{
				AlertDialog alertDialog;
			    currentDialog = AppMessageID.INVALID_GUEST_NAME;
			    
			    Resources res = getResources();
			    
			    alertDialog = new AlertDialog.Builder(Act_Login4Guest.this)
				.setMessage(res.getString(R.string.invalid_guest_name_error))
				.setPositiveButton(res.getString(R.string.general_ok_button), null)
				.create();
			
			    dialog = alertDialog;
			}
			break;
			
			case AppMessageID.GUEST_ROOMLOCKED: 
			{
				AlertDialog alertDialog;
			    currentDialog = AppMessageID.GUEST_ROOMLOCKED;
			    
			    alertDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.message_join_error_roomlocked))
				.setPositiveButton(getResources().getString(R.string.general_ok_button), null)
				.create();

			    dialog = alertDialog;
			}
			break;

			case AppMessageID.GUEST_LINK_ERROR:
			{
				AlertDialog alertDialog;
			    currentDialog = AppMessageID.GUEST_LINK_ERROR;
			    
			    Resources res = getResources(); 
			    
			    alertDialog = new AlertDialog.Builder(Act_Login4Guest.this)
				.setTitle(res.getString(R.string.guest_link_error))
				.setPositiveButton(res.getString(R.string.general_ok_button), null)
				.create();
			    
			    dialog = alertDialog;
			}
			break;
			case AppMessageID.GUEST_CONFERENCEFAILED:
			{
				AlertDialog alertDialog;
			    currentDialog = AppMessageID.GUEST_CONFERENCEFAILED;
			    
			    String strMsg = "초청받은 영상통신에 참여할 수 없습니다.";
			    				    
			    alertDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.app_name))
				.setMessage(strMsg)
				.setPositiveButton(getResources().getString(R.string.general_ok_button), null)
				.create();

			    dialog = alertDialog;
			}				
			break;
			
			default:
			{
				// Any other id, such as CONNECTING shown by the join paths, is built by the base
				// login activity.
				dialog = super.onCreateDialog(id);
			}
		}
		
		return dialog;
	}   
    
    @Override
    public void onBackPressed()
    {
    	// Back asks through the same exit prompt as the Cancel button.
    	showExitPrompt();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	
    	clsUtil.DebugMessage(TAG, "onPause Begin");
    	// remove the guest link progress dialog
    	if (currentDialog == AppMessageID.PROGRESS)
		{
			// The progress dialog is removed on pause so it is not left attached to a paused
			// window.
			removeDialog(AppMessageID.PROGRESS);
		}
		
		if (startConference == true)
		{
			// Once a join was started, pausing hands off with ACTIVITYRESULT_GUESTLINKPROCESSED.
			exitApplication(TAG,AppMessageID.ACTIVITYRESULT_GUESTLINKPROCESSED);
		}
		
    	if (isFinishing())
		{
			destroyImpl();
		}
		
		if (startConference == false && isFinishing())
		{
			// When finishing without a started conference, the kill broadcast also ends the rest
			// of the app.
			closeActivity();
		}
		
		clsUtil.DebugMessage(TAG, "onPause End"); 
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	clsUtil.DebugMessage(TAG, "onDestroy Begin");
    	
        // remove the WMH for GuestLinks in ApplicationCATI
    	ApplicationCATI.setGuestLinkHandle(null);
    	
    	if (isFinishing())
    	{
    		destroyImpl();
    	}
    	clsUtil.DebugMessage(TAG, "onDestroy End");
    }
    
	@Override
    protected void onNewIntent(Intent newIntent)
    {
        super.onNewIntent(newIntent);
        
        // getIntent now returns the new intent; onResume parses the link data only on its first
        // run, so a later intent's data is stored but not parsed there.
        setIntent(newIntent);
    }
}

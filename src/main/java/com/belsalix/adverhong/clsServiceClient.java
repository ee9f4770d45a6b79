/*
 * Lets an activity start, bind to, message and stop a service over Messenger IPC. doBindService
 * starts the service when no running service matches serviceClassName, then binds; mConnection
 * stores the service's Messenger in mService and registers mMessenger as the reply address, and
 * replies arrive on IncomingHandler, which can finish the activity. mIsBound and mService are the
 * shared state: doUnbindService acts only while mIsBound is set, and doStopService ends the own
 * process when mService is null.
 */
package com.belsalix.adverhong;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;

import java.util.Iterator;

public class clsServiceClient {
	private static final String		TAG					= "clsServiceClient";
	
	private boolean		mIsBound			= false;
	
	/**
	 * Reply address given to the service in replyTo; its messages go to IncomingHandler on the
	 * thread whose Looper was current when this object was created, since Handler() takes that
	 * Looper.
	 */
	final Messenger 	mMessenger 			= new Messenger(new IncomingHandler());
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; doStopService and
	 * doUnbindService check it before sending.
	 */
	Messenger 			mService 			= null;
	
	/**
	 * serviceClass builds the start, bind and stop Intents, while serviceClassName is only
	 * compared with running services in isMyServiceRunning, so both must name the same service for
	 * that check to match.
	 */
	Class<?>			serviceClass		= null;
	String				serviceClassName	= null;
	
	private Activity		serviceActivity		= null;
	
	public clsServiceClient(Activity activity, Class<?> clazz, String className)
	{
		serviceActivity	= activity;
		this.serviceClass = clazz;
		this.serviceClassName = className;
	}

    /**
     * Walks every running service ActivityManager reports (Integer.MAX_VALUE lifts the count
     * limit) and returns true at the first exact class-name match, false when none match or the
     * list is empty; className must be non-null because equals is called on it.
     */
    public static boolean isServiceRunning(Activity activity, String className) {
    	boolean				returnValue			= false;
    	
		ActivityManager		manager				= (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningServiceInfo>	rsIterator	= manager.getRunningServices(Integer.MAX_VALUE).iterator();

		while(rsIterator.hasNext())
		{
			if(className.equals(rsIterator.next().service.getClassName()))
			{
				returnValue = true;
				break;
			}
		}
    	
		return returnValue;
    }

    /**
     * Dispatches service replies on what; the catch keeps an exception from one message from
     * leaving handleMessage.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message bMsg)
        {
        	try
        	{
	            switch (bMsg.what) {
	                case AppMessageID.SVCMSG_SET_VALUE:
	                {
	                	clsUtil.DebugMessage(TAG, "Received from service: " + bMsg.arg1);
	
	                	break;
	                }	                
	                
	                case AppMessageID.SVCMSG_STOP_SERVICE:
	                {
	                	clsUtil.DebugMessage(TAG, "Received Exit Application from service!");
	                	
	        			// The result must be set before finish() for the activity's caller to
	        			// receive it.
	        			serviceActivity.setResult(AppMessageID.ACTIVITYRESULT_KILLAPPLICATION);
	        			serviceActivity.finish();
	        			
	        			clsUtil.DebugMessage(TAG, "Application should be dead!");
	                	
	                	break;
	                }	                
	                
	                
	                case AppMessageID.SVCMSG_GET_FILENAME:
	                case AppMessageID.SVCMSG_SET_BACKGROUND_TIMEOUT:
	                case AppMessageID.SVCMSG_EXIT_APPLICATION: {
	                    clsUtil.DebugMessage(TAG, "Received from service: " + bMsg.arg1);
	                    break;
	                }
	                
	                // Codes not listed fall to Handler's default handleMessage, which does
	                // nothing.
	                default:
	                {
	                    super.handleMessage(bMsg);
	                    break;
	                }
	            }
	            
	            // Reached for every message whose handling threw nothing, including unknown codes.
	            clsUtil.DebugInfo(TAG, "ServcieClient.IncomingHandler() : [" + bMsg.what + "]");
        	}
        	catch(Exception Ex)
        	{
        		clsUtil.DebugError(TAG, "ServcieClient.IncomingHandler() : " + Ex.toString());
        	}
        }
    }	
    
	/**
	 * Runs on the main thread once bindService succeeds and the service answers the binding.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected( ComponentName className, IBinder service )
		{
	        mService = new Messenger(service);
	        clsUtil.DebugMessage(TAG, "Attached.");
	        
	        try {
	        	// Register goes first with replyTo so the service has an address before any later
	        	// message.
	        	Message bMsg = Message.obtain(null, AppMessageID.SVCMSG_REGISTER_CLIENT);
	        	bMsg.replyTo = mMessenger;
	        	mService.send(bMsg);
	        	
	        	// arg1 is the hashCode of this ServiceConnection object and arg2 is 0; if the
	        	// register send threw, this send is skipped.
	        	bMsg = Message.obtain(null, AppMessageID.SVCMSG_SET_VALUE, hashCode(), 0);
	        	mService.send(bMsg);
	        } catch (RemoteException rEx) {
	        	clsUtil.DebugError(TAG, "OnServiceConnected() : " + rEx.toString());
	        }
		}
		
		// Only mService is cleared; mIsBound stays true, so doUnbindService still unbinds later.
		public void onServiceDisconnected(ComponentName className) {
	        mService = null;
	        
	        clsUtil.DebugMessage(TAG, "Disconnected.");
		}
	};

    /**
     * Bind the activity to the service
     */
    public void doBindService() {
    	clsUtil.DebugMessage(TAG, "doBindService Begin");
    	
    	Intent rIntent = new Intent(serviceActivity, serviceClass);
    	
        // bindService is called with flags 0, without BIND_AUTO_CREATE, so it does not create the
        // service; a service not yet running is therefore started first, which also keeps it alive
        // after unbinding.
        if(isMyServiceRunning())
        {
            if (serviceActivity.bindService(rIntent, mConnection, 0) == true)
            {
            	clsUtil.DebugMessage(TAG, "doBindService End");
            	
            	// mIsBound becomes true only when bindService returns true; a false return leaves
            	// it false in both branches.
            	mIsBound = true;
            }
        }
        else
        {
            clsUtil.DebugMessage(TAG, "Binding.");
            
            serviceActivity.startService(rIntent);
            
            //Binding to the service once it is started
            if (serviceActivity.bindService(rIntent, mConnection, 0) == false)
            {
            	clsUtil.DebugMessage(TAG, "doBindService End");
            }
            else
            {
            	mIsBound = true;
            	clsUtil.DebugMessage(TAG, "doBindService End");
            }
        }
    }
    
    /**
     * Sends a stop request with the reply address, then stops the service; a RemoteException from
     * send skips stopService and leaves mIsBound unchanged.
     */
    public void doStopService() {
    	clsUtil.DebugMessage(TAG, "doStopService Begin");
    	
    	if(mService != null)
    	{
    		Message mMsg = Message.obtain(null, AppMessageID.SVCMSG_STOP_SERVICE);
    		mMsg.replyTo = mMessenger;
    		
    		try
    		{
    			mService.send(mMsg);
    	        
    	    	Intent serviceIntent = new Intent(serviceActivity, serviceClass);
    	    	serviceActivity.stopService(serviceIntent);
    	    	mIsBound = false;

    	    	clsUtil.DebugMessage(TAG, "Stopping Service.");
    		}
    		catch(RemoteException Ex)
    		{
    			clsUtil.DebugMessage(TAG, "doStopService() : " + Ex.toString());
    		}
    	}
    	else
    	{
    		// With no service Messenger the request cannot be delivered, so restartPackage is
    		// called on this package and the own process is killed by pid.
    		clsUtil.DebugMessage(TAG, "!!!!! Error mService is null !!!!!!!!!");
    		if(serviceActivity != null)
    		{
    			clsUtil.DebugMessage(TAG, "serviceActivity is alive : " + serviceActivity.getPackageName());
    			
    	    	ActivityManager am = (ActivityManager) serviceActivity.getSystemService(Activity.ACTIVITY_SERVICE);
    	    	am.restartPackage(serviceActivity.getPackageName());
    	    	
    	    	android.os.Process.killProcess(android.os.Process.myPid());
    		}
    		else
    		{
    			clsUtil.DebugMessage(TAG, "serviceActivity is null!");
    	    	
    	    	android.os.Process.killProcess(android.os.Process.myPid());
    		}
    	}
    	
    	clsUtil.DebugMessage(TAG, "doStopService End");
    }
    
    /**
     * Does nothing unless mIsBound; the unregister is sent before unbinding so the service stops
     * addressing mMessenger, and a RemoteException from that send still unbinds in the catch.
     */
    public void doUnbindService()
    {
    	clsUtil.DebugMessage(TAG, "doUnbindService Begin");

    	if (mIsBound)
    	{
            // 더 이상 서비스를 수신하지 않겠다고 서비스에게 알린다.
            try
            {
            	if(mService != null)
            	{
            		Message msg = Message.obtain(null, AppMessageID.SVCMSG_UNREGISTER_CLIENT);
            		msg.replyTo = mMessenger;
            		mService.send(msg);
            		
            		try
            		{
            			// A failure here is only reported; mIsBound then stays true.
            			serviceActivity.unbindService(mConnection);
            			mIsBound = false;
            			clsUtil.DebugMessage(TAG, "Unbinding.");
            		}
            		catch(Exception e)
            		{
            			clsUtil.DebugMessage(TAG, "unbindService exception received");
            		}
            	}
            	else
            	{
            		// Bound but disconnected: there is no Messenger to notify, so it only unbinds.
            		serviceActivity.unbindService(mConnection);
            		mIsBound = false;
            	}
	        } catch (RemoteException e) {
	            // The service has crashed: still let go of the connection.
	        	clsUtil.DebugError(TAG, e.toString());
	        	serviceActivity.unbindService(mConnection);
	        	mIsBound = false;
	        }
    	}
    	
    	clsUtil.DebugMessage(TAG, "doUnbindService End");
    }
    
    /**
     * Same scan as isServiceRunning, using the stored activity and serviceClassName; returns false
     * on no match.
     */
    public boolean isMyServiceRunning(){
    	boolean				returnValue			= false;
    	ActivityManager		manager				= (ActivityManager) serviceActivity.getSystemService(Activity.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningServiceInfo>	rsIterator	= manager.getRunningServices(Integer.MAX_VALUE).iterator();

		while(rsIterator.hasNext())
		{
			ActivityManager.RunningServiceInfo	curRunningService = rsIterator.next();
			if(serviceClassName.equals(curRunningService.service.getClassName()))
			{
				returnValue = true;
				break;
			}
		}
		return returnValue;
    	}    
}

/*
 * Keeps the application alive as a foreground service whose ongoing status-bar notification
 * follows the application's state, and gives bound components a Messenger for registering and
 * exchanging messages. onCreate posts the first notification and hands the application a handler
 * for setting the background timeout. onStartCommand starts one polling thread that, every five
 * seconds, reads the application state, refreshes the notification through checkAppState and
 * updateNotification, and logs foreground and network status. Registered clients are held in
 * mClients, which the value broadcast and exit sends walk from back to front. onDestroy ends the
 * poll loop, waits briefly for the thread, and cancels the notification if a thread was started.
 */
package com.belsalix.adverhong;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.NetworkConnection;
import com.belsalix.vidyo.enumVar;

import java.util.ArrayList;
import java.util.List;

public class CATIClientService extends Service
{
  private final String TAG = "CATIClientService";

  // Unique Identification Number for the Notification.
  // We use it on Notification start, and to cancel it.
  private final int SHUTDOWN_NOTIFICATION = 1;
  /**
   * Selects the kill-conference title and text in showWarningNotification; any other value gets
   * the default warning texts.
   */
  private final int KILLCONFERENCE_NOTIFICATION = 2;
  public static String SERVICE_NAME = "com.belsalix.adverhong.CATIClientService";

  /** Keeps track of all current registered clients. */
  ArrayList<Messenger> mClients = new ArrayList<Messenger>();
  
  /** Holds last value set by a client. */
  int mValue = 0;
  /**
   * Written by both handlers from a Number in msg.obj; the poll loop only logs when it is zero.
   */
  private int mTimeOut = 0;
  
  /**
   * The application object. It is null until onCreate or onStartCommand assigns it, and
   * checkAppState and updateNotification do nothing while it is null.
   */
  private ApplicationCATI CATIApp = null;

  /**
   * Handler of incoming messages from clients.
   */
  class IncomingHandler extends Handler
  {
    /**
     * Runs on the thread whose Looper built this handler, so every client message is handled one
     * at a time and mClients is touched without locking.
     */
    @Override
    public void handleMessage(Message bMsg)
    {
      clsUtil.DebugMessage(TAG, "IncomingHandler Begin : ["+bMsg.what+"]");
      switch (bMsg.what) {
      case AppMessageID.SVCMSG_SET_BACKGROUND_TIMEOUT:
        clsUtil.DebugMessage(TAG, "Receive message : SVCMSG_SET_BACKGROUND_TIMEOUT");
        // obj must be a Number such as Integer or Long, or the cast throws; a Long beyond int
        // range is truncated by intValue.
        mTimeOut = ((Number)bMsg.obj).intValue();
        clsUtil.DebugMessage(TAG, "Setting timeout to "+mTimeOut);
        break;
      case AppMessageID.SVCMSG_REGISTER_CLIENT:
        clsUtil.DebugMessage(TAG, "got SVCMSG_REGISTER_CLIENT");
        // replyTo is the client's own Messenger. Registering the same one twice adds it twice, so
        // it gets each broadcast twice, and one unregister removes only the first copy.
        mClients.add(bMsg.replyTo);
        break;
      case AppMessageID.SVCMSG_UNREGISTER_CLIENT:
        clsUtil.DebugMessage(TAG, "got SVCMSG_UNREGISTER_CLIENT");
        mClients.remove(bMsg.replyTo);
        break;
      case AppMessageID.SVCMSG_SET_VALUE:
        clsUtil.DebugMessage(TAG, "got SVCMSG_SET_VALUE");
        mValue = bMsg.arg1;
        // Walks back to front so a removal never shifts entries not yet visited; with three
        // clients and index 1 dead, the order is 2, then 1 (removed, old 2 slides into 1 but was
        // already sent), then 0.
        for (int i=mClients.size()-1; i>=0; i--) {
          try {
            // The new value travels in arg1, with arg2 fixed at 0.
            mClients.get(i).send(Message.obtain(null, AppMessageID.SVCMSG_SET_VALUE, mValue, 0));
          } catch (RemoteException e) {
            // The client is dead.  Remove it from the list;
            // we are going through the list from back to front
            // so this is safe to do inside the loop.
            mClients.remove(i);
          }
          mValue = bMsg.arg1;
        }
        break;
      case AppMessageID.SVCMSG_STOP_SERVICE:
        clsUtil.DebugMessage(TAG, "got SVCMSG_STOP_SERVICE");
        for(int iCount = 0; iCount < mClients.size(); iCount++)
        {
          mClients.remove(iCount);
        }
        stopSelf();  
        break;
      case AppMessageID.SVCMSG_GET_FILENAME:
        break;
      default:
        // Unknown message codes fall through to the base Handler, which ignores them.
        super.handleMessage(bMsg);  
      }
    }
  }

  /**
   * Target we publish for clients to send messages to IncomingHandler.
   */
  final Messenger mMessenger = new Messenger(new IncomingHandler());
 
  /** 
   * Lets the application set the background timeout.
   */
  
  final Handler message_handler = new Handler()
  {
    // Handles only the background-timeout message. onCreate hands this handler to the application
    // so it can change the timeout without binding, and onDestroy clears it again.
    @Override
    public void handleMessage(Message bMsg)
    {
      switch (bMsg.what)
      {
        case AppMessageID.SVCMSG_SET_BACKGROUND_TIMEOUT:
          mTimeOut = ((Number)bMsg.obj).intValue();
          clsUtil.DebugMessage(TAG, "Setting timeout to "+mTimeOut);
          break;
        default:
          break;
      }
    }
  };
  
  private boolean networkUp = true;
  /**
   * Posts a fresh notification through updateNotification and logs the state only when that call
   * reports it posted one, which happens for an incoming call and for the ordinary running states,
   * not for a call in progress or when the application is not RUNNING.
   */
  private void checkAppState()
  {
    if (CATIApp == null) { 
      clsUtil.DebugMessage(TAG, "don't have application data!");
      return;
    }
    
    if (updateNotification()) {
      clsUtil.DebugMessage(TAG, "application state changed: AppState="+CATIApp.getAppState()+", LoggedIn="+CATIApp.checkLoginStatus());
    }
  }

  private void closeAllNotifications()
  {
    mNM.cancelAll();
  }

  // Notifications
  private Notification serviceNotif = null;
  // Names for the statusbar notification.
  private static final int NOTIFICATION_STARTING = 1;
  private static final int NOTIFICATION_INITIALIZING = 2;
  private static final int NOTIFICATION_STARTED = 3;
  private static final int NOTIFICATION_LOGGEDIN = 4;
  private static final int NOTIFICATION_CONFERENCE = 5;
  private static final int NOTIFICATION_INCOMINGCALL = 6;
  /**
   * Kind of the last notification posted, one of the NOTIFICATION_ constants; 0 before any has
   * been shown.
   */
  private int curNotifVal=0;
  
  /**
   * The normal icon needs all three: application present, state RUNNING and logged in. Any other
   * case, including a null application, gets the inactive icon.
   */
  private int getNotificationIcon()
  {
    int returnValue = 0;
    if((CATIApp != null) && ((CATIApp.getAppState() == enumVar.AppStates.RUNNING) && (CATIApp.checkLoginStatus())))
      {
        returnValue = R.drawable.cati_normal_notification;
      }
    else
      {
        returnValue = R.drawable.cati_inactive_notification;
      }
    
    return (returnValue);
  }
  
  NotificationManager mNM; 

  /**
   * Matches only a process whose name equals the package name and whose importance is
   * IMPORTANCE_FOREGROUND; a null process list counts as background.
   */
  private boolean isAppOnForeground() {
    ActivityManager activityManager = 
        (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
    List<ActivityManager.RunningAppProcessInfo> appProcesses = 
        activityManager.getRunningAppProcesses();
    if (appProcesses == null) {
        return false;
    }
    final String packageName = getPackageName();
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        if (appProcess.importance == 
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                appProcess.processName.equals(packageName)) {
            return true;
        }
    }
    return false;
  }
  /**
   * True only when the keyguard reports restricted input mode; a missing KeyguardManager counts as
   * unlocked.
   */
  private boolean isScreenLocked(){
    KeyguardManager myKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    if(myKM != null)
    {
      if(myKM.inKeyguardRestrictedInputMode())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
     return false;
    }
  }
  
  /**
   * Reports PowerManager.isScreenOn, treating a missing PowerManager as screen off.
   */
  private boolean isScreenOn()
  {
    PowerManager myPM = (PowerManager) getSystemService(POWER_SERVICE);
    if(myPM != null)
    {
      return(myPM.isScreenOn());
    }
    else
    {
      return(false);
    }
  }

  private Thread svcThread;
  /**
   * volatile because onStartCommand and onDestroy write it on the main thread while the poll loop
   * reads it on its own thread.
   */
  private volatile boolean threadRunning = false;
  /**
   * When set at onDestroy, the whole process is killed after the poll thread is stopped.
   */
  private boolean timerExpiredShutdownInProgress = false;
  
  /**
   * Tells each registered client to close the application, dropping any client whose send throws.
   */
  private void sendExitToUI()
  {
    clsUtil.DebugMessage(TAG, "in sendExitToUI");
    // try to send to all clients that app should close
    for (int i=mClients.size()-1; i>=0; i--) {
      clsUtil.DebugMessage(TAG, "sending to client "+i);
      try {
        mClients.get(i).send(Message.obtain(null, AppMessageID.SVCMSG_EXIT_APPLICATION, 0, 0));
      } catch (RemoteException e) {
        // The client is dead.  Remove it from the list;
        // we are going through the list from back to front
        // so this is safe to do inside the loop.
        mClients.remove(i);
        // The logged index is the slot just removed.
        clsUtil.DebugMessage(TAG, "failed sending to client "+i);
      }
    }
  }

  /**
   * Builds the first ongoing notification with the starting text and makes the service foreground
   * under the string resource id. updateNotification reuses that id so later notifications replace
   * this one, and onDestroy cancels it. If no PendingIntent is returned the service stops itself;
   * any exception is only logged.
   */
  private void showNotification()
  {
    try {
      CharSequence text = getText(R.string.cati_service_notification);
  
      serviceNotif = new Notification(getNotificationIcon(), text, System.currentTimeMillis());
      // Ongoing plus foreground-service flags keep the user from swiping the notification away.
      serviceNotif.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE;
  
      // CATIClient is the name of the activity that will be opened when the user
      // clicks on the notification.
      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, CATIClient.class), 0);
  
      if (contentIntent != null)
      {
        setLatestEventInfo(serviceNotif, this, text, getText(R.string.cati_service_starting), contentIntent);
        curNotifVal = NOTIFICATION_STARTING;
        startForeground(R.string.cati_service_notification, serviceNotif);
      }
      else
      {
        Exit_Service();
      }
    } catch (Exception ex) {
        clsUtil.DebugError(TAG, "showNotification() : " + ex.toString());
    }
  
  }

  /**
   * Posts a one-time warning under its own id, so it sits beside the foreground notification
   * rather than replacing it; tapping opens CATIClient and auto-cancel removes the warning.
   */
  private void showWarningNotification(int notiValue)
  {
    String notiTitle, notiContent;
    if(notiValue == KILLCONFERENCE_NOTIFICATION)
    {
      notiTitle = getString(R.string.backgroundcheck_killconference_title);
      notiContent = getString(R.string.backgroundcheck_killconference_notification);
    }
    else
    {
      notiTitle = getString(R.string.backgroundcheck_default_title);
      notiContent = getString(R.string.backgroundcheck_default_notification);
    }
    
    int icon = R.drawable.cati_warning_notification;        // icon from resources
    CharSequence tickerText = notiTitle;              // ticker-text
    long when = System.currentTimeMillis();         // notification time
    CharSequence contentTitle = getText(R.string.cati_service_notification);  // message title
    CharSequence contentText = notiContent;      // message text

    Notification bNotification = new Notification(icon, tickerText, when);
    
    bNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
    bNotification.number = 0;
    
    Intent notificationIntent = new Intent(this, CATIClient.class);
    notificationIntent.setAction(Intent.ACTION_MAIN);
    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
        notificationIntent,
        0); 
    setLatestEventInfo(bNotification, this, contentTitle, contentText, contentIntent);

    // Both warning variants share this id, so a newer warning replaces an older one.
    mNM.notify(R.string.backgroundcheck_default_title, bNotification);
  }

  // Notification.setLatestEventInfo is gone from the SDK: the same fields set directly
  private static void setLatestEventInfo(Notification bNotification, Service context, CharSequence title, CharSequence text, PendingIntent intent)
  {
    bNotification.contentIntent = intent;
    bNotification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
    bNotification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
  }

  /**
   * Picks the notification kind in priority order: incoming call, call in progress, logged in,
   * then initializing or starting. It returns true only when a new foreground notification was
   * posted. For example RUNNING, no call and logged in gives NOTIFICATION_LOGGEDIN, the logged-in
   * text and the normal icon, and returns true.
   */
  private boolean updateNotification()
  {
    boolean returnValue = false;
    
    if(mNM != null && CATIApp != null)
    {
      CharSequence cvText = getText(R.string.cati_service_notification);
      enumVar.AppStates tAppStates = CATIApp.getAppState();
      if(tAppStates == enumVar.AppStates.RUNNING)
      {
        int curNotiValue; CharSequence contentMsg;
        
        if (CATIApp.CallIncomingCall()) 
        { 
          curNotiValue = NOTIFICATION_INCOMINGCALL;
          contentMsg = getText(R.string.cati_service_conference); 
        } 
        else 
          if(CATIApp.CallInProgress()) 
          { 
            curNotiValue = NOTIFICATION_CONFERENCE;
            contentMsg = getText(R.string.cati_service_conference); 
          } 
              else 
                if(CATIApp.checkLoginStatus())
                { 
                  curNotiValue = NOTIFICATION_LOGGEDIN;
                  contentMsg = getText(R.string.cati_service_loggedin); 
                } 
                else 
                { 
                  curNotiValue = 0;
                  if(tAppStates == enumVar.AppStates.INITIALIZING)
                  {
                    curNotiValue = NOTIFICATION_INITIALIZING;
                    contentMsg = getText(R.string.cati_service_initializing); 
                  }
                  else
                  { 
                    curNotiValue = NOTIFICATION_STARTING;
                    contentMsg = getText(R.string.cati_service_starting);
                  }
                }
        
        curNotifVal = curNotiValue;
        serviceNotif = new Notification(getNotificationIcon(), cvText, System.currentTimeMillis());
        serviceNotif.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE;
        
        Intent notificationIntent = new Intent(this, CATIClient.class);
        // For an incoming call the PendingIntent opens ActivityDialog and is also fired at once,
        // so the dialog is brought forward on each five-second poll for as long as the call stays
        // incoming.
        if(curNotiValue == NOTIFICATION_INCOMINGCALL)
        {
          Intent dialogIntent = new Intent(this, ActivityDialog.class);
          dialogIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          dialogIntent.setAction(Intent.ACTION_MAIN);
          dialogIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
          PendingIntent contentIntent = PendingIntent.getActivity(this, 0, dialogIntent, 0 );

          setLatestEventInfo(serviceNotif, this, cvText, contentMsg, contentIntent);
          startForeground(R.string.cati_service_notification, serviceNotif);
          try {
            contentIntent.send();
          } catch (PendingIntent.CanceledException e)
          {
            // A cancelled PendingIntent is only printed; the notification has already been posted
            // and the result stays true.
            e.printStackTrace();
          }
          returnValue = true;
        }
        else if(curNotiValue == NOTIFICATION_CONFERENCE)
        {
          new Intent(this, Conference.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          returnValue = false;
        }
        else
        {
          // Ordinary states open CATIClient as a launcher-style main intent when the notification
          // is tapped.
          notificationIntent.setAction(Intent.ACTION_MAIN);
          notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
          PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
          
          setLatestEventInfo(serviceNotif, this, cvText, contentMsg, contentIntent);
          startForeground(R.string.cati_service_notification, serviceNotif);
          returnValue = true;
        }
      }
    }
    
    return(returnValue);
  }
  
  /**
   * Every bind gets the same Messenger binder; a client must then send SVCMSG_REGISTER_CLIENT with
   * replyTo set to receive broadcasts.
   */
  @Override
  public IBinder onBind(Intent intent)
  {
    clsUtil.DebugMessage(TAG, "onBind Begin");
    clsUtil.DebugMessage(TAG, "onBind: Intent="+intent.toString());
    return mMessenger.getBinder();
  }
  
  static final int TIME_TO_RESTART = 5;
  private static final int MAX_TIME_CONFERENCE_IN_LOCK_STATE = 10;
  static final int TIME_TO_LEAVE = 5;
  
  /**
   * Polling period of the service thread, in milliseconds.
   */
  static final int TIME_TO_WAIT = 5000;  // five seconds
  
  /**
   * CATIApp is assigned before showNotification because getNotificationIcon reads it to choose the
   * icon.
   */
  @Override
  public void onCreate()
  {
    clsUtil.DebugMessage(TAG, "onCreate Begin");
    mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    CATIApp = (ApplicationCATI) getApplication();
    showNotification();
    CATIApp.setBackgroundCheckHandler(message_handler);  // so we can control timeout
    clsUtil.DebugMessage(TAG, "onCreate End");
  }

  @Override
  public void onDestroy()
  {
    clsUtil.DebugMessage(TAG, "onDestroy Begin");
    // Cleared before the interrupt so that the loop, woken from sleep, sees false and leaves
    // rather than polling again.
    threadRunning = false;
    CATIApp.setBackgroundCheckHandler(null);
    if (svcThread != null) 
    {
      try {
        svcThread.interrupt();
        // Waits at most one second; if the thread is still alive it is only logged and shutdown
        // goes on.
        svcThread.join(1000);
        if (svcThread.isAlive())
        {
          clsUtil.DebugMessage(TAG, "Thread is still alive");
        }
        mNM.cancel(R.string.cati_service_notification);
        if(timerExpiredShutdownInProgress)  
        { 
          clsUtil.DebugMessage(TAG, "killing process");
          // Kills this process outright, ending every component in it, not just this service.
          android.os.Process.killProcess(android.os.Process.myPid());
        }
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }
    clsUtil.DebugMessage(TAG, "onDestroy End");
  }

  @Override
  public void onLowMemory()
  {
    // Only logs; no memory is released here.
    clsUtil.DebugMessage(TAG, "onLowMemory Begin");
  }

  /**
   * START_STICKY asks the system to recreate the service after it has been killed for memory.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    clsUtil.DebugMessage(TAG, "onStartCommand Begin");
    if (CATIApp == null) CATIApp = (ApplicationCATI) getApplication();
    // Later start requests reuse the running thread instead of starting a second poller.
    if (threadRunning) return START_STICKY; // one polling thread for all starts
    threadRunning = true;
    svcThread = new Thread(new Runnable()
    {
      private boolean isNetwork = true;
      @Override
      public void run()
      {
        while (threadRunning)
        {
          try
          {
            enumVar.AppStates tAppStates = CATIApp.getAppState();
            clsUtil.DebugInfo(TAG,"App State : "+tAppStates.toString());
            
            // Each cycle rebuilds the notification from the current state, so state changes appear
            // within about five seconds.
            checkAppState();
            
            if(isAppOnForeground())
            {
              clsUtil.DebugInfo(TAG,"Application is Foregournd.");
            }
            else
            {
              clsUtil.DebugInfo(TAG,"Application is Backgournd.");
            }
            
            if(NetworkConnection.checkInternetConnection(CATIClientService.this))
            {
              isNetwork = true;
              clsUtil.DebugInfo(TAG,"Nework Enabled.");
            }
            else
            {
              isNetwork = false;
              clsUtil.DebugInfo(TAG,"Nework Disabled.");
            }
            
            if(mTimeOut == 0)
            {
              clsUtil.DebugInfo(TAG,"Service Time Out is Zero");
            }
            
            // An interrupt during sleep lands in the catch below and the loop re-checks
            // threadRunning; if it is still true polling just continues.
            Thread.sleep(TIME_TO_WAIT);
          }
          catch (InterruptedException e)
          {
            clsUtil.DebugError(TAG,"svrThread : "+e.toString());
          }
        }
      }
    });
    svcThread.start();
    clsUtil.DebugMessage(TAG, "onStartCommand End");
    return START_STICKY;
  }

  /**
   * Returning false means onRebind is not called for later binds. Clients are not removed from
   * mClients here; that needs SVCMSG_UNREGISTER_CLIENT.
   */
  @Override
  public boolean onUnbind(Intent intent)
  {
    clsUtil.DebugMessage(TAG, "onUnbind Begin");
    clsUtil.DebugMessage(TAG, "onUnbind: Intent="+intent.toString());
    return false;
  }

  /**
   * Called by showNotification when no content intent could be built; stopSelf then leads to
   * onDestroy.
   */
  private void Exit_Service() {
    for(int iCount = 0; iCount < mClients.size(); iCount++)
    {
      mClients.remove(iCount);
    }
    stopSelf();
  }

}

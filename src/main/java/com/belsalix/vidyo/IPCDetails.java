/*
 * Shows a portal entity's display name and asks for the PIN needed to join it. onCreate takes the
 * entity from the intent extra "entity", builds the PIN dialog and opens it at once; confirming
 * the dialog calls joinIPC on the application. While the user is logged in, onResume registers
 * joinfailed_message_handler with the application: a wrong-PIN failure reopens the prompt, and any
 * other failure shows a message box. message_handler is registered app-wide under TAG, so a
 * KILL_APPLICATION broadcast closes the activity.
 */
package com.belsalix.vidyo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.belsalix.adverhong.ActivityCustom;
import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.R;
import com.belsalix.dialog.dialogPIN;
import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;

public class IPCDetails extends ActivityCustom implements dialogPIN.Callback4PinDialog {

  private static final String TAG = "IPCDetails";

  private static String IPCRegEx="[a-zA-Z0-9._%-]+@[a-zA-Z0-9-.]+\\.[a-zA-Z0-9-]{2,}";
  // Regular expression for validation of IPC address (example:
  // room@portal.example)

  ApplicationCATI CATIApp;

  private dialogPIN pinDialog;
  boolean firstTimeWeAskForPin = true;
  boolean savePinStatusForRotation = true;

  PortalEntity entity;


  private ErrorMessageStrings errorMessages;
  private NetworkWarning networkWarning;

  /**
   * Holds the PIN prompt state and the network warning state that onRetainNonConfigurationInstance
   * hands over across a configuration change.
   */
  private class SaveDataObject {
    private dialogPIN pinDialog;
    boolean firstTimeWeAskForPin;
    boolean savePinStatusForRotation;
    boolean networkWarningState;
  }

  /**
   * The argument must be non-null, because calling matches on a null reference throws
   * NullPointerException.
   */
  public static boolean isIPCAddress(String ipcAddress) {
    return ipcAddress.matches(IPCRegEx);
  }

  final Handler joinfailed_message_handler = new Handler(){
    @Override
    public void handleMessage( final Message msg ) {
      switch (msg.what) {
        case AppMessageID.JOIN_FAILED:
          if (msg.arg1 == AppMessageID.GUI_CLIENT_CONFERENCE_FAIL_WRONG_PIN) {

              // The connecting dialog is closed before the PIN prompt reopens with an empty PIN.
              CATIApp.killConnectingDialog();
              // remember the PIN prompt state so it survives a screen rotation
              savePinStatusForRotation = firstTimeWeAskForPin;
              // On the first wrong PIN this passes true; every later wrong PIN passes false,
              // because the flag is cleared just below.
              pinDialog.showPopUp(entity, "", firstTimeWeAskForPin);

            // the next PIN dialog reports an incorrect PIN
            firstTimeWeAskForPin = false;
          }
          else {
            //Handle all other failed join cases
            String stringMsg = errorMessages.convertMessageIDToString(msg.arg1);
             // Every failure code other than wrong PIN is turned into readable text and shown in a
             // message box.
             PortalDialog.showMessageBox(IPCDetails.this, AppMessageID.JOIN_FAILED, stringMsg,false);

          }
          break;
        default:
          break;
      }
    }
  };

  private void setIPCDetails() {
    ((TextView) findViewById(R.id.name)).setText(entity.getDisplayName());
  }

  //Finishes this activity when the application is being shut down
  final Handler message_handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case AppMessageID.KILL_APPLICATION:
          clsUtil.DebugMessage("IPCDetails", "Receive from Handler to destroy all activity and dialog for killing application");

          finish(); // close this activity
          break;
      }
    }
  };




  @Override
  public void onCreate(Bundle b) {
    super.onCreate(b);

    setContentView(R.layout.ipc_details);
    CATIApp = (ApplicationCATI) getApplication();
    // TAG is the key, so the same key removes the handler in onDestroy.
    CATIApp.WideMessageHandler_Add(TAG, message_handler);
    entity = (PortalEntity) getIntent().getSerializableExtra("entity");
    pinDialog = new dialogPIN(this, this, entity, "");
    errorMessages = new ErrorMessageStrings(this);
    networkWarning = new NetworkWarning(this, CATIApp);
    setIPCDetails();
    // the PIN is the only input: ask for it at once
    pinDialog.showPopUp(entity, "", firstTimeWeAskForPin);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    clsUtil.DebugMessage("IPCDetails", "onDestroy Begin");
    try {
      // Clearing the handler stops join failures from being sent to this activity after it is
      // destroyed; any exception during cleanup is only logged.
      CATIApp.setJoinFailedHandler(null);
      CATIApp.WideMessageHandler_Remove(TAG);
    }
    catch (Exception Ex) {
      clsUtil.DebugError("IPCDetails", "onDestroy : " + Ex.toString());
    }
    clsUtil.DebugMessage("IPCDetails", "onDestroy End");
  }

  @Override
  protected void onPause() {
    super.onPause();
    clsUtil.DebugMessage("IPCDetails", "onPause Begin");
    try {
      //Unregister the receiver to monitor the network connectivity
      networkWarning.disable();
    }catch (Exception Ex) {
      clsUtil.DebugError("IPCDetails", "onPause : " + Ex.toString());
    }
    clsUtil.DebugMessage("IPCDetails", "onPause End");
  }

  @Override
  protected void onResume(){
    super.onResume();
    clsUtil.DebugMessage("IPCDetails", "onResume Begin");
 
    try{ 
      // If the user is logged out, the activity finishes without enabling the network warning or
      // registering the join-failed handler.
      if (!CATIApp.checkLoginStatus()) {
        //If we are logged out, then finish the current activity
        finish();
      }
      else {
        CATIApp.CallInProgress();

        networkWarning.enable();

        // The handler is registered on each resume but cleared only in onDestroy, so it stays set
        // while the activity is paused.
        CATIApp.setJoinFailedHandler(joinfailed_message_handler);
      }
    } catch (Exception Ex) {
      clsUtil.DebugError("IPCDetails", "onResume() : " + Ex.toString());
    }
        
    clsUtil.DebugMessage("IPCDetails", "onResume End");
  }


  @Override
  public Object onRetainNonConfigurationInstance(){
    SaveDataObject saveData = new SaveDataObject();
    saveData.pinDialog = pinDialog;
    // The network warning state is captured here, after onPause has disabled the warning receiver.
    saveData.networkWarningState = networkWarning.getWarningState();
    saveData.firstTimeWeAskForPin = firstTimeWeAskForPin;
    saveData.savePinStatusForRotation = savePinStatusForRotation;
    return saveData;
  }



  @Override
  public void PinDialogOkay(Context ctx, Object obj, String enteredPin) {
    // Success is not reported back to this activity; a failed join comes back through
    // joinfailed_message_handler.
    CATIApp.joinIPC(entity, enteredPin);
  }

  /**
   * Cancelling the PIN prompt leaves the activity open and takes no further action here.
   */
  @Override
  public void PinDialogCancel() {

  }


  //Member variable
  private long timeOfClick = 0;

}

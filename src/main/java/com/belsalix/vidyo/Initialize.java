/*
 * Initializes the library on a background thread. It marks the application as INITIALIZING,
 * requires a connected network, writes the CA certificate file unless the init state is SKIPPING,
 * and then calls the application's initialize with that file's path. On success it applies menu,
 * language and camera settings and returns the Arguments, and onPostExecute then moves the app to
 * RUNNING. On failure it sets INIT_FAILED with a reason and returns null. Progress codes are
 * published at each stage.
 */
package com.belsalix.vidyo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.belsalix.adverhong.ActivityConfig;
import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.library.clsUtil;
import com.vidyo.LmiDeviceManager.LmiDeviceManagerCameraInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Initialize
 *
 * android.os.AsyncTask object to handle Initializing
 * the VidyoClient library in a separate thread
 *
 */
public class Initialize extends AsyncTask<Initialize.Arguments, Integer, Initialize.Arguments> {
  private final String TAG = "Initialize";
  /**
   * Progress codes for publishProgress: 0 marks completion and 100 the start, as the call-site
   * comments state.
   */
  private final int PROGRESS_DONE = 0;
  private final int PROGRESS_INITNETWORK = 10;
  private final int PROGRESS_MERGINGCERTIFICATES = 40;
  private final int PROGRESS_READINGCERTIFICATES = 70;
  private final int PROGRESS_STARTING = 100;

  /**
   * Holds the inputs for one run; doInBackground reads only the first varargs element and returns
   * that same object on success.
   */
  public static class Arguments {
    public Context context;
    public ApplicationCATI app;
    public Class<?> defClass;

    public Arguments(Context context, ApplicationCATI app, Class<?> defClass) {
      this.context = context;
      this.app = app;
      this.defClass = defClass;
    }
  }

  /**
   * Writes in as Base64 text to fs and adds a newline whenever the characters written since the
   * last newline reach length, so length is a line width. For example, 6 bytes with length 4 write
   * two 4-character groups, each followed by a newline.
   */
  private void AppUtilBase64EncodeToFile(FileOutputStream fs, byte[] in, int length) throws IOException {
    byte[] charset = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                      'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                      'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd',
                      'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
                      'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
                      'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
                      '8', '9', '+', '/'};
            
    int i = 0;
    int length_encoded=0;
    int left=in.length;
    
    int insert_newline_at_byte = length;

    // Each pass turns 3 bytes into four 6-bit indexes. The 0xff masks stop negative Java bytes
    // from sign-extending into the shifts.
    while(left >= 3) {
      int i0=in[i]&0xff;
      int i1=in[i+1]&0xff;
      int i2=in[i+2]&0xff;
      
      fs.write(charset[i0 >> 2]);
      fs.write(charset[((i0 & 3) << 4) + (i1 >> 4)]);
      fs.write(charset[((i1 & 0xf) << 2) + (i2 >> 6)]);
      fs.write(charset[i2 & 0x3f]);
      
      left-=3; i+=3; length_encoded+=4;
      if( length_encoded >= insert_newline_at_byte ) {
        fs.write('\n');
        length_encoded=0;
      }
    }
    // One leftover byte gives two characters plus "==", and two leftover bytes give three
    // characters plus "=". No closing newline follows either case.
    if( left == 1 ) {
      int i0=in[i]&0xff;
      fs.write(charset[i0 >> 2]);
      fs.write(charset[(i0 & 3) << 4]);
      fs.write('=');
      fs.write('=');
      length_encoded += 4;
    }
    else if( left == 2 ) {
      int i0=in[i]&0xff;
      int i1=in[i+1]&0xff;
      fs.write(charset[i0 >> 2]);
      fs.write(charset[((i0 & 3) << 4) + (i1 >> 4)]);
      fs.write(charset[(i1 & 0xf) << 2]);
      fs.write('=');
      
      length_encoded+=4;
    }
    else if (length_encoded != 0) 
      fs.write('\n');
  }
  
  /**
   * Returns null if writing throws, and the caller then passes that null to initialize as the
   * certificate path.
   */
  private String writeCaCertificates(Context context)
  //writeCaCertificates()
  // during initialization, returns the path of ca-certificates.crt
  // in the app's files directory for future Library calls
  {
    String sResult = null;
    try
    {
      // Locate the file in this app's files directory
      File newFile = context.getFileStreamPath("ca-certificates.crt");

      ApplicationCATI.writeCaCertificates(context); // writes newFile from R.raw.ca_certificates
      sResult = newFile.getPath(); // return full pathname of the file
    }
    catch( Exception Ex ) {
      clsUtil.DebugInfo("Cacert_"+TAG, "Unable to create ca certificates file" + Ex.toString() );
    }


    return sResult;
  }


  private void logTheCertificates(Context context, ApplicationCATI app)
  {
  }


  @Override
  protected Arguments doInBackground(Arguments... args) {
    clsUtil.DebugInfo("Cacert_"+TAG, "doInBackground Begin");
    Arguments null_args = null;
    // With no application there is nothing to put into a state, so the task returns null at once.
    if (args[0].app == null)
    {
      clsUtil.DebugMessage("Cacert_"+TAG, "doInBackground End");
      return(null_args);
    }
    args[0].app.setAppState(enumVar.AppStates.INITIALIZING);
    Context ctx = args[0].context;
    ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when no network is active, so the null check must come
    // before isConnected.
    if (info != null && info.isConnected())
    {
      String caFile = "";

      // In the SKIPPING state no file is written, and caFile stays an empty string.
      if (args[0].app.getAppInitState() == enumVar.AppInitStates.SKIPPING) {
        publishProgress(PROGRESS_READINGCERTIFICATES);

        //For debugging purpose only, call this function to log the certificates
        logTheCertificates(args[0].context, args[0].app);
      }
      else {
        publishProgress(PROGRESS_MERGINGCERTIFICATES);

        //Get the path of ca-certificates.crt in the apps data directory
        caFile = writeCaCertificates(args[0].context);
      }

      publishProgress( PROGRESS_INITNETWORK);
      if (info != null && info.isConnected())
      {
        // A false result records INIT_FAILED and returns null, so onPostExecute leaves the failed
        // state in place.
        boolean success = args[0].app.initialize(args[0].context, caFile);
        if (!success)
        {
          args[0].app.setAppState(enumVar.AppStates.INIT_FAILED, enumVar.AppStateFailures.INIT_FAILED);
          clsUtil.DebugMessage("Cacert_"+TAG, "doInBackground End");
          return(null_args);
        }
        else
        {
          ActivityConfig.setMenuBarEnabled(args[0].app.getApplicationContext(), args[0].app);
          args[0].app.setLanguage();

          LmiDeviceManagerCameraInfo cameraInfo = new LmiDeviceManagerCameraInfo(0, false, 0, false, false);
          args[0].app.setCameraInfo(cameraInfo);         
        }
      } // if( connected )
      else
      {
        args[0].app.setAppState(enumVar.AppStates.INIT_FAILED, enumVar.AppStateFailures.NETWORK_UNAVAILABLE);
        clsUtil.DebugMessage("Cacert_"+TAG, "doInBackground End");
        return(null_args);
      } // no network during initialize
    }
    else
    {
      args[0].app.setAppState(enumVar.AppStates.INIT_FAILED, enumVar.AppStateFailures.NETWORK_UNAVAILABLE);
      clsUtil.DebugMessage("Cacert_"+TAG, "doInBackground End");
      return(null_args);
    } // no network sometime during mergeing certificates

    clsUtil.DebugMessage("Cacert_"+TAG, "doInBackground End");
    return args[0];
  }


  /**
   * A cancelled task never reaches onPostExecute, so only the progress is reset and the app is not
   * set to RUNNING.
   */
  @Override
  protected void onCancelled()
  //onCancelled()
  //handle the branch where the AsyncTask caller cancels this task
  {
    publishProgress(PROGRESS_DONE);
  }
  
  
  @Override
  protected void onPostExecute(Arguments args) {
    clsUtil.DebugInfo("Cacert_"+TAG, "onPostExecute Start");
    publishProgress(PROGRESS_DONE); // no spinner
    if (args != null)
    {
      //For Application Backgrounding
      ActivityConfig.setBackgroundTime(args.context, args.app);
      args.app.setAppState(enumVar.AppStates.RUNNING);
    }
    clsUtil.DebugInfo("Cacert_"+TAG, "onPostExecute End");
  }
  
  @Override
  protected void onPreExecute() {
    publishProgress(PROGRESS_STARTING);//indefinite progress bar
  }
  
  @Override
  protected void onProgressUpdate(Integer... values) {
    int progress = values[0].intValue();
  }
  
}

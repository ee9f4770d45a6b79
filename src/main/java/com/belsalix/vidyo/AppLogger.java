/*
 * Collects a support form, gathers diagnostic files and device details, and hands them to the
 * system share chooser. onCreate registers with the application-wide message handler, empties the
 * debug directory and wires the OK button to sendLogs. sendLogs looks up an installed package and
 * records the cache directory as the log source. share_alllogs_begin then shows a progress dialog,
 * lists .txt files in the debug directory, gets a log file name from LogSaver and calls share. On
 * a worker thread, share copies matching .log files out of the cache and opens an
 * ACTION_SEND_MULTIPLE chooser; the path fields set beforehand are what share reads.
 */
package com.belsalix.vidyo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.R;
import com.belsalix.dialog.dialogProgressCustom;
import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class AppLogger extends Activity
{

    final static String VIDYOMOBILEDIR = "";
    final static String VIDYOMOBILELOGDIR = VIDYOMOBILEDIR + "/cache";
    final static String VIDYOCONFIGXML = VIDYOMOBILEDIR + "/config.xml";

    final static String VIDYODEBUGDIR = "/sdcard/VidyoDebug";
    final static String VIDYODEBUGFILEPREFIX = "VidyoDebug";
    /**
     * Used only in the share subject line, with the month as a name and a numeric time zone.
     */
    final static SimpleDateFormat LOG_DATE_FORMAT = new SimpleDateFormat("MMM d, yyyy HH:mm:ss ZZZZ");
    /**
     * Minute resolution, so two saves within the same minute produce the same file and folder
     * names.
     */
    final static SimpleDateFormat LOG_FILE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
    private static String TAG = "AppLogger";

    final static String CONFIGFILENAME = "config.xml";

    final static int REQUEST_SELECTFILE = 1;

    EditText caseNumberView = null;
    EditText attentionView = null;
    EditText descriptionView = null;

    /**
     * Filled from the text fields when OK is pressed; getSystemInfo overwrites empty ones with
     * prompt text.
     */
    String caseNumberValue = null;
    String attentionValue = null;
    String descriptionValue = null;

    /**
     * Set by share_alllogs_begin before share is called; share attaches this path as-is, without
     * copying it.
     */
    private String lastSaveFilename = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* Set RegisterWideMessageHandler to process all global handler message */
        ApplicationCATI appCATI = (ApplicationCATI) getApplication();
        // Registered under TAG so that a KILL_APPLICATION broadcast through the application closes
        // this screen.
        if (appCATI != null) {
            appCATI.WideMessageHandler_Add(TAG, message_handler);
        }

        // Runs on every creation and deletes everything under VIDYODEBUGDIR, but keeps the
        // directory itself.
        clear_logger_files();

        setContentView(R.layout.applogger);

        caseNumberView = (EditText) findViewById(R.id.case_number_edit);
        attentionView = (EditText) findViewById(R.id.attention_edit);
        descriptionView = (EditText) findViewById(R.id.description_edit);

        Button okbtn = (Button) findViewById(R.id.ok_button);
        okbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The text is read at click time, so edits made up to the moment OK is pressed are
                // included.
                caseNumberValue = caseNumberView.getText().toString();
                attentionValue = attentionView.getText().toString();
                descriptionValue = descriptionView.getText().toString();

                sendLogs();
            }
        });

        Button cancelbtn = (Button) findViewById(R.id.cancel_button);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only KILL_APPLICATION is acted on; any other message id falls through and is ignored.
     */
    final Handler message_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AppMessageID.KILL_APPLICATION:
                    clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
                    finish();
                    break;
            }
        }
    };

    /**
     * Depth-first: a subdirectory's contents are removed before the subdirectory's own delete,
     * because File.delete fails on a non-empty directory. If listFiles returns null (missing path
     * or not a directory), nothing happens.
     */
    private void clear_files(File dir)
    {
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    clear_files(files[i]);
                }
                files[i].delete();
            }
            return;
        }
    }

    private void clear_logger_files()
    {
        File old_logs_dir = new File(VIDYODEBUGDIR);
        clear_files(old_logs_dir);
    }

    /**
     * Streams the caller's input into dest_file in 1024-byte chunks until read returns no more
     * data. For example, a 2500-byte source is written as 1024, 1024 and 452 bytes. Returns the
     * destination File on success, or null when the output cannot be opened or a read/write fails.
     * The caller keeps ownership of source and closes it.
     */
    private File copy_file(FileInputStream source, String dest_file)
    {
        File dest_directory = null;
        FileOutputStream dest = null;

        dest_directory = new File(dest_file);
        try {
            // A failed create is only logged; opening the FileOutputStream below is what decides
            // success.
            dest_directory.createNewFile();
        } catch (IOException e) {
            clsUtil.DebugError(TAG, "Cannot create " + dest_directory.toString());
        }

        try {
            dest = new FileOutputStream(dest_directory);
            byte[] buf = new byte[1024];
            int len;
            try {
                while ((len = source.read(buf)) > 0) {
                    dest.write(buf, 0, len);
                }
                dest.close();
            } catch (IOException e) {
                clsUtil.DebugError(TAG, "Error performing copy file read/write!");
                dest_directory = null;
                try {
                    dest.close();
                } catch (IOException ex) {
                }
            }
        } catch (FileNotFoundException e) {
            clsUtil.DebugError(TAG, "Error, file not found: " + dest_file);
            dest_directory = null;
        }

        return dest_directory;
    }

    private String[] getFiles(Context context, String fileSpec, FilenameFilter fileFilter)
    {
        // A missing spec or filter yields null rather than an empty array, so callers must not
        // loop over that result unchecked.
        if ((fileSpec == null) || (fileFilter == null)) {
            return null;
        }

        // A null context yields an empty array before the directory is read.
        if (context == null) {
            return new String[0];
        }

        File directory = getCacheDir();
        directory = new File(fileSpec);

        File[] files = directory.listFiles(fileFilter);
        if (files == null || files.length == 0) {
            return new String[0];
        }

        // Names are compared as plain strings, so "Vidyo10.log" sorts before "Vidyo2.log".
        Arrays.sort(files, new Comparator<File>()
        {
            public int compare(final File f1, final File f2)
            {
                return f1.getName().compareTo(f2.getName());
            }
        });

        String[] fileNames = new String[files.length];
        for (int i = 0; i < fileNames.length; i++) {
            fileNames[i] = files[i].getName();
        }

        return fileNames;
    }

    /**
     * Builds the plain-text body of the share: the form values first, then phone, memory and build
     * details. It writes placeholder text back into the three value fields when they are empty, so
     * later calls see the placeholders.
     */
    private String getSystemInfo()
    {
        StringBuilder info = new StringBuilder();

        if (caseNumberValue == null || caseNumberValue.length() == 0) {
            caseNumberValue = "(please enter a case number here)";
        }

        if (attentionValue == null || attentionValue.length() == 0) {
            attentionValue = "(please enter the Vidyo contact name here)";
        }
        if (descriptionValue == null || descriptionValue.length() == 0) {
            descriptionValue = "(please enter a description of the issue)";
        }

        info.append("Support Case #: " + caseNumberValue + "\n");
        info.append("Attention: " + attentionValue + "\n\n");
        info.append("Description:\n");
        info.append(descriptionValue + "\n\n");

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        info.append("-------------------------------------------\n");
        info.append("PHONE INFORMATION\n");
        info.append("-------------------------------------------\n");
        info.append("Device SW Version: " + manager.getDeviceSoftwareVersion() + "\n");
        info.append("Network Operator Name: " + manager.getNetworkOperatorName() + "\n");

        ActivityManager _ActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
        _ActivityManager.getMemoryInfo(minfo);

        // MemoryInfo reports availMem and threshold in bytes.
        info.append("Available Memory: " + minfo.availMem + "\n");
        info.append("Low Memory: " + minfo.lowMemory + "\n");
        info.append("Low Memory Threshold: " + minfo.threshold + "\n");
        info.append("android release: " + android.os.Build.VERSION.RELEASE + "\n");
        info.append("Build.MANUFACTURER: " + android.os.Build.MANUFACTURER + "\n");
        info.append("Build.DEVICE: " + android.os.Build.DEVICE + "\n");
        info.append("Build.MODEL: " + android.os.Build.MODEL + "\n");
        info.append("Build.PRODUCT: " + android.os.Build.PRODUCT + "\n");

        return info.toString();
    }

    /**
     * Copies a file named relative to the app's cache directory into sdcardlocation under the same
     * name. It returns the copy, or null on failure or when is_local is false. The input stream is
     * closed here after copy_file returns.
     */
    private File moveMemoryFile2SDCard(File sdcardlocation, File file, boolean is_local)
    {
        File sdcard_file = null;

        if (is_local) {
            FileInputStream fileinput = null;
            try {
                fileinput = new FileInputStream(new File(getCacheDir(), file.toString()));
                String sdcard_path = sdcardlocation.toString() + "/" + file.toString();
                sdcard_file = copy_file(fileinput, sdcard_path);
                fileinput.close();
            } catch (IOException e) {
                clsUtil.DebugError(TAG, "moveMemoryFile2SDCard() : " + e.toString());
            }
        }

        return sdcard_file;
    }

    /**
     * Shares nothing and leaves the screen open if the package lookup fails. On success, the log
     * directory field is set before share_alllogs_begin reads it.
     */
    private void sendLogs()
    {
        String vmFilePath = null;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo vmInfo = pm.getPackageInfo("com.vidyo.VidyoClient", 0);

            vmFilePath = vmInfo.applicationInfo.dataDir;

            Log.v(TAG, "Found VidyoMobileClient name and filepath=" + vmFilePath);

            vmConfigFilePath = CONFIGFILENAME;
            vmLogFileDirPath = getCacheDir().toString();

            clsUtil.DebugMessage(TAG, "getFilesDir=" + getFilesDir());
            clsUtil.DebugMessage(TAG, "getFilesStreamPath=" + getFileStreamPath("."));
            clsUtil.DebugMessage(TAG, "getDir=" + getDir(".", Context.MODE_PRIVATE).toString());
            clsUtil.DebugMessage(TAG, "Config File Path=" + vmConfigFilePath);
            clsUtil.DebugMessage(TAG, "LogFile Dir Path=" + vmLogFileDirPath);

            share_alllogs_begin();
            // The share thread is already running at this point; finish() does not wait for it.
            finish();

        } catch (PackageManager.NameNotFoundException e) {
            clsUtil.DebugError(TAG, "Cannot find VidyoMobile Client name!");
        }
    }

    /**
     * Everything inside run() happens off the UI thread, including getSystemInfo and the file
     * copies. When there is nothing to attach, the intent carries only the subject and body text.
     */
    private void share(final String[] vidyoAppLogFiles, final String[] logcatFiles)
    {
        final String[] vidyoConfigFiles = {};

        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                // ACTION_SEND_MULTIPLE is the action that takes a list of attachments through
                // EXTRA_STREAM.
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "VidyoMobile diagnostic Report " + LOG_DATE_FORMAT.format(new Date()));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getSystemInfo());

                if (lastSaveFilename == null && vidyoAppLogFiles.length == 0 && logcatFiles.length == 0 && vidyoConfigFiles.length == 0) {

                } else {
                    ArrayList<Uri> fileUris = new ArrayList<Uri>();

                    // File.mkdir creates only the last path level, so this folder is made only
                    // when VIDYODEBUGDIR already exists.
                    File sd_logdir = new File("/sdcard/VidyoDebug/CopyFiles" + LOG_FILE_FORMAT.format(new Date()));
                    if (!sd_logdir.exists()) {
                        sd_logdir.mkdir();
                    }
                    clsUtil.DebugMessage(TAG, "Copying internal files to " + sd_logdir.toString());

                    if (lastSaveFilename != null) {
                        fileUris.add(Uri.fromFile(new File(lastSaveFilename)));
                    }

                    // Application logs are copied out of the private cache into the timestamped
                    // folder, so each URI points at the copy; entries that fail to copy are left
                    // out.
                    for (String file : vidyoAppLogFiles) {
                        File sdcard_file = moveMemoryFile2SDCard(sd_logdir, new File(file), true);
                        if (sdcard_file != null) {
                            fileUris.add(Uri.fromFile(sdcard_file));
                        }
                    }

                    // Logcat files are attached from where they already are, without copying.
                    for (String file : logcatFiles) {
                        fileUris.add(Uri.fromFile(new File(file)));
                    }

                    for (String file : vidyoConfigFiles) {
                        if (file.equals("save"))
                            continue;
                        File sdcard_file = moveMemoryFile2SDCard(sd_logdir, new File(file), false);
                        if (sdcard_file != null) {
                            fileUris.add(Uri.fromFile(sdcard_file));
                        }
                    }

                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
                }

                // Dismisses the progress dialog opened in share_alllogs_begin before the chooser
                // is started.
                removeDialog(AppMessageID.PROGRESS);
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share Android Log ..."));
                } finally {
                    clsUtil.DebugMessage(TAG, "Error thrown");
                }
            }
        });
        thread.start();
    }

    private void share_alllogs_begin()
    {
        // Shown first, so the dialog stays up while the wait loop and the share thread run.
        showDialog(AppMessageID.PROGRESS);
        final String[] logcatFiles =
        getFiles(null, VIDYODEBUGDIR, new LogcatFileFilter());

        final LogSaver logSaver = new LogSaver();
        File file = logSaver.save();

        // Polls every 100 ms on the calling thread until LogSaver's worker clears its flag; an
        // interrupt ends the wait early.
        while (logSaver.isRunning()) {
            try {
                Thread.sleep(100);
                clsUtil.DebugMessage(TAG, "Waiting for logcat to complete");
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                break;
            }
        }

        lastSaveFilename = file.toString();
        // The cache .log files are listed only now, after vmLogFileDirPath has been set by
        // sendLogs.
        share(getFiles(this, vmLogFileDirPath, new VidyoLogFileFilter()), logcatFiles);
    }

    /**
     * Accepts names such as "VidyoDebug.x.txt", which is the shape of the names LogSaver builds.
     */
    class LogcatFileFilter implements FilenameFilter
    {
        public boolean accept(File dir, String name)
        {
            if (name.startsWith("Vidyo") && name.endsWith(".txt"))
                return true;
            return false;
        }
    }

    /**
     * Both set in sendLogs; vmLogFileDirPath is the directory that share_alllogs_begin scans for
     * .log files.
     */
    private String vmConfigFilePath = null;
    private String vmLogFileDirPath = null;

    /**
     * Same prefix rule with ".log": "VidyoClient.log" is accepted, "Vidyo.txt" is not.
     */
    class VidyoLogFileFilter implements FilenameFilter
    {
        public boolean accept(File dir, String name)
        {
            if (name.startsWith("Vidyo") && name.endsWith(".log"))
                return true;
            return false;
        }
    }

    /**
     * save builds the name VIDYODEBUGDIR/VidyoDebug.<yyyy-MM-dd-HH-mm>.txt, raises isRunning and
     * starts a thread that lowers it. isRunning is volatile so that the polling loop on another
     * thread sees the change.
     */
    public class LogSaver
    {
        private LogDumper mLogDumper = new LogDumper(AppLogger.this);
        private volatile boolean isRunning = false;

        public boolean isRunning()
        {
            return isRunning;
        }

        public File save()
        {
            File filedir = new File(VIDYODEBUGDIR);
            final File file =
            new File(filedir + File.separator + VIDYODEBUGFILEPREFIX + "."
            + LOG_FILE_FORMAT.format(new Date()) + ".txt");

            isRunning = true;
            clsUtil.DebugMessage(VIDYODEBUGFILEPREFIX, "saving log to: "
            + file.toString());

            new Thread(new Runnable() {
                public void run()
                {
                    isRunning = false;
                }
            }).start();

            return file;
        }
    }

    public class LogDumper
    {
        private Context mContext;

        public LogDumper(Context bContext)
        {
            mContext = bContext;
        }

        public String dump(boolean bDeleteSource)
        throws InterruptedException
        {
            return "";
        }
    }

    /**
     * Only AppMessageID.PROGRESS builds a dialog; any other id returns null. showDialog keeps the
     * built dialog until removeDialog discards it.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        switch (id) {
            case AppMessageID.PROGRESS:
                dialogProgressCustom dialogProgress = new dialogProgressCustom(this);
                dialogProgress.setMessage(getString(R.string.preparing_progress_msg));
                dialog = dialogProgress;
                break;
        }
        return dialog;
    }
}

/*
 * Holds process-wide static settings that the static initializer fills once, when the class is
 * first used. These are a table of drawable IDs for default icons, the application class path, and
 * the log and dump file locations.
 */
package com.belsalix.variable;

import com.belsalix.adverhong.R;

public class RVar {
    /**
     * Fourteen slots, filled by index below. Indices 0 and 4 both hold room, and 10 and 12 both
     * hold contact_gray, so one image can serve several indices.
     */
    public static int[] defaultIconResourceIDs = new int[14];
    public static String ApplicationClassPath;

    public static String logBaseName;
    public static long logFileSize;
    public static String logPath;
    public static String dumpPath;

    static {
        defaultIconResourceIDs[0] = R.drawable.room;
        defaultIconResourceIDs[1] = R.drawable.room_lock_keypad;
        defaultIconResourceIDs[2] = R.drawable.room_lock;
        defaultIconResourceIDs[3] = R.drawable.room_keypad;
        defaultIconResourceIDs[4] = R.drawable.room;
        defaultIconResourceIDs[5] = R.drawable.room_contact_lock_keypad;
        defaultIconResourceIDs[6] = R.drawable.room_contact_lock;
        defaultIconResourceIDs[7] = R.drawable.room_contact_keypad;
        defaultIconResourceIDs[8] = R.drawable.room_contact;
        defaultIconResourceIDs[9] = R.drawable.contact_green;
        defaultIconResourceIDs[10] = R.drawable.contact_gray;
        defaultIconResourceIDs[11] = R.drawable.contact_red;
        defaultIconResourceIDs[12] = R.drawable.contact_gray;
        defaultIconResourceIDs[13] = R.drawable.legacy;

        // Written with slashes rather than dots between package parts.
        ApplicationClassPath = "com/belsalix/adverhong/ApplicationCATI";

        logBaseName = "CATIClient_";
        logFileSize = -1;// default
        // Absolute paths under the app's private data directory: logs go to cache and dumps to
        // files, each path ending with a slash.
        logPath = "/data/data/com.belsalix.adverhong/cache/";
        dumpPath = "/data/data/com.belsalix.adverhong/files/";
    }
}

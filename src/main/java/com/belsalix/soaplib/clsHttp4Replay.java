/*
 * Declares an AsyncTask that takes and returns plain Objects and reports Integer progress; its
 * background step does no work and returns null.
 */
package com.belsalix.soaplib;

import android.os.AsyncTask;

public class clsHttp4Replay extends AsyncTask<Object, Integer, Object>
{
    private final String TAG = "clsHttp4User";
    
    /**
     * The progress stages count down, from 100 at start to 0 when done.
     */
    private final int PROGRESS_STARTING = 100;
    private final int PROGRESS_READINGCERTIFICATES = 70;
    private final int PROGRESS_MERGINGCERTIFICATES = 40;
    private final int PROGRESS_INITNETWORK = 10;
    private final int PROGRESS_DONE = 0;

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }
}

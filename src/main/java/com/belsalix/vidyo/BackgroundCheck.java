package com.belsalix.vidyo;

public class BackgroundCheck extends Thread
{
    final static String TAG = "BackgroundCheck";

    /**
     * Public, static and non-final, so any class can change these shared values.
     */
    public static int BACKGROUND_LIVE = 30;
    public static int BACKGROUND_TIME2KILL = 0;
}

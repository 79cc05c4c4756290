/*
 * Thin wrappers over android.util.Log. Plain messages go to debug level under a default tag, and
 * warnings go to warn level.
 */
package com.eldabex.framework;

import android.util.Log;

public class SdkLogger
{
    private static final String TAG = "sfox_sdk";

    public static void log(String msg)
    {
        log(TAG, msg);
    }

    public static void log(String tag, String msg)
    {
        // String.valueOf turns a null message into the text "null", so a null message still logs.
        Log.d(tag, String.valueOf(msg));
    }

    // failures worth a warning, whatever the log level
    public static void logWithTag(String tag, String msg)
    {
        Log.w(tag, String.valueOf(msg));
    }
}

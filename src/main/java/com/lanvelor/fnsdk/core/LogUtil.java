/*
 * Sends SDK messages to Android's log at info or error level.
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * The SDK's log, written to Android's log under one tag.
 */
public class LogUtil {
    private static final String TAG = "fnsdk";

    public static void i(String msg) {
        // A null message is logged as the text null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

package com.crash.report;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the crash report service, which is not rebuilt: errors are written to the log.
 */
public final class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void log(Context context, Throwable e) {
        Log.e(TAG, "caught", e);
    }
}

package com.crash.report;

import android.content.Context;

/**
 * Reported errors are logged like every other caught error.
 */
public final class ErrorReporter {
    public static void reportError(Context context, Throwable e) {
        ErrorLogger.log(context, e);
    }
}

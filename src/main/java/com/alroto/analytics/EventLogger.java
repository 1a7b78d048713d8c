package com.alroto.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the analytics service, which is not rebuilt: each event is written to the log as
 * "event=value".
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + "=" + value);
    }
}

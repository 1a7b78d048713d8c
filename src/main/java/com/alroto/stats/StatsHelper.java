package com.alroto.stats;

import android.content.Context;

import com.alroto.analytics.EventLogger;

/**
 * Stats events go where the analytics events go.
 */
public final class StatsHelper {
    public static void onEvent(Context context, String event, String value) {
        EventLogger.logEvent(context, event, value);
    }
}

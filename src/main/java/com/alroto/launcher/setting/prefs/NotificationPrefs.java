package com.alroto.launcher.setting.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Notification settings in the default preferences.
 */
public final class NotificationPrefs {
    public static boolean isNotifyEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notify_enabled", true);
    }

    /** The packages that get badges, in one string. */
    public static String getBadgePackages(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("badge_packages", "");
    }

    /** The preference under key holds the time the interval ends; it has passed once now reaches it. */
    public static boolean isIntervalPassed(Context context, String key) {
        return System.currentTimeMillis() >= PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }
}

package com.alroto.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class LauncherConfig {
    /** While set, a WhatsApp notification without a category adds no badge. */
    public static boolean checkNotificationCategory = true;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}

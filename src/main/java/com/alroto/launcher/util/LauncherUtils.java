package com.alroto.launcher.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alroto.launcher.pkgdata.PackageDataStore;

public final class LauncherUtils {
    public static boolean isAdsDisabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ads_disabled", false);
    }

    public static void onPackageAdded(Context context, String packageName) {
        PackageDataStore.getInstance(context).put(packageName, System.currentTimeMillis());
    }
}

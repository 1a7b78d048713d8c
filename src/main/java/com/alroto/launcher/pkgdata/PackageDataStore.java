package com.alroto.launcher.pkgdata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the launcher knows of each installed package: the time it was installed.
 */
public final class PackageDataStore {
    private static PackageDataStore instance;
    private final SharedPreferences prefs;

    private PackageDataStore(Context context) {
        prefs = context.getSharedPreferences("package_data", Context.MODE_PRIVATE);
    }

    public static PackageDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new PackageDataStore(context.getApplicationContext());
        }
        return instance;
    }

    public void put(String packageName, long installTime) {
        prefs.edit().putLong(packageName, installTime).apply();
    }

    public void remove(String packageName) {
        prefs.edit().remove(packageName).apply();
    }
}

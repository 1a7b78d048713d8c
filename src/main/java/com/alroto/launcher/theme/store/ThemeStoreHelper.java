package com.alroto.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

public final class ThemeStoreHelper {
    /** The action of a launcher theme's activity. */
    public static final String ACTION_THEME = "com.alroto.launcher.THEME";

    /**
     * The installed themes: activity name to package name.
     */
    public static HashMap<String, String> getInstalledPackages(Context context) {
        HashMap<String, String> themes = new HashMap<String, String>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(ACTION_THEME), 0)) {
            themes.put(info.activityInfo.name, info.activityInfo.packageName);
        }
        return themes;
    }
}

/*
 * A lazily created singleton wraps one private preferences file, and each recorded install
 * overwrites the single stored pair of package name and time.
 */
package com.galtanix.schedule;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the last installed package and when it came, for the charging screen's schedule.
 */
public final class ChargingScheduler {
    private static ChargingScheduler instance;
    private final SharedPreferences prefs;

    private ChargingScheduler(Context context) {
        prefs = context.getSharedPreferences("charging_scheduler", Context.MODE_PRIVATE);
    }

    public static ChargingScheduler getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no Activity that a
            // caller passed in.
            instance = new ChargingScheduler(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Name and time go into one edit, so apply writes them together.
     */
    public void recordInstall(String packageName) {
        prefs.edit().putString("last_install_pkg", packageName)
                .putLong("last_install_time", System.currentTimeMillis()).apply();
    }
}

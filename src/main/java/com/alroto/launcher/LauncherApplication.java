/*
 * Keeps the application context for static use, registers the new app state's model for package
 * added, changed and removed broadcasts, and starts the ad scheduler.
 */
package com.alroto.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galtanix.model.ScreenAdScheduler;

public class LauncherApplication extends Application {
    private static Context sContext;

    public static Context getAppContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs, so without this scheme the filter would match
        // none.
        filter.addDataScheme("package");
        registerReceiver(new LauncherAppState().model, filter);
        new ScreenAdScheduler(this);
    }
}

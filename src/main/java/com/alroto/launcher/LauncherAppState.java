/*
 * Holds the model, created with this state, and the current Launcher; the constructor publishes
 * itself as the instance, so getInstance returns null until LauncherApplication has built it.
 */
package com.alroto.launcher;

import android.content.ContentProviderClient;
import android.content.Context;

import com.alroto.launcher.LauncherSettings.Favorites;

/**
 * Created once by the application: owns the model and knows the provider and the running
 * Launcher.
 */
public final class LauncherAppState {
    private static LauncherAppState sInstance;
    final LauncherModel model;
    private Launcher launcher;

    LauncherAppState() {
        model = new LauncherModel(this);
        sInstance = this;
    }

    static LauncherAppState getInstance() {
        return sInstance;
    }

    static Context getContext() {
        return LauncherApplication.getAppContext();
    }

    static LauncherProvider getProvider() {
        ContentProviderClient client = getContext().getContentResolver()
                .acquireContentProviderClient(Favorites.CONTENT_URI);
        // The cast works only for a provider in this process, since getLocalContentProvider
        // returns null otherwise; the client is closed once the object is in hand.
        LauncherProvider provider = (LauncherProvider) client.getLocalContentProvider();
        client.close();
        return provider;
    }

    Launcher getLauncher() {
        return launcher;
    }

    LauncherModel setLauncher(Launcher launcher) {
        this.launcher = launcher;
        return model;
    }
}

package com.alroto.launcher;

import android.content.Context;

/**
 * Created once by the application: owns the model and knows the provider and the running
 * Launcher.
 */
public final class LauncherAppState {
    private static LauncherAppState sInstance;
    static LauncherProvider sProvider;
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
        return sProvider;
    }

    Launcher getLauncher() {
        return launcher;
    }

    LauncherModel setLauncher(Launcher launcher) {
        this.launcher = launcher;
        return model;
    }
}

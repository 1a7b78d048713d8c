package com.alroto.launcher;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Hands the folders to bindAllApplications; nothing is bound when tryGetCallbacks returns null.
 */
final class BindItemsTask implements Runnable {
    final LoaderTask model;
	final LauncherCallbacks callbacks;
    final ArrayList<FolderInfo> folders;

    BindItemsTask(LoaderTask model, LauncherCallbacks callbacks, ArrayList<FolderInfo> folders) {
        this.model = model;
		this.callbacks = callbacks;
        this.folders = folders;
    }

    @Override
    public final void run() {
        long t = SystemClock.uptimeMillis();

        final LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
        if (cb != null) {
            cb.bindAllApplications(folders);
        }
    }
}

/*
 * Sends a list of FolderInfo to the callbacks' bindAllApplications method, not bindItems, after
 * resolving the callbacks through loader.tryGetCallbacks; a null result skips the call.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class BindItemsTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;
    final ArrayList<FolderInfo> folders;

    BindItemsTask(LoaderTask loader, LauncherCallbacks callbacks, ArrayList<FolderInfo> folders) {
        this.loader = loader;
		this.callbacks = callbacks;
        this.folders = folders;
    }

    @Override
    public final void run() {
        final LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
        if (cb != null) {
            cb.bindAllApplications(folders);
        }
    }
}

package com.alroto.launcher;

import android.content.Context;

/**
 * Two seconds after a package batch: has the callbacks, if still the model's, redraw the drawer.
 */
final class DelayedRefreshTask implements Runnable {
    final InstallBatchTask task;
    final Context context;
    final LauncherCallbacks callbacks;

    DelayedRefreshTask(InstallBatchTask task, Context context, LauncherCallbacks callbacks) {
        this.task = task;
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        if (task.model.mCallbacks != null && callbacks == task.model.mCallbacks.get()) {
            callbacks.onAllAppsLoaded();
        }
    }
}

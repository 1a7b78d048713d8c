package com.alroto.launcher;

/**
 * After a package batch: tells the callbacks, if still the model's, that searchables may have
 * changed.
 */
final class CallbacksRefreshTask implements Runnable {
    final InstallBatchTask task;
    final LauncherCallbacks callbacks;

    CallbacksRefreshTask(InstallBatchTask task, LauncherCallbacks callbacks) {
        this.task = task;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        if (task.model.mCallbacks != null && callbacks == task.model.mCallbacks.get()) {
            callbacks.bindSearchablesChanged();
        }
    }
}

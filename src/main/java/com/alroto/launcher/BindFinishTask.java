package com.alroto.launcher;

/**
 * Signals onBindComplete; skipped when tryGetCallbacks returns null.
 */
final class BindFinishTask implements Runnable {
    final LoaderTask model;
	final LauncherCallbacks callbacks;

    BindFinishTask(LoaderTask model, LauncherCallbacks callbacks) {
        this.model = model;
		this.callbacks = callbacks;
    }
    
    @Override
    public void run() {
        LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
        if (cb != null) {
            cb.onBindComplete();
        }
    }
}

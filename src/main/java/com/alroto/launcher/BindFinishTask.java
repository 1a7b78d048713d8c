/*
 * Calls onBindComplete on the callbacks returned by loader.tryGetCallbacks for the given
 * callbacks, and does nothing when that lookup returns null.
 */
package com.alroto.launcher;

final class BindFinishTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;

    BindFinishTask(LoaderTask loader, LauncherCallbacks callbacks) {
        this.loader = loader;
		this.callbacks = callbacks;
    }
    
    @Override
    public void run() {
        LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
        if (cb != null) {
            cb.onBindComplete();
        }
    }
}

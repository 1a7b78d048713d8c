/*
 * Passes a stored page index to setCurrentPage on the callbacks from loader.tryGetCallbacks,
 * skipping the call when that lookup yields null.
 */
package com.alroto.launcher;

final class BindIntTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;
    final int currentPage;

    BindIntTask(LoaderTask loader, LauncherCallbacks callbacks, int currentPage) {
        this.loader = loader;
		this.callbacks = callbacks;
        this.currentPage = currentPage;
    }

    @Override
    public void run() {
	    LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
	    if (cb != null) {
	        cb.setCurrentPage(currentPage);
	    }
    }
}

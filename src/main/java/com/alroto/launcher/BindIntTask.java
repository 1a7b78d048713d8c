package com.alroto.launcher;

/**
 * Sets the current page through the callbacks; skipped when tryGetCallbacks returns null.
 */
final class BindIntTask implements Runnable {
    final LoaderTask model;
	final LauncherCallbacks callbacks;
    final int currentPage;

    BindIntTask(LoaderTask model, LauncherCallbacks callbacks, int currentPage) {
        this.model = model;
		this.callbacks = callbacks;
        this.currentPage = currentPage;
    }

    @Override
    public void run() {
	    LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
	    if (cb != null) {
	        cb.setCurrentPage(currentPage);
	    }
    }
}

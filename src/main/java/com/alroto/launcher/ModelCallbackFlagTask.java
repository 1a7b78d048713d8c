/*
 * Passes a loading flag to setLoading on the callbacks from loader.tryGetCallbacks, then calls
 * loader.onLoadingBound whether or not callbacks were found.
 */
package com.alroto.launcher;

final class ModelCallbackFlagTask implements Runnable {
    	final LoaderTask loader;
    	final LauncherCallbacks callbacks;
    	final boolean flag;
		final long id;

    	ModelCallbackFlagTask(LoaderTask loader, LauncherCallbacks callbacks, boolean flag ,final long id) {
	    this.loader = loader;
	    this.callbacks = callbacks;
	    this.flag = flag;
		this.id = id;
	}
	
	@Override
	public final void run() {
                LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
		if (cb != null) {
			cb.setLoading(flag);
		}
		loader.onLoadingBound();
    	}
    }

/*
 * Passes a raw HashMap of packages to bindPackages on the callbacks from loader.tryGetCallbacks,
 * doing nothing if that lookup yields null.
 */
package com.alroto.launcher;

import java.util.HashMap;

final class BindMapTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;
    final HashMap packages;

    BindMapTask(LoaderTask loader, LauncherCallbacks callbacks,HashMap packages) {
        this.loader = loader;
		this.callbacks = callbacks;
        this.packages = packages;
    }
    
    @Override
    public void run() {
    	LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
	    if (cb != null) {
		     cb.bindPackages(packages);
	    }
     }
}

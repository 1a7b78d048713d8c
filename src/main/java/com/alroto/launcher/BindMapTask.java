package com.alroto.launcher;

import java.util.HashMap;

/**
 * Delivers the package map to bindPackages, only when tryGetCallbacks returns callbacks.
 */
final class BindMapTask implements Runnable {
    final LoaderTask model;
	final LauncherCallbacks callbacks;
    final HashMap appInfos;

    BindMapTask(LoaderTask model, LauncherCallbacks callbacks,HashMap appInfos) {
        this.model = model;
		this.callbacks = callbacks;
        this.appInfos = appInfos;
    }
    
    @Override
    public void run() {
    	LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
	    if (cb != null) {
		     cb.bindPackages(appInfos);
	    }
     }
}

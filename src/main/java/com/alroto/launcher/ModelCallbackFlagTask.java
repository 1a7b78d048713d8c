package com.alroto.launcher;

final class ModelCallbackFlagTask implements Runnable {
    	final LoaderTask model;
    	final LauncherCallbacks callbacks;
    	final boolean flag;
		final long id;

    	ModelCallbackFlagTask(LoaderTask model, LauncherCallbacks callbacks, boolean flag ,final long id) {
	    this.model = model;
	    this.callbacks = callbacks;
	    this.flag = flag;
		this.id = id;
	}
	
	@Override
	public final void run() {
                LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
		if (cb != null) {
			cb.setLoading(flag);
		}
		// Runs even when tryGetCallbacks returns null, so the bound step is always reported.
		model.onLoadingBound();
    	}
    }

package com.alroto.launcher;

import com.crash.report.ErrorReporter;

import java.util.ArrayList;

final class BindItemsSafeTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> itemsToBind;

    BindItemsSafeTask(LoaderTask loader, LauncherCallbacks callbacks,ArrayList<ItemInfo> itemsToBind) {
        this.loader = loader;
		this.callbacks = callbacks;
        this.itemsToBind = itemsToBind;
    }
    
    @Override
    public void run() {
		 final LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
		 if(cb != null){
		  // An exception from bindItems is reported with the loader's context and does not reach
		  // the caller of run.
		  try {
              cb.bindItems(itemsToBind);
		  } catch(Exception e) {
			ErrorReporter.reportError(loader.context, e);
	      }
		}
    }
}

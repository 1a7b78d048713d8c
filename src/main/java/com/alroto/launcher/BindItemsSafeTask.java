package com.alroto.launcher;

import com.crash.report.ErrorReporter;

import java.util.ArrayList;

final class BindItemsSafeTask implements Runnable {
    final LoaderTask model;
	final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> itemsToBind;

    BindItemsSafeTask(LoaderTask model, LauncherCallbacks callbacks,ArrayList<ItemInfo> itemsToBind) {
        this.model = model;
		this.callbacks = callbacks;
        this.itemsToBind = itemsToBind;
    }
    
    @Override
    public void run() {
		 final LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
		 if(cb != null){
		  // An exception from bindItems is reported with the model's context and does not reach
		  // the caller of run.
		  try {
              cb.bindItems(itemsToBind);
		  } catch(Exception e) {
			ErrorReporter.reportError(model.context, e);
	      }
		}
    }
}

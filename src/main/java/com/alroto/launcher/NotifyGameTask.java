/*
 * Passes a list of PendingApp to onAppsInstalled, but only when the callbacks given at creation
 * are still the model's current callbacks; InstallBatchTask uses it for updated apps.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class NotifyGameTask implements Runnable {
            final InstallBatchTask task;
			final LauncherCallbacks callbacks;
			final ArrayList<PendingApp> items;

			NotifyGameTask(InstallBatchTask task,LauncherCallbacks callbacks,ArrayList<PendingApp> items){
				this.task = task;
				this.callbacks = callbacks;
				this.items = items;
			}
            @Override
            public void run() {
					LauncherCallbacks cb = null;
					if(task.model.mCallbacks!=null){
						cb = (LauncherCallbacks) task.model.mCallbacks.get();
					}
					if(callbacks == cb && cb!=null){
							callbacks.onAppsInstalled(items);
				    }			
            }
    }

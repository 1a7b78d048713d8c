/*
 * Reports removed packages and apps, together with the permanent flag, through bindAppsRemoved.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class NotifyAppsTask implements Runnable {
            final InstallBatchTask task;
			final LauncherCallbacks callbacks;
			final ArrayList<String> packages;
			final ArrayList<PendingApp> apps;
			final boolean uninstall;

			NotifyAppsTask(InstallBatchTask task,LauncherCallbacks callbacks,ArrayList<String> packages,ArrayList<PendingApp> apps, boolean uninstall){
				this.task = task;
				this.callbacks = callbacks;
				this.packages = packages;
				this.apps = apps;
				this.uninstall = uninstall;
			}
            @Override
            public void run() {
						LauncherCallbacks cb = null;
						if(task.model.mCallbacks!=null){
							cb = (LauncherCallbacks) task.model.mCallbacks.get();
						}
						// Delivery happens only if the callbacks captured when the task was
						// created are still the model's current ones, so a replaced or cleared
						// callbacks object receives nothing.
						if(callbacks == cb && cb!=null){
							callbacks.bindAppsRemoved(packages,apps,uninstall);
				}
			
		   }
    }

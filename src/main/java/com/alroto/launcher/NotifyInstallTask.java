/*
 * Starts NewInstallNotifyService with the package name in the extra_pkg extra, using the context
 * the task was created with; InstallBatchTask posts it through the callbacks.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.Intent;

final class NotifyInstallTask implements Runnable {
            final InstallBatchTask task;
			final Context context;
			final String pkgName;
			NotifyInstallTask(InstallBatchTask task,Context context ,String pkgName){
				this.task = task;
				this.context = context;
				this.pkgName = pkgName;
			}
            @Override
            public void run() {
				 Intent i = new Intent(context,
					NewInstallNotifyService.class);
			     i.putExtra("extra_pkg",pkgName);
			     context.startService(i);
            }
        }

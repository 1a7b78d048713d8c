/*
 * Sends the unread-update broadcast for an AppInfo item placed in container -100 or -101, with the
 * extra holding the package name and class name joined by a semicolon; any other item or container
 * sends nothing, matching the broadcast in AddItemTask.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.Intent;

final class UnreadBroadcastTask implements Runnable {
        final ItemInfo item;
        final long container;
        final Context context;

        UnreadBroadcastTask(ItemInfo item,long container,Context context) {
            this.item = item;
            this.container = container;
            this.context = context;
        }

        @Override
        public final void run() {
                    if ((item instanceof AppInfo)&& (container==-100L
					|| container==-101L)) {
						Intent intent=new Intent("com.alroto.launcher.ACTION_UNREAD_UPDATE_APP");
						intent.putExtra("extra_app_componentname",
								((AppInfo) item).getPackageName()+ ";"+((AppInfo) item).getClassName());
						context.sendBroadcast(intent);
                    }
        }
    }

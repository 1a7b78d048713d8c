/*
 * Inserts one item's ContentValues through the ContentResolver, then registers the item in
 * LauncherModel's shared in-memory collections while holding LauncherModel.sBgLock. The item
 * always goes into sBgItemsIdMap, and its itemType then picks the folder map, the workspace list
 * or the widget list. App items placed in container -100 or -101 also trigger an unread-update
 * broadcast and an analytics event.
 */
package com.alroto.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alroto.analytics.EventLogger;

final class AddItemTask implements Runnable {
        final ItemInfo item;
        final ContentValues values;
		final boolean updateFlag;
		final ContentResolver resolver;
		final Context context;

        AddItemTask(ContentResolver resolver,ContentValues values,ItemInfo item,Context context) {
            this.resolver = resolver;
			// The only constructor fixes updateFlag to false, so run always inserts through
			// CONTENT_URI rather than CONTENT_URI_NO_NOTIFICATION.
			this.updateFlag = false;
            this.values = values;
            this.item = item;
			this.context = context;
        }

        @Override
        public final void run() {
            resolver.insert(updateFlag ? LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION :
                                LauncherSettings.Favorites.CONTENT_URI, values);

            // Lock on the model's data lock after the db operation
            synchronized (LauncherModel.sBgLock) {
                LauncherModel.checkItemInfo(item.id, item, null);
                LauncherModel.sBgItemsIdMap.put(item.id, item);

                switch (item.itemType) {
                // Types -4 and 2 must be FolderInfo instances or the cast throws; they fall
                // through, so a folder in container -100 or -101 also lands in sBgWorkspaceItems.
                case -4:
                case 2:
                     LauncherModel.sBgFolders.put(item.id, (FolderInfo) item);
                    // Fall through
				case 0:
				case 1:
					if (item.container == -100L ||
					     item.container == -101L) {
						LauncherModel.sBgWorkspaceItems.add(item);
						if(item instanceof AppInfo){
							Intent intent=new Intent("com.alroto.launcher.ACTION_UNREAD_UPDATE_APP");
							intent.putExtra("extra_app_componentname",
									((AppInfo) item).getPackageName()+ ";"+((AppInfo) item).getClassName());
							context.sendBroadcast(intent);
						}
						if(item.title!=null){
							EventLogger.logEvent(context,"AddToWorkspace","App: "+item.title);
						}
					} else {
						// Items in any other container are not added to a list here; they only
						// cause a logged error when that container id is not a key of sBgFolders.
						if (!LauncherModel.sBgFolders.containsKey(item.container)) {
							// the item is being added to a user folder
							String msg = "adding item: " + item + " to a folder that " +
								" doesn't exist";
							Log.e("Launcher.Model", msg);
						}
					}
					break;
				case 4:
				    LauncherModel.sBgAppWidgets.add((WidgetInfo) item);
					if(((WidgetInfo) item).providerName!=null){
						EventLogger.logEvent(context,"AddToWorkspace","App: "+"WidgetComponentName: "+((WidgetInfo) item).providerName);
					}
					break;
				case 5:
					LauncherModel.sBgAppWidgets.add((WidgetInfo) item);
					break;
				default:
					break;
                }
            }
        }
    }

package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.alroto.launcher.LauncherSettings.Favorites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Runs on the worker: reads the favorites into the model, binds them to the callbacks on the main
 * thread, waits for the UI, then loads and binds the drawer's apps.
 */
final class LoaderTask implements Runnable {
    static final int ITEMS_CHUNK = 6;

    final Context context;
    final LauncherModel model;
    final LauncherCallbacks callbacks;
    /** The start time identifies this load. */
    final long id = SystemClock.uptimeMillis();
    private volatile boolean stopped;
    private boolean stepFinished;

    LoaderTask(Context context, LauncherModel model, LauncherCallbacks callbacks) {
        this.context = context;
        this.model = model;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        loadWorkspace();
        bindWorkspace();
        loadAndBindAllApps();
    }

    void stopLocked() {
        synchronized (this) {
            stopped = true;
            notify();
        }
    }

    /**
     * The callbacks, while this loader runs and they are still the model's; else null.
     */
    LauncherCallbacks tryGetCallbacks(LauncherCallbacks oldCallbacks) {
        if (stopped || model.mCallbacks == null) {
            return null;
        }
        LauncherCallbacks cb = model.mCallbacks.get();
        return cb == oldCallbacks ? cb : null;
    }

    void onLoadingBound() {
        Log.d(LauncherModel.TAG, "loading state bound for load " + id);
    }

    void markStepFinished() {
        stepFinished = true;
    }

    private void loadWorkspace() {
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, null);
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.sBgItemsIdMap.clear();
            LauncherModel.sBgWorkspaceItems.clear();
            LauncherModel.sBgAppWidgets.clear();
            LauncherModel.sBgFolders.clear();
            try {
                while (c.moveToNext()) {
                    ItemInfo item;
                    int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                    switch (itemType) {
                    case 0:
                    case 1:
                        AppInfo app = new AppInfo();
                        app.componentName = ComponentName.unflattenFromString(
                                c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)));
                        item = app;
                        break;
                    case 2:
                    case -4:
                        item = new FolderInfo();
                        break;
                    case 4:
                    case 5:
                        WidgetInfo widget = new WidgetInfo();
                        widget.providerName = c.getString(c.getColumnIndexOrThrow(Favorites.APPWIDGET_PROVIDER));
                        item = widget;
                        break;
                    default:
                        continue;
                    }
                    item.itemType = itemType;
                    item.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
                    item.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
                    item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
                    item.screen = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                    item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                    item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                    LauncherModel.sBgItemsIdMap.put(item.id, item);
                    if (item instanceof FolderInfo) {
                        LauncherModel.sBgFolders.put(item.id, (FolderInfo) item);
                    }
                    if (item instanceof WidgetInfo) {
                        LauncherModel.sBgAppWidgets.add((WidgetInfo) item);
                    } else if (item.container == -100L || item.container == -101L) {
                        LauncherModel.sBgWorkspaceItems.add(item);
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    private void bindWorkspace() {
        LauncherCallbacks cb = tryGetCallbacks(callbacks);
        if (cb == null) {
            return;
        }
        int currentScreen = cb.getCurrentWorkspaceScreen();
        ArrayList<ItemInfo> workspaceItems;
        ArrayList<WidgetInfo> widgets;
        ArrayList<FolderInfo> folders;
        synchronized (LauncherModel.sBgLock) {
            workspaceItems = new ArrayList<ItemInfo>(LauncherModel.sBgWorkspaceItems);
            widgets = new ArrayList<WidgetInfo>(LauncherModel.sBgAppWidgets);
            folders = new ArrayList<FolderInfo>(LauncherModel.sBgFolders.values());
        }
        Collections.sort(workspaceItems, new GridPositionComparator(this, model.profile));
        Collections.sort(folders, new ItemIdComparator(this));
        ArrayList<ItemInfo> desktop = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> hotseat = new ArrayList<ItemInfo>();
        for (ItemInfo item : workspaceItems) {
            (item.container == -101L ? hotseat : desktop).add(item);
        }

        Handler handler = model.mHandler;
        handler.post(new ModelCallbackFlagTask(this, cb, true, id));
        handler.post(new BindIntTask(this, cb, currentScreen));
        for (int i = 0; i < desktop.size(); i += ITEMS_CHUNK) {
            handler.post(new BindRangeTask(this, cb, desktop, i, Math.min(ITEMS_CHUNK, desktop.size() - i)));
        }
        handler.post(new BindItemsSafeTask(this, cb, hotseat));
        for (WidgetInfo widget : widgets) {
            handler.post(new BindItemTask(this, cb, widget));
        }
        handler.post(new BindItemsTask(this, cb, folders));
        handler.post(new BindFinishTask(this, cb));
        handler.post(new ModelCallbackFlagTask(this, cb, false, id));

        // Wait until the main thread has bound all of the above
        synchronized (this) {
            stepFinished = false;
            handler.post(new ModelWaitNotifier(this));
            while (!stopped && !stepFinished) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    private void loadAndBindAllApps() {
        AllAppsList apps = model.allAppsList;
        apps.data.clear();
        apps.data.addAll(AllAppsList.findActivities(context, null));
        model.packageCache.clear();
        for (PendingApp app : apps.data) {
            if (!model.packageCache.containsKey(app.getPackageName())) {
                model.packageCache.refresh(app.getPackageName(), model);
            }
        }
        model.mHandler.post(new BindAllAppsTask(this, callbacks, new ArrayList<PendingApp>(apps.data)));
        model.mHandler.post(new BindMapTask(this, callbacks, new HashMap(model.packageCache)));
    }
}

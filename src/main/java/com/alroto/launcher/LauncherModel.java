/*
 * Keeps the launcher's items in static collections under sBgLock and does loading, database
 * inserts and package batches on a worker thread. Package broadcasts become InstallBatchTasks
 * there; startLoader replaces the LoaderTask and keeps the callbacks weakly, and bindInstalledApps
 * places new apps in free desktop cells and posts their binding to the main thread. Because the
 * collections are static they are shared by the whole process, not by one model.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.alroto.analytics.EventLogger;
import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.pkg.PackageChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the launcher's items in memory, keeps them in step with the database on one worker
 * thread, and turns package broadcasts into InstallBatchTasks.
 */
public class LauncherModel extends BroadcastReceiver implements PackageChangeListener {
    static final String TAG = "Launcher.Model";

    /**
     * Guards the static collections below; deletes, filters and cell searches take it.
     */
    static final Object sBgLock = new Object();
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();
    /** Desktop and hotseat items, folders among them. */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    static final ArrayList<WidgetInfo> sBgAppWidgets = new ArrayList<WidgetInfo>();
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    static boolean sBindAllAppsPending;

    /** The worker thread of the process's one model, for database and loader work. */
    static Handler sWorker;

    final LauncherAppState appState;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final AllAppsList allAppsList = new AllAppsList();
    final PackageCache packageCache = new PackageCache(allAppsList);
    final GridProfile profile = new GridProfile();
    /**
     * Weak, so a destroyed Launcher is not kept alive; null before the first startLoader and after
     * onFlushed.
     */
    WeakReference<LauncherCallbacks> mCallbacks;
    LoaderTask mLoaderTask;

    LauncherModel(LauncherAppState appState) {
        this.appState = appState;
        // The thread is never quit here; tasks posted to sWorker run one at a time in posting
        // order, which flushWorkerThread relies on.
        HandlerThread workerThread = new HandlerThread("launcher-loader");
        workerThread.start();
        sWorker = new Handler(workerThread.getLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Op 1 is added, 2 changed, 3 removed; a removal with EXTRA_REPLACING is the first half of
        // an update whose ADDED broadcast follows, so it gets 0 and is skipped.
        int op = Intent.ACTION_PACKAGE_ADDED.equals(action) ? 1
                : Intent.ACTION_PACKAGE_CHANGED.equals(action) ? 2
                : intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) ? 0 : 3;
        if (op != 0) {
            // The scheme-specific part of package:com.a is the package name, com.a.
            sWorker.post(new InstallBatchTask(this, op,
                    new String[] { intent.getData().getSchemeSpecificPart() }, this));
        }
    }

    public void startLoader(LauncherCallbacks callbacks) {
        // The old loader is told to stop before the new one is queued behind it on the same
        // worker.
        stopLoader();
        mCallbacks = new WeakReference<LauncherCallbacks>(callbacks);
        mLoaderTask = new LoaderTask(LauncherAppState.getContext(), this, callbacks);
        sWorker.post(mLoaderTask);
    }

    public void stopLoader() {
        if (mLoaderTask != null) {
            mLoaderTask.stopLocked();
        }
    }

    /**
     * Waits until the worker has run everything posted before this call.
     */
    void flushWorkerThread() {
        ModelFlushTask task = new ModelFlushTask(this);
        // The lock is held from before the post until wait releases it, so a notify by the task
        // cannot come too early; an interrupt ends the wait early and is swallowed.
        synchronized (task) {
            sWorker.post(task);
            try {
                task.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /** The launcher that asked for the flush is going away: nothing more is delivered to it. */
    void onFlushed() {
        mCallbacks = null;
    }

    static void checkItemInfo(long id, ItemInfo item, StackTraceElement[] stack) {
        // Only logs a conflicting id; nothing is changed or thrown.
        ItemInfo old = sBgItemsIdMap.get(id);
        if (old != null && old != item) {
            Log.e(TAG, "item id " + id + " is already used by " + old + ", not " + item);
        }
    }

    static void addItemToDatabase(Context context, ItemInfo item, long container, long screen,
            int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        // The id comes from the provider right away, so the item and its values carry it before
        // the queued insert runs.
        item.id = LauncherAppState.getProvider().generateNewId();
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put(Favorites._ID, item.id);
        sWorker.post(new AddItemTask(context.getContentResolver(), values, item, context));
    }

    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The update runs on the calling thread; only the follow-up task is queued.
        context.getContentResolver().update(Favorites.CONTENT_URI, values, Favorites._ID + "=?",
                new String[] { String.valueOf(item.id) });
        sWorker.post(new UnreadBroadcastTask(item, item.container, context));
    }

    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(Favorites.CONTENT_URI, Favorites._ID + "=?",
                new String[] { String.valueOf(item.id) });
        // The database row goes first; all four collections are tried because the item's kind is
        // not tested.
        synchronized (sBgLock) {
            sBgItemsIdMap.remove(item.id);
            sBgFolders.remove(item.id);
            sBgWorkspaceItems.remove(item);
            sBgAppWidgets.remove(item);
        }
    }

    static boolean isAppItem(ItemInfo item) {
        // Only AppInfo items of type 0 count; type 1 AppInfos do not.
        return item instanceof AppInfo && item.itemType == 0;
    }

    static void notifyPackageEvent(boolean added, Context context, String packageName) {
        EventLogger.logEvent(context, added ? "package_added" : "package_removed", packageName);
    }

    /**
     * The app items, on the desktop or in a folder, that the matcher accepts; it is given the
     * item, the folder holding it (null outside folders) and its component.
     */
    static ArrayList<ItemInfo> filterItems(ItemMatcher matcher) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        synchronized (sBgLock) {
            for (ItemInfo item : sBgItemsIdMap.values()) {
                // An item outside any folder gets null as its folder; the matcher runs under
                // sBgLock.
                if (item instanceof AppInfo && matcher.matches(item, sBgFolders.get(item.container),
                        ((AppInfo) item).componentName)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    ArrayList<ItemInfo> getItemsByComponent(final ComponentName component) {
        return filterItems(new ItemMatcher() {
            public boolean matches(ItemInfo item, ItemInfo folder, ComponentName cn) {
                return component.equals(cn);
            }
        });
    }

    ArrayList<ItemInfo> getItemsByPackage(final String packageName) {
        return filterItems(new ItemMatcher() {
            public boolean matches(ItemInfo item, ItemInfo folder, ComponentName cn) {
                return cn.getPackageName().equals(packageName);
            }
        });
    }

    /**
     * Puts each app the callbacks don't show yet into the first free desktop cell, then hands
     * them and the installed apps to the callbacks through the current loader.
     */
    void bindInstalledApps(Context context, ArrayList<PendingApp> apps, LauncherCallbacks cb,
            ArrayList<PendingApp> installed) {
        ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        for (PendingApp app : apps) {
            // containsApp asks the callbacks, so an app they already show gets no second icon.
            if (!cb.containsApp(app)) {
                AppInfo item = new AppInfo();
                item.componentName = app.componentName;
                item.title = app.title;
                // added counts as taken so each new item gets its own cell even before it reaches
                // sBgWorkspaceItems.
                long[] cell = findFreeCell(added);
                addItemToDatabase(context, item, -100L, cell[0], (int) cell[1], (int) cell[2]);
                added.add(item);
            }
        }
        if (!added.isEmpty()) {
            // Both posts go to the main-thread handler in this order and carry the loader current
            // at posting time.
            mHandler.post(new BindItemsSafeTask(mLoaderTask, cb, added));
        }
        // The installed list is bound even when no new cell was filled.
        mHandler.post(new BindAllAppsTask(mLoaderTask, cb, installed));
    }

    /** Screen, cellX and cellY of the first desktop cell that no item holds. */
    private long[] findFreeCell(ArrayList<ItemInfo> added) {
        ArrayList<ItemInfo> taken = new ArrayList<ItemInfo>(added);
        synchronized (sBgLock) {
            taken.addAll(sBgWorkspaceItems);
            taken.addAll(sBgAppWidgets);
        }
        // Example with 5 rows and 4 columns: cell 23 gives screen 1 (23/20), cellX 3 (23%4) and
        // cellY 0 (3/4).
        int pageSize = profile.numRows * profile.numColumns;
        // The loop has no bound but always ends, because finitely many items can block only
        // finitely many cells.
        for (int cell = 0; ; cell++) {
            long[] position = { cell / pageSize, cell % profile.numColumns,
                    cell % pageSize / profile.numColumns };
            boolean free = true;
            for (ItemInfo item : taken) {
                // Only desktop items, container -100, block a cell; hotseat and folder items never
                // do.
                free &= item.container != -100L || item.screen != position[0]
                        || item.cellX != position[1] || item.cellY != position[2];
            }
            if (free) {
                return position;
            }
        }
    }
}

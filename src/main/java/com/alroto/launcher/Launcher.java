/*
 * Shows the home screen and takes the model's bind callbacks. onCreate stacks a loading spinner,
 * the desktop page, the hotseat and the drawer in one column, registers with LauncherAppState and
 * starts the loader. Desktop, hotseat and widget items accumulate in workspaceItems and drawer
 * entries in drawerItems; most callbacks change one of them and redraw through showWorkspace or
 * showDrawer. A load asked for while paused waits for onResume.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home screen: the current desktop page, the hotseat and the drawer, as the model binds them.
 */
public class Launcher extends Activity implements LauncherCallbacks {
    /**
     * Created with the activity on the main thread, so post hands runnables to that thread.
     */
    private final Handler handler = new Handler();
    LauncherModel model;
    int currentPage;
    private boolean paused;
    /**
     * Set when a load is asked for while paused; onResume consumes it and restarts the loader
     * once.
     */
    private boolean loadOnResume;

    /** Desktop, hotseat and widget items, in the order they were bound. */
    final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
    /** Drawer entries by component (apps) or by id (folders). */
    final HashMap<Object, ItemInfo> drawerItems = new HashMap<Object, ItemInfo>();
    /** The per-package map last bound; PackageStateCleaner drops changed packages from it. */
    final ConcurrentHashMap packages = new ConcurrentHashMap();

    ProgressBar loadingView;
    LinearLayout workspace;
    LinearLayout hotseat;
    AppsListPanel appsPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView = new ProgressBar(this);
        workspace = new LinearLayout(this);
        workspace.setOrientation(LinearLayout.VERTICAL);
        hotseat = new LinearLayout(this);
        appsPanel = new AppsListPanel(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(loadingView);
        root.addView(workspace);
        root.addView(hotseat);
        // Height 0 with weight 1 gives the drawer whatever height the other views leave.
        root.addView(appsPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        model = LauncherAppState.getInstance().setLauncher(this);
        model.startLoader(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (loadOnResume) {
            loadOnResume = false;
            model.startLoader(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader stops first, then the flush blocks until already queued worker tasks have
        // run, and only then is this activity unregistered.
        model.stopLoader();
        model.flushWorkerThread();
        LauncherAppState.getInstance().setLauncher(null);
    }

    /** Shows the current page's desktop items and the hotseat. */
    void showWorkspace() {
        workspace.removeAllViews();
        hotseat.removeAllViews();
        for (ItemInfo item : workspaceItems) {
            // Container -101 puts an item in the hotseat whatever the page; any other item shows
            // only when its screen is the current page.
            if (item.container == -101L) {
                hotseat.addView(new ItemView(this, item));
            } else if (item.screen == currentPage) {
                workspace.addView(new ItemView(this, item));
            }
        }
    }

    /** Shows the drawer's apps and folders, sorted by title. */
    void showDrawer() {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(drawerItems.values());
        Collections.sort(items, new Comparator<ItemInfo>() {
            public int compare(ItemInfo a, ItemInfo b) {
                // String.valueOf turns a null title into "null", so untitled items sort under that
                // word instead of throwing.
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        });
        appsPanel.setItems(items);
    }

    private static Object drawerKey(Object item) {
        // Apps are keyed by component, anything else by its id, so rebinding an app replaces its
        // entry.
        return item instanceof AppInfo ? ((AppInfo) item).componentName : ((ItemInfo) item).id;
    }

    @Override
    public int getCurrentWorkspaceScreen() {
        return currentPage;
    }

    @Override
    public void bindPackages(HashMap packages) {
        // The map is replaced, not merged, so only the last bound packages remain.
        this.packages.clear();
        this.packages.putAll(packages);
    }

    @Override
    public void bindRange(ArrayList infos, int start, int end, boolean forceAnimateIcons) {
        // Only infos from start up to end, exclusive, are added.
        workspaceItems.addAll(infos.subList(start, end));
        showWorkspace();
    }

    /**
     * Drops the removed apps from the drawer, and from the desktop too; a permanent removal drops
     * every desktop item of the packages.
     */
    @Override
    public void bindAppsRemoved(ArrayList packages, ArrayList removedApps, boolean permanent) {
        // The drawer is cleared first; the desktop then matches apps by the same keys.
        onAppsRemoved(removedApps);
        ArrayList<Object> removedKeys = drawerKeys(removedApps);
        for (Iterator<ItemInfo> it = workspaceItems.iterator(); it.hasNext();) {
            ItemInfo item = it.next();
            if (item instanceof AppInfo && (removedKeys.contains(drawerKey(item))
                    || permanent && packages.contains(((AppInfo) item).getPackageName()))) {
                it.remove();
            }
        }
        showWorkspace();
    }

    private static ArrayList<Object> drawerKeys(ArrayList apps) {
        ArrayList<Object> keys = new ArrayList<Object>();
        for (Object app : apps) {
            keys.add(drawerKey(app));
        }
        return keys;
    }

    @Override
    public void bindAppsUpdated(ArrayList packages, ArrayList newPackages, ArrayList apps,
            ArrayList remainingPendingPackages) {
        // Updated apps replace their drawer entries by key; the desktop is not redrawn here.
        bindAllApplications(apps);
    }

    @Override
    public boolean setLoadOnResume() {
        // Returns whether loading must wait; when not paused the flag is cleared, so an earlier
        // request is dropped.
        loadOnResume = paused;
        return paused;
    }

    /** Adds or replaces drawer entries: apps by component, folders by id. */
    @Override
    public void bindAllApplications(ArrayList apps) {
        for (Object app : apps) {
            drawerItems.put(drawerKey(app), (ItemInfo) app);
        }
        showDrawer();
    }

    @Override
    public void bindSearchablesChanged() {
        showWorkspace();
    }

    @Override
    public void bindAppWidget(WidgetInfo info) {
        workspaceItems.add(info);
        showWorkspace();
    }

    @Override
    public void bindItems(ArrayList items) {
        workspaceItems.addAll(items);
        showWorkspace();
    }

    @Override
    public boolean containsApp(AppInfo app) {
        for (ItemInfo item : workspaceItems) {
            // Matching is by component only, so the app on any page or in the hotseat counts.
            if (item instanceof AppInfo && ((AppInfo) item).componentName.equals(app.componentName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
        showWorkspace();
    }

    /** The apps' titles may have changed: the drawer takes them, and both views are redrawn. */
    @Override
    public void onAppsInstalled(ArrayList apps) {
        bindAllApplications(apps);
        showWorkspace();
    }

    @Override
    public void onAppsRemoved(ArrayList apps) {
        // Removal goes through the key set, so entries go by key even when the objects passed
        // differ from those stored.
        drawerItems.keySet().removeAll(drawerKeys(apps));
        showDrawer();
    }

    @Override
    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the spinner frees its space once loading ends.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindComplete() {
        setLoading(false);
    }

    @Override
    public void onAllAppsLoaded() {
        showDrawer();
    }

    @Override
    public void post(Runnable r) {
        handler.post(r);
    }
}

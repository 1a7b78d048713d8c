/*
 * Builds the launcher activity over a favorites provider and a shadow package manager, then checks
 * what ends up on the workspace, the hotseat and the app drawer. Loading runs on LauncherModel's
 * worker thread and posts back to the main looper, so drain alternates between the two until both
 * are quiet. PackageChangeTest reuses the static helpers.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Puts a package with one MAIN/LAUNCHER activity, pkg/.Main, into the package manager. */
    static void install(String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel gives the label the launcher shows, with no string resource needed.
        info.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // The activity must exist before an intent filter can be attached to it; the MAIN/LAUNCHER
        // filter is what lets a launcher query find it.
        pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        pm.addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), filter);
    }

    static long addFavorite(int itemType, String title, String component, long container, int screen,
            int x, int y) {
        ContentValues values = new ContentValues();
        values.put(Favorites.ITEM_TYPE, itemType);
        values.put(Favorites.TITLE, title);
        // Widgets, item type 4, store the component as their provider; every other type stores it
        // as the intent text.
        values.put(itemType == 4 ? Favorites.APPWIDGET_PROVIDER : Favorites.INTENT, component);
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screen);
        values.put(Favorites.CELLX, x);
        values.put(Favorites.CELLY, y);
        // Ids come from the provider's own counter, so rows inserted here do not collide with ids
        // the model assigns later.
        long id = LauncherAppState.getProvider().generateNewId();
        values.put(Favorites._ID, id);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Favorites.CONTENT_URI, values);
        return id;
    }

    /** Runs the main looper until the worker has done all that was posted to it. */
    static void drain() throws InterruptedException {
        // Each round first runs pending main-thread work, then posts a marker to the worker and
        // waits for it, since tasks queued before the marker must finish first.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            AtomicBoolean done = new AtomicBoolean();
            LauncherModel.sWorker.post(() -> done.set(true));
            // The main looper keeps running during the wait because worker tasks may post results
            // there; the short sleep lets the worker run.
            while (!done.get()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(2);
            }
        } while (!LauncherModel.sWorker.getLooper().getQueue().isIdle());
        // The last worker tasks may have posted binds that still need the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Launcher start() throws InterruptedException {
        // setup takes the activity through its lifecycle to resumed, which starts the model's
        // load.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        drain();
        return launcher;
    }

    static ArrayList<String> texts(ViewGroup group) {
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static ArrayList<String> drawer(Launcher launcher) {
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < launcher.appsPanel.listView.getAdapter().getCount(); i++) {
            titles.add(((ItemInfo) launcher.appsPanel.listView.getAdapter().getItem(i)).title.toString());
        }
        return titles;
    }

    @Test
    public void startBindsFavoritesAndInstalledApps() throws Exception {
        install("com.zeta", "Zeta");
        install("com.alpha", "alpha");
        addFavorite(0, "Zeta", "com.zeta/com.zeta.Main", -100, 0, 1, 0);
        addFavorite(0, "alpha", "com.alpha/com.alpha.Main", -100, 1, 0, 0);
        addFavorite(1, "Call", "com.phone/.Call", -101, 0, 0, 0);
        long folder = addFavorite(2, "Games", null, -100, 0, 0, 0);
        addFavorite(0, "In folder", "com.zeta/com.zeta.Main", folder, 0, 0, 0);
        addFavorite(4, null, "com.clock/.Widget", -100, 0, 2, 0);
        addFavorite(7, "Unknown", null, -100, 0, 3, 0);

        Launcher launcher = start();

        // Page 0 is ordered by cell: Games at x 0, Zeta at 1, and the widget, shown by its
        // provider name, at 2; the type 7 row at x 3 shows nothing, and the folder's child stays
        // inside the folder.
        assertEquals(Arrays.asList("Games", "Zeta", "com.clock/.Widget"), texts(launcher.workspace));
        // Container -101 is the hotseat, and -100 is the workspace.
        assertEquals(Arrays.asList("Call"), texts(launcher.hotseat));
        // alpha comes before Games, so titles are not in plain code-point order, where uppercase G
        // would precede lowercase a; the folder is listed too, along with the launcher's own Note
        // Launcher entry.
        assertEquals(Arrays.asList("alpha", "Games", "Note Launcher", "Zeta"), drawer(launcher));
        // Seven rows were inserted and six are kept; the type 7 row is the one left out.
        assertEquals(6, LauncherModel.sBgItemsIdMap.size());
        assertEquals(3, launcher.packages.size());
        launcher.setCurrentPage(1);
        assertEquals(Arrays.asList("alpha"), texts(launcher.workspace));
    }

    @Test
    public void staleOrStoppedLoaderGivesNoCallbacks() throws Exception {
        Launcher launcher = start();
        LoaderTask loader = launcher.model.mLoaderTask;
        // The loader hands back callbacks only for the launcher it was started with, and none once
        // it is stopped.
        assertSame(launcher, loader.tryGetCallbacks(launcher));
        assertNull(loader.tryGetCallbacks(new Launcher()));
        loader.stopLocked();
        assertNull(loader.tryGetCallbacks(launcher));
    }

    @Test
    public void addItemToDatabaseFillsTheModel() throws Exception {
        Launcher launcher = start();
        AppInfo appInfo = new AppInfo();
        appInfo.componentName = new ComponentName("com.a", "com.a.Main");
        FolderInfo folder = new FolderInfo();
        folder.itemType = 2;
        WidgetInfo widget = new WidgetInfo();
        widget.itemType = 4;
        widget.providerName = "com.clock/.Widget";
        AppInfo orphan = new AppInfo();
        orphan.componentName = appInfo.componentName;
        // The arguments after the item are container, screen, cell x and cell y, as the stored
        // CELLY of 2 shows.
        LauncherModel.addItemToDatabase(app, appInfo, -100L, 0, 1, 2);
        LauncherModel.addItemToDatabase(app, folder, -100L, 0, 0, 0);
        LauncherModel.addItemToDatabase(app, widget, -100L, 1, 0, 0);
        // Container 12345 is neither the workspace nor the hotseat, so this item is expected only
        // in the id map.
        LauncherModel.addItemToDatabase(app, orphan, 12345L, 0, 0, 0);
        drain();

        assertTrue(LauncherModel.sBgWorkspaceItems.containsAll(Arrays.asList(appInfo, folder)));
        assertSame(folder, LauncherModel.sBgFolders.get(folder.id));
        assertEquals(Collections.singletonList(widget), LauncherModel.sBgAppWidgets);
        assertSame(orphan, LauncherModel.sBgItemsIdMap.get(orphan.id));
        assertFalse(LauncherModel.sBgWorkspaceItems.contains(orphan));
        Intent unread = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.alroto.launcher.ACTION_UNREAD_UPDATE_APP", unread.getAction());
        // The broadcast joins package and class with a semicolon, unlike the slash form stored in
        // the database.
        assertEquals("com.a;com.a.Main", unread.getStringExtra("extra_app_componentname"));
        // The orphan shares the component but sends no second broadcast.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        try (Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, null, Favorites._ID + "=?",
                new String[] { String.valueOf(appInfo.id) }, null)) {
            assertTrue(c.moveToFirst());
            // The intent column holds the full class name, not the shortened /.Main form.
            assertEquals("com.a/com.a.Main", c.getString(c.getColumnIndex(Favorites.INTENT)));
            assertEquals(2, c.getInt(c.getColumnIndex(Favorites.CELLY)));
        }
    }

    static ItemInfo at(long container, int screen, int x, int y) {
        ItemInfo item = new ItemInfo();
        item.container = container;
        item.screen = screen;
        item.cellX = x;
        item.cellY = y;
        return item;
    }

    @Test
    public void gridOrderIsContainerScreenRowColumn() {
        ItemInfo hotseat = at(-101, 0, 3, 0), row1 = at(-100, 0, 3, 0), row2 = at(-100, 0, 0, 1),
                page2 = at(-100, 1, 0, 0);
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(Arrays.asList(page2, row2, row1, hotseat));
        Collections.sort(items, new GridPositionComparator(null, new GridProfile()));
        // Sorting goes by container, then screen, then row, then column: hotseat -101 sorts before
        // workspace -100, and row1 at (3,0) precedes row2 at (0,1) even though its x is larger.
        assertEquals(Arrays.asList(hotseat, row1, row2, page2), items);
    }

    @Test
    public void scrollingTheDrawerUpdatesTopSideBarAndHighlight() throws Exception {
        install("com.alpha", "alpha");
        install("com.mid", "Mid");
        Launcher launcher = start();
        AppsListPanel panel = launcher.appsPanel;
        // The listener is built on the panel and called directly, so no real scrolling is needed.
        AppsScrollListener listener = new AppsScrollListener(panel);
        int visible = panel.listView.getChildCount();
        // The next scroll should apply a pending highlight at position 1.
        panel.highlightPosition = 1;

        // A first visible position of 0 with all rows visible means the list is at its top.
        listener.onScroll(panel.listView, 0, visible, visible);
        assertTrue(panel.atTop);
        // The side bar reads A-N, with alpha first and Note Launcher last in the drawer.
        assertEquals("A-N", panel.sideBar.getText().toString());
        // The bar is at least as wide as the measured text, so A-N is not clipped.
        assertTrue(panel.sideBar.getWidth() >= panel.sideBar.getPaint().measureText("A-N"));
        assertSame(panel.listView.getChildAt(1), panel.highlightedView);
        // The highlight goes to child 1 and the pending position is reset to -1, so it is used
        // once.
        assertEquals(-1, panel.highlightPosition);

        listener.onScroll(panel.listView, 1, visible - 1, visible);
        // Any first visible position above 0 clears atTop.
        assertFalse(panel.atTop);
    }
}

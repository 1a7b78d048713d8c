/*
 * Sends package added, changed and removed broadcasts to a running launcher. It checks the
 * favorites table, the workspace, the drawer and the side effects tied to ad offers. Each
 * broadcast is followed by drain, so the model's worker and the main-thread binds finish before
 * the assertions. offer registers a Batmobi ad so the launcher can tell offered installs from
 * others.
 */
package com.alroto.launcher;

import static com.alroto.launcher.LauncherTest.addFavorite;
import static com.alroto.launcher.LauncherTest.drain;
import static com.alroto.launcher.LauncherTest.drawer;
import static com.alroto.launcher.LauncherTest.install;
import static com.alroto.launcher.LauncherTest.start;
import static com.alroto.launcher.LauncherTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.batmobi.BatNativeAd;
import com.galtanix.model.BatmobiAdHelper;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeTest {
    final Application app = RuntimeEnvironment.getApplication();

    void broadcast(String action, String pkg, boolean replacing) throws InterruptedException {
        // The package travels as a package: data URI, and EXTRA_REPLACING separates an update's
        // remove from a real uninstall.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        drain();
    }

    /** A loaded Batmobi ad offering pkg. */
    static void offer(String pkg, boolean game) {
        BatNativeAd ads = new BatNativeAd();
        BatNativeAd.Ad ad = new BatNativeAd.Ad();
        ad.packageName = pkg;
        ad.game = game;
        ads.ads.add(ad);
        // Converting the ads is what makes the launcher see the package as offered; the result
        // itself is not kept.
        BatmobiAdHelper.toAdItems(ads);
    }

    String[] titles() {
        // Rows come sorted by _ID, so the order of the array is stable between calls.
        try (Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, Favorites._ID)) {
            String[] titles = new String[c.getCount()];
            while (c.moveToNext()) {
                titles[c.getPosition()] = c.getString(c.getColumnIndex(Favorites.TITLE));
            }
            return titles;
        }
    }

    @Test
    public void installedGameGetsDesktopIconDrawerEntryAndNotification() throws Exception {
        Launcher launcher = start();
        offer("com.game", true);
        install("com.game", "Game");
        install("com.other", "Other");
        // Both packages are installed, but only com.game was offered, and as a game.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.game", false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.other", false);

        assertTrue(drawer(launcher).containsAll(Arrays.asList("Game", "Other")));
        // Only the offered game is placed on the desktop and written to the favorites table, while
        // both reach the drawer.
        assertEquals(Arrays.asList("Game"), texts(launcher.workspace));
        assertEquals(Arrays.asList("Game"), Arrays.asList(titles()));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NewInstallNotifyService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.game", started.getStringExtra("extra_pkg"));
        // The started service is run by hand with the captured intent, because the test
        // environment only records the start.
        Robolectric.buildService(NewInstallNotifyService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title is the installed app's label.
        assertEquals("Game", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
    }

    @Test
    public void updatedPackageRewritesTitles() throws Exception {
        install("com.upd", "Old");
        addFavorite(0, "Old", "com.upd/com.upd.Main", -100, 0, 0, 0);
        Launcher launcher = start();
        install("com.upd", "New");
        // The label changed in the package manager, and ACTION_PACKAGE_CHANGED makes the launcher
        // reread it.
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.upd", false);

        assertEquals(Arrays.asList("New"), Arrays.asList(titles()));
        assertEquals(Arrays.asList("New"), texts(launcher.workspace));
        assertTrue(drawer(launcher).contains("New"));
    }

    @Test
    public void removedPackageLeavesEverything() throws Exception {
        install("com.gone", "Gone");
        addFavorite(0, "Gone", "com.gone/com.gone.Main", -100, 0, 0, 0);
        addFavorite(1, "Shortcut", "com.gone/.Extra", -100, 0, 1, 0);
        addFavorite(1, "Kept", "com.keep/.A", -100, 0, 2, 0);
        app.getSharedPreferences("com.alroto.launcher.prefs", 0).edit().putStringSet("apps_to_install",
                new HashSet<String>(Arrays.asList("com.gone/com.gone.Main", "com.keep/.A"))).commit();
        Launcher launcher = start();
        shadowOf(app.getPackageManager()).removePackage("com.gone");

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.gone", true);
        // A remove with EXTRA_REPLACING true is part of an update, so all three rows and the
        // drawer entry stay.
        assertEquals(3, titles().length);
        assertTrue(drawer(launcher).contains("Gone"));

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.gone", false);
        // A real removal deletes every row whose component is in com.gone, the app and the
        // shortcut alike, and keeps the shortcut into com.keep.
        assertEquals(Arrays.asList("Kept"), Arrays.asList(titles()));
        assertEquals(Arrays.asList("Kept"), texts(launcher.workspace));
        assertFalse(drawer(launcher).contains("Gone"));
        // The removed package's entry is also dropped from the apps_to_install set, while the
        // other entry stays.
        assertEquals(new HashSet<String>(Arrays.asList("com.keep/.A")), app.getSharedPreferences(
                "com.alroto.launcher.prefs", 0).getStringSet("apps_to_install", null));
    }

    @Test
    public void installOfferedByAnAdIsTrackedOnce() throws Exception {
        start();
        offer("com.offer", false);
        install("com.offer", "Offer");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.offer", false);
        // The same added broadcast arriving twice must still log the install event only once.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.offer", false);
        int tracked = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            tracked += item.msg.equals("ad_app_installed_para=com.offer") ? 1 : 0;
        }
        assertEquals(1, tracked);
    }
}

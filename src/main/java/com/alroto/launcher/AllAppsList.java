/*
 * Tracks the drawer's launchable activities and sorts package changes into additions,
 * modifications and removals. updatePackage queries a package's MAIN/LAUNCHER activities, takes
 * that package's old entries out of data, compares the two groups by component, then puts the
 * fresh group back, so the package's entries in data are exactly the latest query result. This
 * class only appends to added, modified and removed; emptying them is left to their readers.
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alroto.launcher.pkg.PackageChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The drawer's apps (data) and what the last package changes added, modified and removed.
 */
final class AllAppsList {
    final ArrayList<PendingApp> data = new ArrayList<PendingApp>();
    final ArrayList<PendingApp> added = new ArrayList<PendingApp>();
    final ArrayList<PendingApp> modified = new ArrayList<PendingApp>();
    final ArrayList<PendingApp> removed = new ArrayList<PendingApp>();

    /**
     * The MAIN/LAUNCHER activities of a package, or of all packages when packageName is null.
     */
    static ArrayList<PendingApp> findActivities(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(packageName);
        ArrayList<PendingApp> apps = new ArrayList<PendingApp>();
        // Titles are resolved at query time, so a rename shows only after another query.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            PendingApp app = new PendingApp();
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.title = info.loadLabel(pm).toString();
            apps.add(app);
        }
        return apps;
    }

    /**
     * Adding goes through the same comparison as updating, so a package already in data yields
     * modifications, not duplicates.
     */
    void addPackage(Context context, String packageName, PackageChangeListener listener) {
        updatePackage(context, packageName, listener);
    }

    /**
     * Reads the package's activities again: new ones are added, known ones modified, and the
     * ones that are gone removed.
     */
    void updatePackage(Context context, String packageName, PackageChangeListener listener) {
        ArrayList<PendingApp> found = findActivities(context, packageName);
        ArrayList<PendingApp> old = removeFromData(packageName);
        // Example: old holds A and B, found holds B and C; C goes to added and B to modified, the
        // next loop puts A in removed, and data ends with B and C.
        for (PendingApp app : found) {
            (indexOf(old, app.componentName) < 0 ? added : modified).add(app);
        }
        for (PendingApp app : old) {
            if (indexOf(found, app.componentName) < 0) {
                removed.add(app);
            }
        }
        data.addAll(found);
    }

    void removePackage(String packageName, PackageChangeListener listener) {
        removed.addAll(removeFromData(packageName));
    }

    private ArrayList<PendingApp> removeFromData(String packageName) {
        ArrayList<PendingApp> apps = new ArrayList<PendingApp>();
        // Removing through the iterator lets entries go while walking data; equals with a null
        // name matches nothing.
        for (Iterator<PendingApp> it = data.iterator(); it.hasNext();) {
            PendingApp app = it.next();
            if (app.getPackageName().equals(packageName)) {
                apps.add(app);
                it.remove();
            }
        }
        return apps;
    }

    private static int indexOf(ArrayList<PendingApp> apps, ComponentName component) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).componentName.equals(component)) {
                return i;
            }
        }
        return -1;
    }
}

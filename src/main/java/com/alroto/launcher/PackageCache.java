package com.alroto.launcher;

import com.alroto.launcher.pkg.PackageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each package's drawer apps, as bound through BindMapTask.
 */
final class PackageCache extends HashMap<String, ArrayList<PendingApp>> {
    final AllAppsList apps;

    PackageCache(AllAppsList apps) {
        this.apps = apps;
    }

    void refresh(String packageName, PackageChangeListener listener) {
        ArrayList<PendingApp> list = new ArrayList<PendingApp>();
        for (PendingApp app : apps.data) {
            if (app.getPackageName().equals(packageName)) {
                list.add(app);
            }
        }
        put(packageName, list);
    }
}

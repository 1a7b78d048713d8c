/*
 * Removes the given packages' entries from the stored install queue.
 */
package com.alroto.launcher;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class InstallShortcutReceiver {
    /** The queue of shortcuts waiting to be added: flattened components, "package/class". */
    static final String APPS_PENDING_INSTALL = "apps_to_install";

    static void removeFromInstallQueue(SharedPreferences sharedPrefs, ArrayList<String> packageNames) {
        // The stored set is copied first, since a set returned by getStringSet must not be changed
        // in place.
        Set<String> queue = new HashSet<String>(
                sharedPrefs.getStringSet(APPS_PENDING_INSTALL, new HashSet<String>()));
        for (Iterator<String> it = queue.iterator(); it.hasNext();) {
            // The package is the text before the first slash; an entry without one is compared
            // whole.
            if (packageNames.contains(it.next().split("/")[0])) {
                it.remove();
            }
        }
        sharedPrefs.edit().putStringSet(APPS_PENDING_INSTALL, queue).apply();
    }
}

package com.alroto.launcher;

/**
 * Drops what the running Launcher keeps about a changed package.
 */
final class PackageStateCleaner {
    static void clear(Launcher launcher, String packageName) {
        if (launcher != null) {
            launcher.packages.remove(packageName);
        }
    }
}

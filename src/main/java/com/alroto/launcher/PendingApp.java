package com.alroto.launcher;

/**
 * A launchable activity found in the PackageManager: a drawer entry. category is "game" for
 * packages that a Batmobi ad marks as a game.
 */
public class PendingApp extends AppInfo {
    public String category;
}

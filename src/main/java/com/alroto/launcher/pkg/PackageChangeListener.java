package com.alroto.launcher.pkg;

/**
 * Marks the object (the launcher model) on whose behalf the app lists follow package changes.
 */
public interface PackageChangeListener {
}

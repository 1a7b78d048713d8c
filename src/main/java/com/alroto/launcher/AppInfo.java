/*
 * Describes an item that launches a component. componentName must be set before the getters or a
 * database write, which stores it flattened to package/class text in the intent column after the
 * base fields.
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

import com.alroto.launcher.LauncherSettings.Favorites;

/**
 * An app or shortcut (item type 0 or 1) that starts componentName.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;

    public String getPackageName() {
        return componentName.getPackageName();
    }

    public String getClassName() {
        return componentName.getClassName();
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(Favorites.INTENT, componentName.flattenToString());
    }
}

package com.alroto.launcher;

import android.content.ContentValues;

import com.alroto.launcher.LauncherSettings.Favorites;

/**
 * An app widget (item type 4 or 5); providerName is the flattened provider component.
 */
public class WidgetInfo extends ItemInfo {
    public String providerName;

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(Favorites.APPWIDGET_PROVIDER, providerName);
    }
}

package com.alroto.launcher;

import android.content.ContentValues;

import com.alroto.launcher.LauncherSettings.Favorites;

/**
 * One row of the favorites table: an app, folder or widget on the desktop, in the hotseat or in
 * a folder.
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public CharSequence title;

    void onAddToDatabase(ContentValues values) {
        values.put(Favorites.ITEM_TYPE, itemType);
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screen);
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        values.put(Favorites.TITLE, title == null ? null : title.toString());
    }
}

package com.alroto.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.alroto.launcher.LauncherSettings.Favorites;

/**
 * Keeps the favorites table in SQLite.
 */
public class LauncherProvider extends ContentProvider {
    private SQLiteOpenHelper helper;
    private long maxId;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "launcher.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + Favorites.TABLE + " (" + Favorites._ID + " INTEGER PRIMARY KEY,"
                        + Favorites.TITLE + " TEXT," + Favorites.INTENT + " TEXT,"
                        + Favorites.CONTAINER + " INTEGER," + Favorites.SCREEN + " INTEGER,"
                        + Favorites.CELLX + " INTEGER," + Favorites.CELLY + " INTEGER,"
                        + Favorites.ITEM_TYPE + " INTEGER," + Favorites.APPWIDGET_PROVIDER + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        maxId = DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                "SELECT MAX(" + Favorites._ID + ") FROM " + Favorites.TABLE, null);
        return true;
    }

    synchronized long generateNewId() {
        return ++maxId;
    }

    /**
     * Tells the observers of the favorites that an installed app may change what they show.
     */
    static void onAppInstalled() {
        LauncherAppState.getContext().getContentResolver().notifyChange(Favorites.CONTENT_URI, null);
    }

    private void notifyChange(Uri uri) {
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(Favorites.CONTENT_URI, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = helper.getReadableDatabase().query(Favorites.TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), Favorites.CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(Favorites.TABLE, null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(Favorites.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(Favorites.TABLE, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(Favorites.TABLE, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + Favorites.TABLE;
    }
}

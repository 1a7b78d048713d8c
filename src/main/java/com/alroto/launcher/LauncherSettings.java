package com.alroto.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LauncherSettings {
    /**
     * The favorites table: every item of the desktop, the hotseat and the folders.
     */
    public static final class Favorites implements BaseColumns {
        static final String TABLE = "favorites";
        public static final Uri CONTENT_URI =
                Uri.parse("content://com.launcher.notelauncher.settings/" + TABLE);
        /** Changes through this uri notify no observer. */
        public static final Uri CONTENT_URI_NO_NOTIFICATION =
                CONTENT_URI.buildUpon().appendQueryParameter("notify", "false").build();

        public static final String TITLE = "title";
        /** The flattened component of an app item. */
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
    }
}

package com.alroto.launcher;

import android.content.Context;
import android.widget.TextView;

/**
 * Beside the drawer list: names the sections from the first to the last visible row.
 */
final class SideBar extends TextView {
    SideBar(Context context) {
        super(context);
        setMinEms(3);
    }

    void updateRange(String start, String end, boolean animate) {
        setText(start + "-" + end);
    }
}

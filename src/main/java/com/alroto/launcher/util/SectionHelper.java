package com.alroto.launcher.util;

import android.text.TextUtils;

/**
 * The drawer's sections: the upper-case first letter of a title, or "#".
 */
public final class SectionHelper {
    private static final SectionHelper sInstance = new SectionHelper();

    public static SectionHelper getInstance() {
        return sInstance;
    }

    public String getSection(String title) {
        char first = TextUtils.isEmpty(title) ? '#' : Character.toUpperCase(title.charAt(0));
        return Character.isLetter(first) ? String.valueOf(first) : "#";
    }
}

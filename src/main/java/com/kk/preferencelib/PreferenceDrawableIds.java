package com.kk.preferencelib;

/**
 * Compile-time int constants; callers inline these values, so changes need recompiling callers.
 */
public final class PreferenceDrawableIds {
    public static final int firstPreferenceIcon = 2130837734;
    public static final int secondPreferenceIcon = 2130837881;
    public static final int thirdPreferenceIcon = 2130837896;
}

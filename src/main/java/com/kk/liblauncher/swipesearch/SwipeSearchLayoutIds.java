package com.kk.liblauncher.swipesearch;

/**
 * Compile-time int constants; callers inline these values, so changes need recompiling callers.
 */
public final class SwipeSearchLayoutIds {
    public static final int firstLayout = 2130968605;
    public static final int secondLayout = 2130968633;
    public static final int thirdLayout = 2130968875;
}

package com.kk.liblauncher.swipesearch;

/**
 * Compile-time int constant; callers inline the value, so changing it needs recompiling callers.
 */
public final class SwipeSearchDrawableIds {
    public static final int searchDrawable = 2130837957;
}

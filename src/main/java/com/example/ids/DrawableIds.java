package com.example.ids;

/**
 * Compile-time int constants; callers inline these values, so changes need recompiling callers.
 */
public final class DrawableIds {
    public static final int firstDrawable = 2130837649;
    public static final int secondDrawable = 2130838063;
}

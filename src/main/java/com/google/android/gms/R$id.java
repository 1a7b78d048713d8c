/*
 * Holds fixed int identifiers for named items; the class only declares constants and has no
 * behavior.
 */
package com.google.android.gms;

/**
 * These are compile-time constants, so code that uses them inlines the numbers and must be rebuilt
 * if they change.
 */
public final class R$id {
    public static final int center = 2131755036;
    public static final int none = 2131755035;
    public static final int normal = 2131755046;
    public static final int progressBar = 2131755807;
    public static final int radio = 2131755128;
    public static final int seek_bar = 2131755952;
    public static final int status_text = 2131755894;
    public static final int text = 2131755545;
    public static final int text2 = 2131755661;
    public static final int toolbar = 2131755137;
    public static final int wrap_content = 2131755104;
}

/*
 * Maps three index constants to positions in the AdsAttrs array of attribute identifiers.
 */
package com.google.android.gms;

public final class R$styleable {
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /** Attribute resource ids, indexed by the AdsAttrs_* constants. */
    public static final int[] AdsAttrs;
    static {
        // The entries equal R$attr adSize, adSizes and adUnitId, in that order.
        AdsAttrs = new int[] {
            0x7f010074,
            0x7f010075,
            0x7f010076
        };
    }
};

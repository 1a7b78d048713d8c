/*
 * Holds one constant int identifier for the Theme_IAPTheme style.
 */
package com.google.android.gms;

public final class R$style {
    public static final int Theme_IAPTheme = 2131558718;
}

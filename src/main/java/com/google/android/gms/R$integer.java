/*
 * Holds one constant int identifier named google_play_services_version; no logic.
 */
package com.google.android.gms;

public final class R$integer {
    public static final int google_play_services_version = 2131492927;
}

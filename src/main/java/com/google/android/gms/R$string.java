/*
 * Holds one constant int identifier for an unknown-issue string entry.
 */
package com.google.android.gms;

public final class R$string {
    public static final int common_google_play_services_unknown_issue = 2131230738;
}

package com.alroto.sidebar.config;

public final class SidebarConfig {
    /** While set, a new install is announced by NewInstallNotifyService. */
    public static boolean enabled = true;
}

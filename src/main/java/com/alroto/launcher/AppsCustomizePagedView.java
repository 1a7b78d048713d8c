package com.alroto.launcher;

public class AppsCustomizePagedView {
    /** While set, every installed app gets a desktop icon, not only games. */
    public static boolean sBindAllInstalled;
}

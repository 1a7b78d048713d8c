package com.alroto.launcher;

/**
 * One row of the favorites table: an app, folder or widget on the desktop, in the hotseat or in
 * a folder.
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public CharSequence title;
}

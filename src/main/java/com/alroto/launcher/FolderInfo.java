package com.alroto.launcher;

/**
 * A folder (item type 2 or -4); its items name its id as their container.
 */
public class FolderInfo extends ItemInfo {
}

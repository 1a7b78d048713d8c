package com.alroto.launcher;

/**
 * A drawer entry pinned above the alphabetical list.
 */
public class PinnedItemInfo extends ItemInfo {
}

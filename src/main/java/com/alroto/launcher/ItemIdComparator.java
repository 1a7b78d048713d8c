package com.alroto.launcher;

import java.util.Comparator;

/**
* Comparator for sorting the items by their container
*/
final class ItemIdComparator implements Comparator<ItemInfo> {
	final LoaderTask loader;

    ItemIdComparator(LoaderTask loader){
    	this.loader = loader;
    }
    
    public final int compare(ItemInfo a, ItemInfo b) {
        // Compares only the container; item ids play no part.
        return (int) (a.container - b.container);
    }
}

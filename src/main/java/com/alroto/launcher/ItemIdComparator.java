package com.alroto.launcher;

import java.util.Comparator;

/**
* Comparator for sorting the items by their container
*/
final class ItemIdComparator implements Comparator<ItemInfo> {
	final LoaderTask model;

    ItemIdComparator(LoaderTask model){
    	this.model = model;
    }
    
    public final int compare(ItemInfo a, ItemInfo b) {
        // Compares only the container; item ids play no part.
        return (int) (a.container - b.container);
    }
}

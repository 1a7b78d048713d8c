package com.alroto.launcher;

import java.util.Comparator;

/**
* Comparator for sorting the items by container, screen and cell position
*/
final class GridPositionComparator implements Comparator<ItemInfo> {
	final LoaderTask model;
	final GridProfile profile;

    GridPositionComparator(LoaderTask model,GridProfile profile){
    	this.model = model;
    	this.profile = profile;
    }
    
    public final int compare(ItemInfo a, ItemInfo b) {
        int rowgap = (int) profile.numColumns;
		int pagegap = (int) profile.numRows * rowgap;
        int screengap = pagegap * 6;

		// Example with 4 columns and 5 rows: the gaps are 4, 20 and 120, and screen 1, cellY 2,
		// cellX 3 gives 20 + 8 + 3 = 31. The order holds only while screen < 6, cellY < numRows
		// and cellX < numColumns.
		long treeA = a.container * screengap
					+ a.screen * pagegap
					+ a.cellY * rowgap
					+ a.cellX;
		long treeB = b.container * screengap
					+ b.screen * pagegap
					+ b.cellY * rowgap
					+ b.cellX;
		return (int)(treeA - treeB);
    }
}

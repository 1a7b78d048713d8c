/*
 * Orders items by a single linear key computed from container, screen, row and column, scaled by
 * the profile's grid size.
 */
package com.alroto.launcher;

import java.util.Comparator;

/**
* Comparator for sorting the items by container, screen and cell position
*/
final class GridPositionComparator implements Comparator<ItemInfo> {
	final LoaderTask loader;
	final GridProfile profile;

    GridPositionComparator(LoaderTask loader,GridProfile profile){
    	this.loader = loader;
    	this.profile = profile;
    }
    
    public final int compare(ItemInfo a, ItemInfo b) {
        int rowgap = profile.numColumns;
		int pagegap = profile.numRows * rowgap;
        // E.g. 4 columns by 5 rows give rowgap 4, pagegap 20 and screengap 120, so screen 1, cell
        // (3, 2) adds 20 + 8 + 3 = 31 to container times 120; the order holds only while screen is
        // below 6 and cells fit the grid.
        int screengap = pagegap * 6;

		long positionA = a.container * screengap
					+ a.screen * pagegap
					+ a.cellY * rowgap
					+ a.cellX;
		long positionB = b.container * screengap
					+ b.screen * pagegap
					+ b.cellY * rowgap
					+ b.cellX;
		return (int)(positionA - positionB);
    }
}

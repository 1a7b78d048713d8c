/*
 * Binds a slice of a shared item list through bindRange on the callbacks from
 * loader.tryGetCallbacks, skipping the call when the lookup yields null.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class BindRangeTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> boundItems;
    final int count;
    final int start;

    BindRangeTask(LoaderTask loader, LauncherCallbacks callbacks, ArrayList<ItemInfo> boundItems,
			    int start, int count) {
        this.loader = loader;
		this.callbacks = callbacks;
        this.boundItems = boundItems;
        this.start = start;
        this.count = count;
    }

    @Override
    public void run() {
    	LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
		 if(cb != null){
			try{
                // The end argument is start plus count, e.g. start 20 and count 10 pass 20 and 30;
                // any Exception from bindRange stops here.
                cb.bindRange(boundItems, start, start+count, false);
            }catch(Exception e){
                
            }
	    }
     }
}

package com.alroto.launcher;

import java.util.ArrayList;

final class BindRangeTask implements Runnable {
    final LoaderTask model;
	final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> boundItems;
    final int count;
    final int start;

    BindRangeTask(LoaderTask model, LauncherCallbacks callbacks, ArrayList<ItemInfo> boundItems,
			    int start, int count) {
        this.model = model;
		this.callbacks = callbacks;
        this.boundItems = boundItems;
        this.start = start;
        this.count = count;
    }

    @Override
    public void run() {
    	LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
		 if(cb != null){
			try{
                // end is start + count, e.g. start 20 and count 10 give 30. Any exception from
                // bindRange is caught and dropped.
                cb.bindRange(boundItems, start, start+count, false);
            }catch(Exception e){
                
            }
	    }
     }
}

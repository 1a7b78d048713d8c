/*
 * Keeps an AppsListPanel's scroll-derived state current: it sets owner.atTop, sends the sections
 * of the first and last visible rows to owner.sideBar, and applies a pending highlight request
 * once its row is on screen. All of this state lives in fields of the owner.
 */
package com.alroto.launcher;

import android.view.View;
import android.widget.AbsListView;

final class AppsScrollListener implements AbsListView.OnScrollListener {
        final AppsListPanel owner;

        AppsScrollListener(AppsListPanel owner) {
            this.owner = owner;
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            
        }

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			if(firstVisibleItem==0){
				View v = view.getChildAt(firstVisibleItem);
				// The list counts as at the top only when row 0 is visible and its top edge is
				// within 2 pixels of the list top, e.g. a top of -2 still counts but -3 does not.
				if(v!=null && Math.abs(v.getTop())<3){
					owner.atTop = true;
				}else{
					owner.atTop = false;
				}
			}else{
				owner.atTop = false;
			}
			
		    String startInitial = "";
			View topView = owner.listView.getChildAt(0);
			if (topView!=null && topView.getTag() instanceof ItemInfo) {
				ItemInfo item=(ItemInfo)topView.getTag();
				// Pinned entries map to section "1"; other titles must be Strings for the cast,
				// and owner.indexer takes precedence over the shared SectionHelper.
				if (item instanceof PinnedItemInfo) {
					startInitial = "1";
				}else if (owner.indexer != null) {
					startInitial = owner.indexer.getSection((String)item.title);
				} else {
					startInitial = com.alroto.launcher.util.SectionHelper.getInstance().getSection((String)item.title);
				}
			}
			String endInitial = "";
			View bottomView = owner.listView.getChildAt(visibleItemCount-1);			
			if (bottomView!=null && bottomView.getTag() instanceof ItemInfo) {
				ItemInfo item = (ItemInfo)bottomView.getTag();
				if (owner.indexer != null) {
					endInitial = owner.indexer.getSection((String)item.title);
				} else {
					endInitial = com.alroto.launcher.util.SectionHelper.getInstance().getSection((String)item.title);
				}
			}
			if (owner.sideBar != null) {
				owner.sideBar.updateRange(startInitial,endInitial,false);
			}
		    

			
			// A request is consumed only once its row is visible: with firstVisibleItem 10,
			// visibleItemCount 8 and highlightPosition 12 the child at index 2 is highlighted and
			// the position reset to -1, while an off-screen position stays pending for a later
			// scroll.
			if(owner.highlightPosition>0 &&
	         	owner.highlightPosition >= firstVisibleItem &&
	         	owner.highlightPosition < (firstVisibleItem + visibleItemCount)){
	            final View v = view.getChildAt(owner.highlightPosition - firstVisibleItem);
	            
	            if(v!=null && v instanceof ItemView){
	            	if(owner.highlightedView==null){
	                	// nothing highlighted yet, highlight this view
	                	owner.highlightedView=(ItemView) v;
	            		owner.highlightedView.setHighlighted(true);
	                }else if(owner.highlightedView!=v){
	                	//remove old highlight
	                	owner.highlightedView.setHighlighted(false);
	                	//highlight the new view
	                	owner.highlightedView=(ItemView) v;
	                	owner.highlightedView.setHighlighted(true);
	                }
	          	}
	         	
	         	owner.highlightPosition=-1;
	      }
		}
	}

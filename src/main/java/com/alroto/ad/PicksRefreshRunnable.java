package com.alroto.ad;

/**
 * Shows the items added to the picks list.
 */
final class PicksRefreshRunnable implements Runnable {
	final PicksShowAllFragment fragment;

	PicksRefreshRunnable(PicksShowAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
	}
}

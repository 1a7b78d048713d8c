package com.alroto.ad;

import android.view.View;

/**
 * Runs 10 s after the picks screen opens unless ads came first: the spinner goes, the list shows.
 */
final class PicksTimeoutRunnable implements Runnable {
	final PicksShowAllFragment fragment;

	PicksTimeoutRunnable(PicksShowAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.container.removeView(fragment.progressBar);
		fragment.listView.setVisibility(View.VISIBLE);
	}
}

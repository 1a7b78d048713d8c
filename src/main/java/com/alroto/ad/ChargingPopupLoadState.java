package com.alroto.ad;

/**
 * Load states of an ad request; ProPopupLoadState and RecentLoadState share these values.
 */
class ChargingPopupLoadState {
	static final int IDLE = 0;
	static final int LOADING = 1;
	static final int LOADED = 2;
	static final int FAILED = 3;
}

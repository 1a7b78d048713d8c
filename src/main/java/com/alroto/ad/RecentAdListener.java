package com.alroto.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Callbacks that end the LOADING state of RecentAdLoader.
 */
final class RecentAdListener implements com.facebook.ads.NativeAdsManager.Listener {
	RecentAdLoader owner;
	Context context;
	RecentAdListener(RecentAdLoader owner, Context appctx){
		this.owner = owner;
		this.context = appctx;
	}
	@Override
	public final void onAdsLoaded() {
		owner.loadState = RecentLoadState.LOADED;
		// The success time RecentAdLoader.getAd reads to judge whether the ad has expired.
		context.getSharedPreferences("charging_version_name", Activity.MODE_MULTI_PROCESS)
				.edit().putLong("pref_fb_ad_recent_suc_time", System.currentTimeMillis()).apply();
	}

	@Override
	public final void onAdError(com.facebook.ads.AdError error) {
		Log.e(RecentAdLoader.TAG, "onAdError recent " + error.getErrorMessage());
		owner.loadState = RecentLoadState.FAILED;
	}
}

/*
 * Handles the outcome of one Facebook native ad batch request for ChargingPopupAdLoader. On
 * success it marks the owner LOADED and stores the current time in shared preferences, where getAd
 * later checks it against the refresh interval; then it logs a stats event. On error it marks the
 * owner FAILED, so the next getAd or preloadAd call may start a new request, and logs the error
 * code.
 */
package com.alroto.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alroto.stats.StatsHelper;

final class ChargingPopupAdListener implements com.facebook.ads.NativeAdsManager.Listener {
	ChargingPopupAdLoader owner;
	Context context;
	ChargingPopupAdListener(ChargingPopupAdLoader owner, Context appctx){
		this.owner = owner;
		this.context = appctx;
	}
	@Override
	public final void onAdsLoaded() {
		owner.loadState = ChargingPopupLoadState.LOADED;
		SharedPreferences preferences = context
				.getSharedPreferences(
						"charging_version_name",
						Activity.MODE_MULTI_PROCESS);
		preferences
				.edit()
				.putLong(
						"pref_fb_ad_charigng_popup_suc_time",
						System.currentTimeMillis()).apply();
		StatsHelper.onEvent(context, "new_pop_fb_req_enterpid_respone_code_para", "succ");
	}

	@Override
	public final void onAdError(com.facebook.ads.AdError error) {
		Log.e(ChargingPopupAdLoader.TAG, "onAdError charigng popup "
				+ error.getErrorMessage());
		owner.loadState = ChargingPopupLoadState.FAILED;
		StatsHelper.onEvent(context, "new_pop_fb_req_enterpid_respone_code_para",
				error.getErrorCode() + "");
	}
}

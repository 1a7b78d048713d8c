/*
 * Handles the outcome of one Facebook native ad batch request for ProPopupAdLoader. Success marks
 * the owner LOADED, stores the current time in shared preferences for getAd's freshness check, and
 * logs "succ". Failure logs the message, marks the owner FAILED so a later call may retry, and
 * records the error code as a stats event.
 */
package com.alroto.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alroto.stats.StatsHelper;

final class ProPopupAdListener implements com.facebook.ads.NativeAdsManager.Listener {
	ProPopupAdLoader owner;
	Context context;
	ProPopupAdListener(ProPopupAdLoader owner, Context appctx){
		this.owner = owner;
		this.context = appctx;
	}
	@Override
	public final void onAdsLoaded() {
		owner.loadState = ProPopupLoadState.LOADED;
		SharedPreferences preferences = context
				.getSharedPreferences(
						"charging_version_name",
						Activity.MODE_MULTI_PROCESS);
		preferences
				.edit()
				.putLong(
						"pref_fb_ad_pro_popup_suc_time",
						System.currentTimeMillis()).apply();
		StatsHelper.onEvent(context, "new_pop_fb_req_settingpid_respone_code_para", "succ");
	}

	@Override
	public final void onAdError(com.facebook.ads.AdError error) {
		Log.e(ProPopupAdLoader.TAG, "onAdError Pro_popup "
				+ error.getErrorMessage());
		owner.loadState = ProPopupLoadState.FAILED;
		StatsHelper.onEvent(context, "new_pop_fb_req_settingpid_respone_code_para", error.getErrorCode()+ "");
	}
}

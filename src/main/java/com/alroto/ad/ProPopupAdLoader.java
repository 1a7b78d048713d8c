/*
 * Holds a single process-wide Facebook native ad batch for the pro-version popup, with its
 * placement id and batch size read from ChargingVersionService on first use. requestAd starts a
 * load only when the package check passes, no batch is pending or held, and an id exists.
 * ProPopupAdListener sets the resulting LOADED or FAILED state and the success time. getAd returns
 * the held batch, triggers a refresh once that time exceeds the configured interval, and logs a
 * cache-hit or cache-miss event. The event name depends on whether the call is a pre-check, a
 * show, or a screen-on lookup.
 */
package com.alroto.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.alroto.stats.StatsHelper;

//专业版弹窗广告
public class ProPopupAdLoader {
	public static final String TAG = ProPopupAdLoader.class.getName();
	private static ProPopupAdLoader instance;
	private com.facebook.ads.NativeAdsManager fbAd; // fb请求的广告
	
	/**
	 * Package-private so ProPopupAdListener can update it from its callbacks.
	 */
	int loadState = ProPopupLoadState.IDLE;
	
	/**
	 * Left empty when the configured id is "-1" or "0", which stops every request in requestAd.
	 */
	private static String proPopupPid;
	private static int reqNum = 2;
	
	private boolean firstRequest = true;
	
	private final int MSG_TIMEOUT = 1001;
	private ProPopupTimeoutHandler handler;
	
	private ProPopupAdLoader(Context appctx) {
		appctx = appctx.getApplicationContext();
		handler = new ProPopupTimeoutHandler(this);
		String fbPid = ChargingVersionService.getFBProPopupPid(appctx);
		if (!TextUtils.equals(fbPid, "-1") && !TextUtils.equals(fbPid, "0")) {
			proPopupPid = fbPid;
		}else{
			proPopupPid = "";
		}
		reqNum = ChargingVersionService.getFBAdReqNum(appctx);
	}

	/**
	 * Settings are read once, with the context of the first caller; later contexts are ignored.
	 */
	public static ProPopupAdLoader getInstance(Context mContext) {
		if (instance == null) {
			instance = new ProPopupAdLoader(mContext);
		}
		return instance;
	}

	private void requestAd(Context appctx) {
		if(!ChargingVersionService.isMatchServicePkg(appctx)){
			return;
		}
		// Never replaces a held or pending batch; getAd drops the state to IDLE when a refresh is
		// needed.
		if (loadState == ProPopupLoadState.LOADED || loadState == ProPopupLoadState.LOADING
				|| TextUtils.isEmpty(proPopupPid)) {
			return;
		}
		ProPopupAdListener listener = new ProPopupAdListener(this,
				appctx);
		fbAd = new com.facebook.ads.NativeAdsManager(appctx,
				proPopupPid, reqNum);
		fbAd.setListener(listener);
		// Set before loadAds so calls made while loading return early.
		loadState = ProPopupLoadState.LOADING;
		fbAd.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_TIMEOUT;
			// The timeout message is posted 300000 ms (five minutes) after the request starts.
			handler.sendMessageDelayed(msg, 300000l);
		}
	}

	public final com.facebook.ads.NativeAdsManager getAd(boolean isShow, Context appctx ,boolean isPreCheck) {
		appctx = appctx.getApplicationContext();
		String cacheEvent="";
		// isPreCheck takes priority: when it is true, isShow does not affect the event name.
		if(isPreCheck){
			cacheEvent="new_pop_fb_settingpid_pre_check_has_or_no_cache_para";
		}else{
			cacheEvent=isShow?"new_pop_fb_settingpid_show_has_or_no_cache_para":"new_pop_fb_screen_on_settingpid_has_or_no_cache_para";
		}
		
		if(loadState==ProPopupLoadState.LOADING){
			StatsHelper.onEvent(appctx,cacheEvent,"no_cache_but_loading");
		}
		// No batch yet, or the last load failed: start a request and return null, logging whether
		// this is the first miss.
		if (loadState == ProPopupLoadState.IDLE || loadState == ProPopupLoadState.FAILED) {
			requestAd(appctx);
			if(firstRequest){
				StatsHelper.onEvent(appctx,cacheEvent,"no_cache_because_not_req");
				firstRequest = false;
			}else{
				StatsHelper.onEvent(appctx,cacheEvent,"no_cache_already_req");
			}
			return null;
		} else if (loadState == ProPopupLoadState.LOADED) {
			boolean isTimeOut = true;
			com.facebook.ads.NativeAdsManager ad = fbAd;
			
			SharedPreferences pref = appctx.getSharedPreferences("charging_version_name", Activity.MODE_MULTI_PROCESS);
			long lastSuccessTime = pref.getLong("pref_fb_ad_pro_popup_suc_time", -1);
			int adPullInterval = ChargingVersionService.getFBAdIntermit(appctx);
			// Example: an interval of 10 gives 600,000 ms, so a success 5 minutes old is fresh and
			// one 12 minutes old is stale; a missing time of -1 is always stale.
			if(lastSuccessTime >= 0 && System.currentTimeMillis() - lastSuccessTime <= (adPullInterval * 60 * 1000)) {
				isTimeOut = false;
			}
			
			if (isTimeOut) {
				// The old batch is still returned below, while requestAd loads a replacement into
				// fbAd.
				loadState = ProPopupLoadState.IDLE;
				requestAd(appctx);
				StatsHelper.onEvent(appctx,cacheEvent,"has_cache_but_timeout");
			} else {
				StatsHelper.onEvent(appctx,cacheEvent,"has_cache");
			}
			return ad;
		}
		// Only reached while LOADING.
		return null;
	}

	/**
	 * Triggers a request if allowed; the result is always null, so callers must use getAd to
	 * obtain the batch.
	 */
	public final com.facebook.ads.NativeAdsManager preloadAd(Context appctx) {
		appctx = appctx.getApplicationContext();
		requestAd(appctx);
		return null;
	}

}

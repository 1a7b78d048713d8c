/*
 * Holds a single process-wide Facebook native ad batch for the charging and lock-screen popups.
 * Its placement id and batch size come from ChargingVersionService when the first instance is
 * built. getAd and preloadAd both go through requestAd. requestAd starts a load only when the
 * package check passes, no batch is pending or held, and a placement id exists.
 * ChargingPopupAdListener then moves loadState to LOADED or FAILED. getAd returns the held batch,
 * starts a refresh once the stored success time is older than the configured interval, and logs
 * stats on whether a cached batch was found.
 */
package com.alroto.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.alroto.stats.StatsHelper;

// 锁屏弹出广告,和充电界面弹出广告 都用这个Loader
public class ChargingPopupAdLoader {
	public static final String TAG = ChargingPopupAdLoader.class.getName();
	private static ChargingPopupAdLoader instance;
	private com.facebook.ads.NativeAdsManager fbAd; // fb请求的广告
	
	/**
	 * Package-private because ChargingPopupAdListener writes it from its load callbacks.
	 */
	int loadState = ChargingPopupLoadState.IDLE;
	
	/**
	 * Static and empty when the configured id is one of the sentinels "-1" or "0"; an empty id
	 * makes every requestAd call return early.
	 */
	private static String chargingPopPid;
	private static int reqNum = 2;
	
	private boolean firstRequest = true;

	private final int MSG_TIMEOUT = 1001;
	private ChargingPopupTimeoutHandler handler;
	
	private ChargingPopupAdLoader(Context appctx) {
		appctx = appctx.getApplicationContext();
		handler = new ChargingPopupTimeoutHandler(this);
		String fbPid = ChargingVersionService.getChargingPopFBPid(appctx);
		if (!TextUtils.equals(fbPid, "-1") && !TextUtils.equals(fbPid, "0")) {
			chargingPopPid = fbPid;
		}else{
			chargingPopPid = "";
		}
		reqNum = ChargingVersionService.getFBAdReqNum(appctx);
	}

	/**
	 * Only the first caller's context is used to read the settings; later calls reuse that
	 * instance unchanged.
	 */
	public static ChargingPopupAdLoader getInstance(Context mContext) {
		if (instance == null) {
			instance = new ChargingPopupAdLoader(mContext);
		}
		return instance;
	}

	private void requestAd(Context appctx) {
		if(!ChargingVersionService.isMatchServicePkg(appctx)){
			return;
		}
		// A held or pending batch is never replaced here; getAd resets loadState to IDLE first
		// when it wants a stale batch refreshed.
		if (loadState == ChargingPopupLoadState.LOADED || loadState == ChargingPopupLoadState.LOADING
				|| TextUtils.isEmpty(chargingPopPid)) {
			return;
		}
		ChargingPopupAdListener listener = new ChargingPopupAdListener(this,
				appctx);
		fbAd = new com.facebook.ads.NativeAdsManager(appctx,
				chargingPopPid, reqNum);
		fbAd.setListener(listener);
		// LOADING is set before loadAds so further calls return early until a listener callback
		// changes the state.
		loadState = ChargingPopupLoadState.LOADING;
		fbAd.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_TIMEOUT;
			// Queues MSG_TIMEOUT on ChargingPopupTimeoutHandler after 300000 ms, which is five
			// minutes.
			handler.sendMessageDelayed(msg, 300000l);
		}
	}

	public final com.facebook.ads.NativeAdsManager getAd(boolean isShow, Context appctx) {
		appctx = appctx.getApplicationContext();
		String cacheEvent=isShow?"new_pop_fb_enterpid_show_has_or_no_cache_para":"new_pop_fb_screen_on_enterpid_has_or_no_cache_para";
		if(loadState==ChargingPopupLoadState.LOADING){
			StatsHelper.onEvent(appctx,cacheEvent,"no_cache_but_loading");
		}
		// With no batch, start a request and return null; firstRequest splits the very first miss
		// from later misses in the stats.
		if (loadState == ChargingPopupLoadState.IDLE || loadState == ChargingPopupLoadState.FAILED) {
			requestAd(appctx);
			if(firstRequest){
				StatsHelper.onEvent(appctx,cacheEvent,"no_cache_because_not_req");
				firstRequest = false;
			}else{
				StatsHelper.onEvent(appctx,cacheEvent,"no_cache_already_req");
			}
			return null;
		} else if (loadState == ChargingPopupLoadState.LOADED) {
			boolean isTimeOut = true;
			com.facebook.ads.NativeAdsManager ad = fbAd;
			SharedPreferences pref = appctx.getSharedPreferences(
					"charging_version_name",
					Activity.MODE_MULTI_PROCESS);
			long lastSuccessTime = pref.getLong(
					"pref_fb_ad_charigng_popup_suc_time",
					-1);
			int adPullInterval = ChargingVersionService
					.getFBAdIntermit(appctx);
			// The interval is in minutes: with 30 the limit is 1,800,000 ms, so a success 20
			// minutes ago counts as fresh and one 40 minutes ago as stale. A missing time (-1)
			// always counts as stale.
			if (lastSuccessTime >= 0
					&& System.currentTimeMillis() - lastSuccessTime <= adPullInterval * 60 * 1000) {
				isTimeOut = false;
			}
			if (isTimeOut) {
				// The stale batch is still returned through the local ad; resetting to IDLE lets
				// requestAd replace fbAd with a new batch.
				loadState = ChargingPopupLoadState.IDLE;
				requestAd(appctx);
				StatsHelper.onEvent(appctx,cacheEvent,"has_cache_but_timeout");
			} else {
				StatsHelper.onEvent(appctx,cacheEvent,"has_cache");
			}
			return ad;
		}
		// Reached while LOADING: no batch can be handed out yet.
		return null;
	}

	/**
	 * Starts a request when requestAd's checks allow it and always returns null.
	 */
	public final com.facebook.ads.NativeAdsManager preloadAd(Context appctx) {
		requestAd(appctx);
		return null;
	}

}

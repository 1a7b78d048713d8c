/*
 * Supplies Facebook native ads for the recent-apps list. getRecentAds turns up to two ads into
 * AppItemInfo entries, in portrait orientation only. The batch comes from FacebookUniteAdLoader
 * unless the unite setting is "0", in which case it comes from this singleton loader. The loader
 * starts a request as soon as it is constructed, and later requests go through the same state
 * checks as the popup loaders: package match, no pending or held batch, and a non-empty id. getAd
 * returns the held batch and starts a refresh when the time stored under
 * "pref_fb_ad_recent_suc_time" is older than the configured interval.
 */
package com.alroto.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookUniteAdLoader;
import com.alroto.launcher.AppItemInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecentAdLoader {
	public static final String TAG = RecentAdLoader.class.getName();
	private static RecentAdLoader instance;
	private com.facebook.ads.NativeAdsManager fbAd; // fb请求的广告
	
	/**
	 * Package-private so RecentAdListener can set it from the load callbacks.
	 */
	int loadState = RecentLoadState.IDLE;
	
	/**
	 * Static, and changed only through setPid; if setPid is never given a usable id, it stays null
	 * and requestAd skips every request.
	 */
	private static String recentPid;
	private static int reqNum = 2;
	
	private final int MSG_TIMEOUT = 1001;
	private RecentTimeoutHandler handler;
	
	private RecentAdLoader(Context appctx) {
		appctx = appctx.getApplicationContext();
		handler = new RecentTimeoutHandler(this);
		String fbPid = ChargingVersionService.getRecentFBPid(appctx);
        setPid(fbPid);
        // Unlike the popup loaders, the batch size here is fixed at 2 and not read from settings.
        reqNum = 2;
        // Construction already starts a load, so the first getInstance call begins fetching ads.
        requestAd(appctx);
	}
	
	public static ArrayList createEmptyList() {
    	ArrayList list = new ArrayList<AppItemInfo>();
    	return list;
	}
	
	public static ArrayList getRecentAds(Context mContext){
    	ArrayList list = new ArrayList<AppItemInfo>();
    	// In landscape orientation, an empty list is returned and no ad source is queried.
    	boolean isLand = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if(!isLand){
			com.facebook.ads.NativeAdsManager mngAd = null;
	        // Any value other than "0", including null, selects the shared FacebookUniteAdLoader
	        // batch.
	        if (!TextUtils.equals("0", ChargingVersionService.getFacebookAdUnite(mContext))) {
	            mngAd = FacebookUniteAdLoader.getInstance(mContext).getAd();
	        }else{
				mngAd = RecentAdLoader.getInstance(mContext).getAd(mContext);
	        }
	        
	        if (null != mngAd) {
	        	int fbAdCount = mngAd.getUniqueNativeAdCount();
	        	if (fbAdCount > 0) {
	            	// At most two ads are taken: a batch of 5 yields i = 0 and 1. The count is
	            	// read again on each pass.
	            	for(int i = 0; i < mngAd.getUniqueNativeAdCount() && i < 2; i++){
	                	com.facebook.ads.NativeAd fbNativeAd = mngAd.nextNativeAd();
	                	if(fbNativeAd != null) {
			                AppItemInfo app = new AppItemInfo();
			                // The ad is kept only if app.iconBitmap is already non-null right
			                // after into() returns. An icon that has not been delivered by then
			                // drops that ad from this list.
			                Picasso.with(mContext).load(fbNativeAd.getAdIcon().getUrl()).into(app);

			                if(app.iconBitmap != null){
			                	app.title = fbNativeAd.getAdTitle();
			                	// Entries from the Facebook batch are tagged with itemType 102.
			                	app.itemType = 102; //fb标识
			                	app.nativeAd = fbNativeAd;
			                	list.add(app);
			                }
	                	}
	            	}
	        	}
	        }
		}
		return list;
	}
	
    public static void setPid(String pid) {
    	// "-1" selects the built-in default id, and "0" leaves the current id untouched; any other
    	// value becomes the new id.
    	if(TextUtils.equals(pid, "-1")) {
    		recentPid = "YOUR_FB_PLACEMENT_ID";
    	} else if (!TextUtils.equals(pid, "0")) {
    		recentPid = pid;
    	}
    }

	/**
	 * The first caller's context is used both to build the loader and to start its first request.
	 */
	public static RecentAdLoader getInstance(Context mContext) {
		if (instance == null) {
			instance = new RecentAdLoader(mContext);
		}
		return instance;
	}

	private void requestAd(Context appctx) {
		if(!ChargingVersionService.isMatchServicePkg(appctx)){
			return;
		}
		// A held or pending batch is kept; getAd sets IDLE first when the batch has gone stale.
		if (loadState == RecentLoadState.LOADED || loadState == RecentLoadState.LOADING
				|| TextUtils.isEmpty(recentPid)) {
			return;
		}
		RecentAdListener listener = new RecentAdListener(this, appctx);
		fbAd = new com.facebook.ads.NativeAdsManager(appctx,
				recentPid, reqNum);
		fbAd.setListener(listener);
		// Marked LOADING before loadAds so repeated calls wait for the listener's result.
		loadState = RecentLoadState.LOADING;
		fbAd.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_TIMEOUT;
			// Posts MSG_TIMEOUT to RecentTimeoutHandler five minutes (300000 ms) after the
			// request.
			handler.sendMessageDelayed(msg, 300000l);
		}
	}

	public final com.facebook.ads.NativeAdsManager getAd(Context appctx) {
		appctx = appctx.getApplicationContext();
		// With nothing usable, a request is started and null is returned; no stats are logged in
		// this loader.
		if (loadState == RecentLoadState.IDLE || loadState == RecentLoadState.FAILED) {
			requestAd(appctx);
			return null;
		} else if (loadState == RecentLoadState.LOADED) {
			boolean isTimeOut = true;
			com.facebook.ads.NativeAdsManager ad = fbAd;
			
			SharedPreferences pref = appctx.getSharedPreferences("charging_version_name", Activity.MODE_MULTI_PROCESS);
			long lastSuccessTime = pref.getLong("pref_fb_ad_recent_suc_time", -1);
			int adPullInterval = ChargingVersionService.getFBAdIntermit(appctx);
			// With an interval of 15 the limit is 900,000 ms: a success 10 minutes old is fresh,
			// while a missing time (-1) always counts as stale.
			if(lastSuccessTime >= 0 && System.currentTimeMillis() - lastSuccessTime <= (adPullInterval * 60 * 1000)) {
				isTimeOut = false;
			}
			
			if (isTimeOut) {
				// The stale batch is still returned through ad while a replacement loads into
				// fbAd.
				loadState = RecentLoadState.IDLE;
				requestAd(appctx);
			}
			return ad;
		}
		return null;
	}

	/**
	 * Starts a request when allowed and always returns null.
	 */
	public final com.facebook.ads.NativeAdsManager preloadAd(Context appctx) {
		appctx = appctx.getApplicationContext();
		requestAd(appctx);
		return null;
	}

}

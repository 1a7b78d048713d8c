package com.lib.facebookad;

import android.content.Context;
import android.util.Log;

import com.lib.ch.ChargingVersionService;

/**
 * One Facebook ad shared by the places that show ads, from the getFacebookAdUnite placement.
 */
public class FacebookUniteAdLoader implements com.facebook.ads.NativeAdsManager.Listener {
	private static FacebookUniteAdLoader instance;
	private final Context context;
	private com.facebook.ads.NativeAdsManager fbAd;
	private boolean loaded;

	private FacebookUniteAdLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FacebookUniteAdLoader getInstance(Context context) {
		if (instance == null) {
			instance = new FacebookUniteAdLoader(context);
		}
		return instance;
	}

	/** The loaded ad; null while none is, and the first call starts the request. */
	public com.facebook.ads.NativeAdsManager getAd() {
		if (fbAd == null) {
			fbAd = new com.facebook.ads.NativeAdsManager(context, ChargingVersionService.getFacebookAdUnite(context),
					ChargingVersionService.getFBAdReqNum(context));
			fbAd.setListener(this);
			fbAd.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
		}
		return loaded ? fbAd : null;
	}

	@Override
	public void onAdsLoaded() {
		loaded = true;
	}

	@Override
	public void onAdError(com.facebook.ads.AdError error) {
		Log.e("FacebookUniteAdLoader", "onAdError " + error.getErrorMessage());
		// The next getAd requests again.
		fbAd = null;
	}
}

package com.lib.facebookad;

import android.content.Context;
import android.util.Log;

import com.lib.ch.ChargingVersionService;

/**
 * One Facebook ad shared by the places that show ads, from the getFacebookAdUnite placement.
 */
public class FacebookUniteAdLoader implements com.facebook.ads.ar {
	private static FacebookUniteAdLoader instance;
	private final Context context;
	private com.facebook.ads.ao fbAd;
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
	public com.facebook.ads.ao getAd() {
		if (fbAd == null) {
			fbAd = new com.facebook.ads.ao(context, ChargingVersionService.getFacebookAdUnite(context),
					ChargingVersionService.getFBAdReqNum(context));
			fbAd.a(this);
			fbAd.a(com.facebook.ads.ag.e);
		}
		return loaded ? fbAd : null;
	}

	@Override
	public void a() {
		loaded = true;
	}

	@Override
	public void a(com.facebook.ads.h error) {
		Log.e("FacebookUniteAdLoader", "onAdError " + error.b());
		// The next getAd requests again.
		fbAd = null;
	}
}

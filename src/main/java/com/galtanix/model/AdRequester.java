package com.galtanix.model;

import android.content.Context;
import android.util.Log;

import com.alroto.ad.ChargingPopupAdLoader;
import com.alroto.ad.ProPopupAdLoader;
import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;

import java.util.ArrayList;

/**
 * Asked on screen-on: preloads the popup ads and loads the Batmobi offer that becomes the pending
 * offer.
 */
public final class AdRequester implements IAdListener {
	private static AdRequester instance;
	private final Context context;

	private AdRequester(Context context) {
		this.context = context.getApplicationContext();
	}

	public static AdRequester getInstance(Context context) {
		if (instance == null) {
			instance = new AdRequester(context);
		}
		return instance;
	}

	public void request() {
		ChargingPopupAdLoader.getInstance(context).preloadAd(context);
		ProPopupAdLoader.getInstance(context).preloadAd(context);
		BatmobiAdHelper.loadNativeAd(context, "YOUR_BATMOBI_OFFER_PLACEMENT_ID", this);
	}

	@Override
	public void onAdLoadFinish(Object ad) {
		ArrayList items = BatmobiAdHelper.toAdItems((BatNativeAd) ad);
		MobiOfferService.pendingOffer = (AdItem) items.get(0);
	}

	@Override
	public void onAdError(AdError error) {
		Log.e("AdRequester", "offer error " + error.message);
	}

	@Override
	public void onAdShowed() {
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdClosed() {
	}
}

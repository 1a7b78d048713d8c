package com.galtanix.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lib.ch.ChargingVersionService;

/**
 * The Batmobi offer shown on screen-on: AdRequester's last loaded offer, opened in the market.
 */
public final class MobiOfferService {
	static AdItem pendingOffer;

	public static boolean isOfferEnabled(Context context) {
		return ChargingVersionService.isOfferEnable(context);
	}

	public static AdItem getPendingOffer(Context context) {
		return pendingOffer;
	}

	public static void showOffer(Context context, AdItem offer) {
		if (offer == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + offer.packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

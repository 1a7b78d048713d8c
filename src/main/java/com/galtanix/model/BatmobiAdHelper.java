package com.galtanix.model;

import android.content.Context;

import com.alroto.ad.BatMobiAdService;
import com.batmobi.BatNativeAd;
import com.batmobi.BatmobiLib;
import com.batmobi.IAdListener;

import java.util.ArrayList;

public final class BatmobiAdHelper {
	static final int AD_COUNT = 5;

	public static void loadNativeAd(Context context, String placement, IAdListener listener) {
		BatmobiLib.load(context, placement, AD_COUNT, listener);
	}

	/** The offers as AdItems; their packages, and which are games, go to BatMobiAdService. */
	public static ArrayList toAdItems(BatNativeAd batNativeAd) {
		ArrayList<AdItem> list = new ArrayList<AdItem>();
		for (BatNativeAd.Ad ad : batNativeAd.ads) {
			AdItem item = new AdItem();
			item.title = ad.name;
			item.body = ad.description;
			item.iconUrl = ad.iconUrl;
			item.nativeAd = ad;
			item.sourceType = 1;
			item.packageName = ad.packageName;
			list.add(item);
			if (!BatMobiAdService.getAdPackages().contains(ad.packageName)) {
				BatMobiAdService.getAdPackages().add(ad.packageName);
			}
			if (ad.game && !BatMobiAdService.getGamePackages().contains(ad.packageName)) {
				BatMobiAdService.getGamePackages().add(ad.packageName);
			}
		}
		return list;
	}
}

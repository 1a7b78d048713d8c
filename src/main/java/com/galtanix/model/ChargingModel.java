package com.galtanix.model;

import android.content.Context;

import com.alroto.ad.ChargingPopupAdLoader;

/**
 * Keeps the charging popup ad ready.
 */
public final class ChargingModel {
	private static ChargingModel instance;
	private final Context context;

	private ChargingModel(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ChargingModel getInstance(Context context) {
		if (instance == null) {
			instance = new ChargingModel(context);
		}
		return instance;
	}

	public void refresh() {
		ChargingPopupAdLoader.getInstance(context).preloadAd(context);
	}
}

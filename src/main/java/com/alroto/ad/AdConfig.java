package com.alroto.ad;

import android.app.Activity;
import android.content.Context;

import com.lib.ch.ChargingVersionService;

public final class AdConfig {
	/** The Facebook placement of the picks screen, from the version data; empty when unset. */
	public static String getPicksPid(Context context) {
		return context.getSharedPreferences(ChargingVersionService.PREFS, Activity.MODE_MULTI_PROCESS)
				.getString("picks_fb_pid", "");
	}
}

package com.alroto.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.alroto.stats.StatsHelper;

import java.util.List;

/**
 * Counts installs of packages that an ad offered, each package once: the tracked ones are kept in
 * the "ad_install_tracker" preferences.
 */
public final class AdInstallTracker {
	public static void track(List<String> adPackages, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ad_install_tracker", Context.MODE_PRIVATE);
		for (String pkg : adPackages) {
			if (!prefs.contains(pkg)) {
				prefs.edit().putLong(pkg, System.currentTimeMillis()).apply();
				StatsHelper.onEvent(context, "ad_app_installed_para", pkg);
			}
		}
	}
}

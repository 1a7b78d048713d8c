package com.galtanix.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.galtanix.util.SettingsWriter;
import com.crash.report.ErrorLogger;
import com.lib.ch.ChargingVersionService;

import java.util.Calendar;

/**
 * Handles unlock, screen-on and screen-off broadcasts. While no network is available, only
 * screen-off is handled.
 */
final class ScreenEventReceiver extends BroadcastReceiver {
	final ScreenAdScheduler owner;

	ScreenEventReceiver(ScreenAdScheduler owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable() || Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			final String action = intent.getAction();
			if (TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) {
				// The unlock ad is only shown when "unlockenter" is among the enabled popups
				String enabledPopups = ChargingVersionService.getPopupWhichEnable(context);
				// This is a substring check, so any enabled-popup string that contains
				// "unlockenter" counts.
				boolean isChargingPopup = enabledPopups.contains("unlockenter");
				boolean shouldShowChargingAd = isChargingPopup && ChargingVersionService.shouldShowChargingAd(context);
				Intent showUnlockScreenAdIt;
				if (isChargingPopup && shouldShowChargingAd) {
					int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					boolean showUnlockAd = true;
					// Before 18:00 with the charging-only option set, the ad needs the battery to
					// be charging or full. From 18:00 on, this check is skipped.
					if (hour < 18 && ChargingVersionService.isPopupEnterChargingWhen6(context)) {
						boolean charging = true;
						Intent batteryChangedIt = context.registerReceiver(null,
								new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
						if (batteryChangedIt != null) {
							int status = batteryChangedIt.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
							charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
						} else {
							// If no sticky battery broadcast is returned, the device counts as not
							// charging.
							charging = false;
						}
						if (!charging && hour < 18) {
							showUnlockAd = false;
						}
					}
					if (showUnlockAd) {//弹插屏广告
						showUnlockScreenAdIt = new Intent(context.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION");
						context.sendBroadcast(showUnlockScreenAdIt);
					}
				} else {
					// Records "no" whenever the unlock popup is not enabled or not due.
					SettingsWriter.write(context, "newad_enter_launcher_pop_para", "no");
				}
			} else if (Intent.ACTION_SCREEN_ON.equals(action) && networkInfo.isAvailable()) {
				Intent updateAdIt = new Intent(context.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION");
				context.sendBroadcast(updateAdIt);
				if (MobiOfferService.isOfferEnabled(context)) {
					int screenOnDelay = ChargingVersionService.getScreenOnDelay(context);
					// A positive delay posts the owner's task, and screen-off removes it, so the
					// ad only fires if the screen stays on that long. Zero or less shows the
					// pending offer at once.
					if (screenOnDelay > 0) {
						owner.handler.postDelayed(owner.showAdTask, screenOnDelay);
					} else {
						MobiOfferService.showOffer(context, MobiOfferService.getPendingOffer(context));
					}
				}
				if (ChargingVersionService.isLoadVersionData(context)) {
					ChargingVersionService.startService(context);
				}
				AdRequester adRequester = AdRequester.getInstance(context);

                // Request failures are logged so the receiver does not throw.
                try {
                    adRequester.request();
                } catch (Exception e) {
                    ErrorLogger.log(context, e);
                }
			} else if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, action)) {
				try {
					owner.handler.removeCallbacks(owner.showAdTask);
				} catch (Exception e) {
				}
			}
		}
	}
}

/*
 * Drives ScreenEventReceiver under Robolectric, either through a real system broadcast that its
 * registration picks up or by calling onReceive directly. The tests set options in the
 * "charging_version_name" preferences, the clock, the battery state and the network. They then
 * check four results: whether the scheduler's handler holds showAdTask, how many broadcasts with a
 * given action suffix were sent, which service was started, and what the unlock setting in the
 * default preferences became.
 */
package com.galtanix.model;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.preference.PreferenceManager;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenEventReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ScreenAdScheduler scheduler = new ScreenAdScheduler(app);
	/**
	 * The sent helper matches these with endsWith, so any prefix on the actual action is ignored.
	 */
	static final String UNLOCK_AD = ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION", DRAWER_AD = ".UPDATE_DESKTOP_DRAWER_AD.ACTION";

	private SharedPreferences.Editor version() {
		return app.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit();
	}

	private long sent(String suffix) {
		// Counts every matching broadcast sent so far in the test, so counts grow: 1 after the
		// first unlock offer, 2 after the second.
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith(suffix)).count();
	}

	private void receive(String action) {
		new ScreenEventReceiver(scheduler).onReceive(app, new Intent(action));
	}

	private String unlockSetting() {
		return PreferenceManager.getDefaultSharedPreferences(app).getString("newad_enter_launcher_pop_para", null);
	}

	@Test
	public void screenOnSchedulesTheOfferAndScreenOffCancelsIt() {
		version().putBoolean("offer_enable", true).putInt("screen_on_delay", 3000).commit();
		app.sendBroadcast(new Intent(ACTION_SCREEN_ON));
		// Idling the main looper delivers the queued broadcast; the delayed showAdTask stays
		// pending for the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scheduler.handler.hasCallbacks(scheduler.showAdTask));
		assertTrue(sent(DRAWER_AD) > 0);
		assertEquals("com.lib.ch.ChargingVersionService", shadowOf(app).getNextStartedService().getComponent().getClassName());
		app.sendBroadcast(new Intent(ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(scheduler.handler.hasCallbacks(scheduler.showAdTask));
	}

	@Test
	public void unlockAdNeedsItsOptionAndBeforeSixPmACharge() {
		receive(ACTION_USER_PRESENT);
		// With no options stored, the receiver writes "no" rather than leaving the setting null.
		assertEquals("no", unlockSetting());
		version().putString("popup_which_enable", "x,unlockenter").putBoolean("show_charging_ad", true)
				.putBoolean("popup_enter_charging_when_6", true).commit();
		TimeZone saved = TimeZone.getDefault();
		try {
			atHour(10);
			receive(ACTION_USER_PRESENT);
			// At 10 o'clock, before six pm, no offer is sent while the device is not charging.
			assertEquals(0, sent(UNLOCK_AD));
			// A sticky battery intent reporting charging satisfies the charging condition.
			app.sendStickyBroadcast(new Intent(ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
			receive(ACTION_USER_PRESENT);
			assertEquals(1, sent(UNLOCK_AD));
			app.removeStickyBroadcast(new Intent(ACTION_BATTERY_CHANGED));
			atHour(20);
			// After six pm the offer is sent even without the sticky charging intent.
			receive(ACTION_USER_PRESENT);
			assertEquals(2, sent(UNLOCK_AD));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	private static void atHour(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks a whole-hour offset in -12..11 that makes the local hour equal hour: for hour 10
		// at 03 UTC, floorMod(19, 24) - 12 = 7, so GMT+7; for hour 20 at 23 UTC it gives -3.
		int offset = Math.floorMod(hour - utc + 12, 24) - 12;
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "" : "+") + offset));
	}

	@Test
	public void withoutNetworkNothingHappens() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		receive(ACTION_USER_PRESENT);
		receive(ACTION_SCREEN_ON);
		// Without a network, the receiver returns before writing the setting, so it stays null.
		assertNull(unlockSetting());
		assertEquals(0, sent(DRAWER_AD));
	}
}

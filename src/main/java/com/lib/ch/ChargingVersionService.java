/*
 * A started service runs one network load per start on its own thread. The load fills a shared
 * preferences file that the static getters read from any process. Each getter falls back to a
 * fixed default until a load has stored its key. isLoadVersionData compares the stored load time
 * against the six-hour interval, so callers can check it before calling startService.
 */
package com.lib.ch;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.crash.report.ErrorLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Loads the version data (a JSON object of settings) from the URL in the default preferences
 * under "version_data_url", stores its values and the load time in the "charging_version_name"
 * preferences, and stops. The getters read those preferences.
 */
public class ChargingVersionService extends Service {
	public static final String PREFS = "charging_version_name";
	public static final String URL_KEY = "version_data_url";
	public static final String DEFAULT_URL = "http://localhost:8080/version.json";
	public static final String LOAD_TIME = "version_load_time";
	// A new load is due 6 hours after the last one.
	static final long RELOAD_INTERVAL = 6 * 60 * 60 * 1000L;

	public static void startService(Context context) {
		context.startService(new Intent(context, ChargingVersionService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start gets its own worker thread because load does blocking network I/O, which
		// Android forbids on the main thread; the startId lets that thread stop only this start.
		new Thread(new LoadTask(this, startId)).start();
		// If the process dies mid-load, the service is not restarted, and the next startService
		// call starts over.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static SharedPreferences prefs(Context context) {
		// MODE_MULTI_PROCESS makes each call recheck the file on disk, so getters in another
		// process see what the load wrote.
		return context.getSharedPreferences(PREFS, Activity.MODE_MULTI_PROCESS);
	}

	static void load(Context context) throws Exception {
		// The URL comes from the default preferences, not from PREFS, so a different source can be
		// set there before starting, for example with SettingsWriter.
		String url = PreferenceManager.getDefaultSharedPreferences(context).getString(URL_KEY, DEFAULT_URL);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole body is read into memory before parsing; try-with-resources closes the stream
		// before the finally block disconnects.
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			connection.disconnect();
		}
		// Decoding waits until all bytes are read, so a multi-byte UTF-8 character split across
		// two 4096-byte reads stays intact; a body that is not a JSON object throws here, before
		// anything is written.
		JSONObject data = new JSONObject(out.toString("UTF-8"));
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
			String key = keys.next();
			Object value = data.get(key);
			// Booleans, Integers and Longs keep their types so getBoolean, getInt and getLong can
			// read them; reading a key with a getter of another type throws a ClassCastException.
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else {
				// Everything else, such as decimals, strings, nested objects or arrays, is stored
				// as its String.valueOf text.
				editor.putString(key, String.valueOf(value));
			}
		}
		// LOAD_TIME is put after the loop, so it overrides any JSON key of the same name; commit
		// writes synchronously on this worker thread, so the values are on disk before stopSelf
		// runs.
		editor.putLong(LOAD_TIME, System.currentTimeMillis()).commit();
	}

	static class LoadTask implements Runnable {
		final ChargingVersionService service;
		final int startId;

		LoadTask(ChargingVersionService service, int startId) {
			this.service = service;
			this.startId = startId;
		}

		@Override
		public void run() {
			try {
				load(service);
			} catch (Exception e) {
				// A failed load writes nothing and leaves the old values and the old load time, so
				// isLoadVersionData stays true and the next check asks for a load again.
				ErrorLogger.log(service, e);
			}
			// This runs after success or failure alike; stopSelf(startId) stops the service only
			// if no later start has arrived, so an overlapping load keeps it alive.
			service.stopSelf(startId);
		}
	}

	public static String getChargingPopFBPid(Context context) {
		// Each getter returns its default, here "0", until a load has stored the key, so an
		// install that has never loaded runs on these defaults.
		return prefs(context).getString("charging_pop_fb_pid", "0");
	}

	public static int getFBAdReqNum(Context context) {
		return prefs(context).getInt("fb_ad_req_num", 2);
	}

	public static boolean isMatchServicePkg(Context context) {
		return prefs(context).getBoolean("match_service_pkg", true);
	}

	/** Minutes a loaded ad stays fresh. */
	public static int getFBAdIntermit(Context context) {
		return prefs(context).getInt("fb_ad_intermit", 30);
	}

	public static String getFBProPopupPid(Context context) {
		return prefs(context).getString("fb_pro_popup_pid", "0");
	}

	public static String getRecentFBPid(Context context) {
		return prefs(context).getString("recent_fb_pid", "0");
	}

	public static String getFacebookAdUnite(Context context) {
		return prefs(context).getString("facebook_ad_unite", "0");
	}

	public static String getPopupWhichEnable(Context context) {
		return prefs(context).getString("popup_which_enable", "");
	}

	public static boolean shouldShowChargingAd(Context context) {
		return prefs(context).getBoolean("show_charging_ad", false);
	}

	public static boolean isPopupEnterChargingWhen6(Context context) {
		return prefs(context).getBoolean("popup_enter_charging_when_6", false);
	}

	/** Milliseconds the screen must stay on before the pending offer shows. */
	public static int getScreenOnDelay(Context context) {
		return prefs(context).getInt("screen_on_delay", 0);
	}

	public static boolean isUseOldBatSdk(Context context) {
		return prefs(context).getBoolean("use_old_bat_sdk", false);
	}

	public static boolean isOfferEnable(Context context) {
		return prefs(context).getBoolean("offer_enable", false);
	}

	public static boolean isLoadVersionData(Context context) {
		// Without a stored load time, the default 0 makes the difference huge, so a first check
		// returns true; after a load at time T it turns true only past T plus 21,600,000 ms,
		// because the comparison is strictly greater.
		return System.currentTimeMillis() - prefs(context).getLong(LOAD_TIME, 0) > RELOAD_INTERVAL;
	}
}

/*
 * Exercises the ad loaders with ad settings written straight into the file that
 * ChargingVersionService reads. The main looper is advanced by hand to deliver ad answers and
 * timeouts. EventLogger log lines are compared to check which cache case each call hit.
 */
package com.alroto.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alroto.launcher.AppItemInfo;
import com.facebook.ads.NativeAdsManager;
import com.lib.facebookad.FacebookUniteAdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
	static final String SHOW = "new_pop_fb_enterpid_show_has_or_no_cache_para=";
	Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The loaders keep static singletons, and RecentAdLoader also keeps a static recentPid;
		// resetting them makes each test start from a loader that has never requested.
		clear(ChargingPopupAdLoader.class, "instance");
		clear(ProPopupAdLoader.class, "instance");
		clear(RecentAdLoader.class, "instance", "recentPid");
		clear(FacebookUniteAdLoader.class, "instance");
	}

	static void clear(Class<?> c, String... names) throws Exception {
		for (String name : names) {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			// Passing null as the target works only for static fields.
			f.set(null, null);
		}
	}

	SharedPreferences.Editor prefs() {
		// This uses the same file name and mode as ChargingVersionService.PREFS, so the getters
		// see these values.
		return app.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit();
	}

	static void idle(Duration d) {
		// Moves the main looper's clock forward by d and runs every task due by then;
		// Duration.ZERO runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	static List<String> events() {
		return ShadowLog.getLogsForTag("EventLogger").stream().map(i -> i.msg).collect(Collectors.toList());
	}

	@Test
	public void chargingPopupAdIsCachedThenRefreshedAfterThePullInterval() {
		prefs().putString("charging_pop_fb_pid", "pop").commit();
		ChargingPopupAdLoader loader = ChargingPopupAdLoader.getInstance(app);
		// The first call has no ad yet, so it returns null and starts the request.
		assertNull(loader.getAd(true, app));
		idle(Duration.ZERO);
		NativeAdsManager ad = loader.getAd(true, app);
		// With fb_ad_req_num unset, the default of 2 ads is requested.
		assertEquals(2, ad.getUniqueNativeAdCount());
		assertEquals("pop ad 1", ad.nextNativeAd().getAdTitle());
		// Sets the last success 31 minutes back, past the default fb_ad_intermit of 30 minutes, so
		// the cached ad counts as stale.
		prefs().putLong("pref_fb_ad_charigng_popup_suc_time", System.currentTimeMillis() - 31 * 60 * 1000L).commit();
		// A stale ad is still returned while a new request starts.
		assertSame(ad, loader.getAd(true, app));
		assertEquals(ChargingPopupLoadState.LOADING, loader.loadState);
		idle(Duration.ZERO);
		assertNotSame(ad, loader.getAd(true, app));
		List<String> events = events();
		events.removeIf(e -> !e.startsWith(SHOW));
		// One event is logged per getAd call, in order: before any request, cached, cached but
		// stale, and cached again after the refresh.
		assertEquals(List.of(SHOW + "no_cache_because_not_req", SHOW + "has_cache",
				SHOW + "has_cache_but_timeout", SHOW + "has_cache"), events);
		assertTrue(events().contains("new_pop_fb_req_enterpid_respone_code_para=succ"));
	}

	@Test
	public void anErrorFailsTheRequestAndTheNextCallRequestsAgain() {
		prefs().putString("charging_pop_fb_pid", "pop").commit();
		ChargingPopupAdLoader loader = ChargingPopupAdLoader.getInstance(app);
		loader.getAd(true, app);
		// Calls the error callback directly with code 1001, which is then logged as the response
		// code.
		new ChargingPopupAdListener(loader, app).onAdError(new com.facebook.ads.AdError(1001, "No fill"));
		assertEquals(ChargingPopupLoadState.FAILED, loader.loadState);
		// After a failure, the next getAd returns nothing but restarts the request.
		assertNull(loader.getAd(true, app));
		assertEquals(ChargingPopupLoadState.LOADING, loader.loadState);
		assertTrue(events().containsAll(List.of("new_pop_fb_req_enterpid_respone_code_para=1001",
				SHOW + "no_cache_already_req")));
	}

	@Test
	public void noPidOrNoMatchingServicePackageRequestsNothing() {
		prefs().putString("charging_pop_fb_pid", "-1").commit();
		// With pid -1, getAd requests nothing and the state stays IDLE.
		assertNull(ChargingPopupAdLoader.getInstance(app).getAd(true, app));
		assertEquals(ChargingPopupLoadState.IDLE, ChargingPopupAdLoader.getInstance(app).loadState);
		prefs().putString("fb_pro_popup_pid", "pro").putBoolean("match_service_pkg", false).commit();
		// A set pid is not enough: with match_service_pkg false, preloadAd also leaves the loader
		// IDLE.
		ProPopupAdLoader.getInstance(app).preloadAd(app);
		assertEquals(ProPopupLoadState.IDLE, ProPopupAdLoader.getInstance(app).loadState);
	}

	@Test
	public void aRequestStillLoadingAfterFiveMinutesFails() {
		prefs().putString("charging_pop_fb_pid", "pop").commit();
		ChargingPopupAdLoader loader = ChargingPopupAdLoader.getInstance(app);
		loader.preloadAd(app);
		idle(Duration.ZERO);
		// The answer came; make it one that never came.
		loader.loadState = ChargingPopupLoadState.LOADING;
		// The timeout counts from preloadAd: four minutes in, it has not fired, and at five
		// minutes it finds the request still LOADING and fails it.
		idle(Duration.ofMinutes(4));
		assertEquals(ChargingPopupLoadState.LOADING, loader.loadState);
		idle(Duration.ofMinutes(1));
		assertEquals(ChargingPopupLoadState.FAILED, loader.loadState);
	}

	@Test
	public void proPopupPreCheckLogsUnderItsOwnKey() {
		prefs().putString("fb_pro_popup_pid", "pro").commit();
		ProPopupAdLoader loader = ProPopupAdLoader.getInstance(app);
		// Passing true as the third argument selects the pre-check path, which logs under the
		// settingpid pre_check key rather than the enterpid show key.
		assertNull(loader.getAd(true, app, true));
		idle(Duration.ZERO);
		assertNotNull(loader.getAd(true, app, true));
		String key = "new_pop_fb_settingpid_pre_check_has_or_no_cache_para=";
		// The full log is compared here, so no other EventLogger line may appear among the three.
		assertEquals(List.of(key + "no_cache_because_not_req", "new_pop_fb_req_settingpid_respone_code_para=succ",
				key + "has_cache"), events());
	}

	@Test
	public void recentAdsAreAtMostTwoWithIconsFromTheUniteLoaderWhenOnAndNoneInLandscape() throws Exception {
		prefs().putString("facebook_ad_unite", "unite").putInt("fb_ad_req_num", 3)
				.putString("recent_fb_pid", "recent").commit();
		// The first call only starts loading, so nothing is there yet.
		assertTrue(RecentAdLoader.getRecentAds(app).isEmpty());
		ArrayList<AppItemInfo> ads = new ArrayList<AppItemInfo>();
		// The icons arrive from the image loader's threads.
		for (int i = 0; i < 50 && ads.isEmpty(); i++) {
			// Real sleeps give the image threads time while the looper delivers their results; the
			// loop gives up after 50 rounds, about five seconds of real time.
			Thread.sleep(100);
			idle(Duration.ofSeconds(1));
			ads = RecentAdLoader.getRecentAds(app);
		}
		// Even with fb_ad_req_num at 3, the list holds two ads.
		assertEquals(2, ads.size());
		assertNotEquals(ads.get(0).title, ads.get(1).title);
		// While the unite placement is set, the second entry comes from it.
		assertTrue(ads.get(1).title.toString().startsWith("unite ad "));
		assertNotNull(ads.get(1).iconBitmap);
		// Setting the unite pid to "0" switches the source to recent_fb_pid; the next call starts
		// that load and the looper delivers it.
		prefs().putString("facebook_ad_unite", "0").commit();
		RecentAdLoader.getRecentAds(app);
		idle(Duration.ZERO);
		ads = RecentAdLoader.getRecentAds(app);
		assertTrue(ads.get(0).title.toString().startsWith("recent ad "));
		RuntimeEnvironment.setQualifiers("+land");
		// In landscape the list is empty, whatever is loaded.
		assertTrue(RecentAdLoader.getRecentAds(app).isEmpty());
	}
}

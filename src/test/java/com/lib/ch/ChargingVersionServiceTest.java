/*
 * Serves stubs/version.json from a local HTTP server, stores its URL under URL_KEY, starts
 * ChargingVersionService and waits until it stops itself. It then checks the stored values and the
 * reload rule. A path with no registered context gets a 404, which drives the failure case.
 */
package com.lib.ch;

import static com.lib.ch.ChargingVersionService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargingVersionServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void load(String path) throws Exception {
		byte[] json = Files.readAllBytes(Paths.get("stubs/version.json"));
		// Port 0 lets the system choose a free port, read back when building the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/version.json", exchange -> {
			exchange.sendResponseHeaders(200, json.length);
			exchange.getResponseBody().write(json);
			exchange.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + path;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(URL_KEY, url).commit();
		startService(app);
		// Robolectric only records the start, so the service is built and started by hand next,
		// with start id 7.
		assertEquals(ChargingVersionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ChargingVersionService service = Robolectric.buildService(ChargingVersionService.class).create().startCommand(0, 7).get();
		// Polls for at most 500 × 10 ms = 5 seconds, because the service stops itself
		// asynchronously.
		for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(10);
		}
		server.stop(0);
		// Success and failure alike must stop with the start id given, 7.
		assertEquals(7, shadowOf(service).getStopSelfId());
	}

	@Test
	public void fetchesVersionDataFromLocalServer() throws Exception {
		assertTrue(isLoadVersionData(app));
		load("/version.json");
		assertEquals("charging_popup_pid", getChargingPopFBPid(app));
		assertEquals(3, getFBAdReqNum(app));
		assertTrue(shouldShowChargingAd(app));
		assertFalse(isLoadVersionData(app));
		// Backdating the load time by one millisecond past RELOAD_INTERVAL makes a reload due
		// again.
		prefs(app).edit().putLong(LOAD_TIME, System.currentTimeMillis() - RELOAD_INTERVAL - 1).commit();
		assertTrue(isLoadVersionData(app));
	}

	@Test
	public void failedFetchStoresNothingAndStops() throws Exception {
		load("/missing.json");
		// "0" is the value read when no fetch stored a pid.
		assertEquals("0", getChargingPopFBPid(app));
		assertTrue(isLoadVersionData(app));
	}
}

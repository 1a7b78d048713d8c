/*
 * Opens the picks screen and checks the list, the loading spinner and the offline toast. The
 * spinner is found as the second child of the list's parent. Rows are checked by asking the
 * adapter for a fresh view.
 */
package com.alroto.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.launcher.notelauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PicksScreenTest {
	final Application app = RuntimeEnvironment.getApplication();

	ListView open() {
		return Robolectric.buildActivity(PicksShowAllActivity.class).setup().get().findViewById(R.id.picks_list);
	}

	static boolean spinner(ListView list) {
		ViewGroup frame = (ViewGroup) list.getParent();
		// Only a ProgressBar in second place counts; a frame that holds only the list has one
		// child.
		return frame.getChildCount() > 1 && frame.getChildAt(1) instanceof ProgressBar;
	}

	static String text(ListView list, int row, int id) {
		// Builds a row from the adapter with no recycled view and reads one TextView from it.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBatmobiAndFacebookAds() {
		app.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit()
				.putString("picks_fb_pid", "picks").commit();
		// Opening runs the main looper: the ads are in, the spinner is gone.
		ListView list = open();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(spinner(list));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// There are seven rows with the Facebook placement set, against five without it in the
		// offline test.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("YOUR_BATMOBI_PLACEMENT_ID offer 1", text(list, 0, android.R.id.text1));
		assertEquals("Ad 2 of 2 for picks", text(list, 6, android.R.id.text2));
		// While online, no toast is shown.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void withoutFacebookAdsTheSpinnerStaysTenSecondsAndOfflineAToastShows() {
		// With no active network, the screen reports the network as unavailable.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView list = open();
		assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		// Without Facebook ads, the list stays hidden behind the spinner and is still hidden at
		// nine seconds.
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(spinner(list));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The tenth second ends the wait and shows the list anyway.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(spinner(list));
		assertEquals(5, list.getAdapter().getCount());
	}
}

// Stand-in for the Facebook Audience Network NativeAdsManager: only what the app calls. A load
// posts its answer to the main looper: an error for an empty placement, else `count` native ads
// made from the request, with a placeholder icon file written here.
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;

public class NativeAdsManager {
	// A 1x1 PNG.
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
	private final Context context;
	private final String placementId;
	private final int count;
	private Listener listener;
	private final ArrayList<NativeAd> ads = new ArrayList<NativeAd>();
	private int next;

	public NativeAdsManager(Context context, String placementId, int count) {
		this.context = context;
		this.placementId = placementId;
		this.count = count;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds(EnumSet<NativeAd.MediaCacheFlag> cache) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(placementId)) {
				listener.onAdError(new AdError(1002, "No placement id"));
				return;
			}
			File icon = new File(context.getCacheDir(), "fb_icon.png");
			try (FileOutputStream out = new FileOutputStream(icon)) {
				out.write(Base64.decode(PNG, Base64.DEFAULT));
			} catch (IOException e) {
				listener.onAdError(new AdError(2001, e.toString()));
				return;
			}
			for (int i = 1; i <= count; i++) {
				ads.add(new NativeAd(placementId + " ad " + i, "Ad " + i + " of " + count + " for " + placementId,
						Uri.fromFile(icon).toString()));
			}
			listener.onAdsLoaded();
		});
	}

	public int getUniqueNativeAdCount() {
		return ads.size();
	}

	/** The next loaded ad, in turn; null before a load. */
	public NativeAd nextNativeAd() {
		return ads.isEmpty() ? null : ads.get(next++ % ads.size());
	}

	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError error);
	}
}

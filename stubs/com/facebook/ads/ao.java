// Stand-in for the Facebook Audience Network native ads manager (NativeAdsManager): only what
// the app calls. A load posts its answer to the main looper: an error for an empty placement,
// else `count` native ads made from the request, with a placeholder icon file written here.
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

public class ao {
	// A 1x1 PNG.
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
	private final Context context;
	private final String placementId;
	private final int count;
	private ar listener;
	private final ArrayList<x> ads = new ArrayList<x>();
	private int next;

	public ao(Context context, String placementId, int count) {
		this.context = context;
		this.placementId = placementId;
		this.count = count;
	}

	public void a(ar listener) {
		this.listener = listener;
	}

	/** Loads the ads. */
	public void a(ag cache) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(placementId)) {
				listener.a(new h(1002, "No placement id"));
				return;
			}
			File icon = new File(context.getCacheDir(), "fb_icon.png");
			try (FileOutputStream out = new FileOutputStream(icon)) {
				out.write(Base64.decode(PNG, Base64.DEFAULT));
			} catch (IOException e) {
				listener.a(new h(2001, e.toString()));
				return;
			}
			for (int i = 1; i <= count; i++) {
				ads.add(new x(placementId + " ad " + i, "Ad " + i + " of " + count + " for " + placementId,
						Uri.fromFile(icon).toString()));
			}
			listener.a();
		});
	}

	/** Number of loaded ads. */
	public int a() {
		return ads.size();
	}

	/** The next loaded ad, in turn; null before a load. */
	public x b() {
		return ads.isEmpty() ? null : ads.get(next++ % ads.size());
	}
}

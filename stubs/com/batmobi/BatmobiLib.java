// Stand-in for the Batmobi SDK's native ad load. A load posts its answer to the main looper: an
// error for an empty placement, else `count` offers made from the request, each naming its own
// package, with a placeholder icon file written here; every second offer is a game.
package com.batmobi;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BatmobiLib {
	// A 1x1 PNG.
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	public static void load(Context context, String placementId, int count, IAdListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(placementId)) {
				listener.onAdError(new AdError("No placement id"));
				return;
			}
			File icon = new File(context.getCacheDir(), "bat_icon.png");
			try (FileOutputStream out = new FileOutputStream(icon)) {
				out.write(Base64.decode(PNG, Base64.DEFAULT));
			} catch (IOException e) {
				listener.onAdError(new AdError(e.toString()));
				return;
			}
			BatNativeAd result = new BatNativeAd();
			for (int i = 1; i <= count; i++) {
				BatNativeAd.Ad ad = new BatNativeAd.Ad();
				ad.name = placementId + " offer " + i;
				ad.description = "Offer " + i + " of " + count + " for " + placementId;
				ad.iconUrl = Uri.fromFile(icon).toString();
				ad.packageName = "offer." + placementId.toLowerCase().replaceAll("\\W", "_") + ".app" + i;
				ad.game = i % 2 == 0;
				result.ads.add(ad);
			}
			listener.onAdLoadFinish(result);
		});
	}
}

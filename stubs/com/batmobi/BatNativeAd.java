// Stand-in for the Batmobi SDK's BatNativeAd: the offers one load brought.
package com.batmobi;

import java.util.ArrayList;
import java.util.List;

public class BatNativeAd {
	public final List<Ad> ads = new ArrayList<Ad>();

	/** One offer: an app to install. */
	public static class Ad {
		public String name;
		public String description;
		public String iconUrl;
		public String packageName;
		public boolean game;
	}
}

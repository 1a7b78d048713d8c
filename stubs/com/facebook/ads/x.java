// Stand-in for the Facebook Audience Network NativeAd: title, body and icon.
package com.facebook.ads;

public class x {
	private final String title;
	private final String body;
	private final Image icon;

	x(String title, String body, String iconUrl) {
		this.title = title;
		this.body = body;
		this.icon = new Image(iconUrl);
	}

	public String e() {
		return title;
	}

	public String g() {
		return body;
	}

	public Image c() {
		return icon;
	}

	/** Stand-in for NativeAd.Image. */
	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String a() {
			return url;
		}
	}
}

// Stand-in for the Facebook Audience Network NativeAd: title, body and icon.
package com.facebook.ads;

import java.util.EnumSet;

public class NativeAd {
	private final String title;
	private final String body;
	private final Image icon;

	NativeAd(String title, String body, String iconUrl) {
		this.title = title;
		this.body = body;
		this.icon = new Image(iconUrl);
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdBody() {
		return body;
	}

	public Image getAdIcon() {
		return icon;
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	/** What a load caches ahead; the stand-in caches nothing. */
	public enum MediaCacheFlag {
		;
		public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
	}
}

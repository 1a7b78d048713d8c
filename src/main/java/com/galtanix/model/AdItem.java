package com.galtanix.model;

/**
 * One ad of a list: a Batmobi offer or a Facebook native ad.
 */
public class AdItem {
	public String title;
	public String body;
	public String iconUrl;
	public Object nativeAd;
	/** 1: Batmobi, 3: Facebook. */
	public int sourceType;
	/** The offered package; Batmobi offers only. */
	public String packageName;
}

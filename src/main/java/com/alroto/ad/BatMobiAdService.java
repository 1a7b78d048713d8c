package com.alroto.ad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Packages offered by loaded Batmobi ads, and those of them that are games. BatmobiAdHelper fills
 * the lists on the main thread; the model's worker thread reads them.
 */
public final class BatMobiAdService {
	private static final List<String> adPackages = new CopyOnWriteArrayList<String>();
	private static final List<String> gamePackages = new CopyOnWriteArrayList<String>();

	public static List<String> getAdPackages() {
		return adPackages;
	}

	public static List<String> getGamePackages() {
		return gamePackages;
	}
}

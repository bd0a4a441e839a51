package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one downloaded banner markup for each size and set of ad parameters.
 */
class BannerAdCacheMgr {

	/**
	 * A pair of values.
	 */
	static class Tuple<X, Y> {
		final X x;
		final Y y;

		Tuple(X x, Y y) {
			this.x = x;
			this.y = y;
		}
	}

	private final Map<String, Tuple<String, BannerAdSize>> cache = new HashMap<String, Tuple<String, BannerAdSize>>();

	/**
	 * @param remove true to take the entry out of the cache, so that it is shown once
	 * @return the cached markup and size, or null when none is cached
	 */
	synchronized Tuple<String, BannerAdSize> getCache(Context context, AdParameters adParameters,
			BannerAdSize bannerAdSize, boolean remove) {
		String key = key(adParameters, bannerAdSize);
		return remove ? cache.remove(key) : cache.get(key);
	}

	synchronized void setCache(AdParameters adParameters, BannerAdSize bannerAdSize, String markup) {
		cache.put(key(adParameters, bannerAdSize), new Tuple<String, BannerAdSize>(markup, bannerAdSize));
	}

	private static String key(AdParameters adParameters, BannerAdSize bannerAdSize) {
		return bannerAdSize.getWidth() + "x" + bannerAdSize.getHeight() + "/" + bannerAdSize.getAdTypeId()
				+ "/" + adParameters.getAppiaParameters() + "/" + adParameters.getUserParameters();
	}
}

package com.welsavel.dtpaysdk.appia.sdk;

import android.os.SystemClock;

/**
 * Holds one downloaded markup until it is used, cleared or too old.
 */
abstract class MarkupCache {

	/** How long a stored markup may be used. */
	static final long LIFETIME_MILLIS = 30 * 60 * 1000;

	private String markup;
	private long storedAt;

	/**
	 * @return the stored markup, or null when the cache is empty
	 * @throws ExpiredCacheException the markup is older than LIFETIME_MILLIS
	 */
	public synchronized String getMarkup() {
		if (markup != null && SystemClock.elapsedRealtime() - storedAt > LIFETIME_MILLIS) {
			throw new ExpiredCacheException("Markup cached " + LIFETIME_MILLIS + " ms ago or earlier");
		}
		return markup;
	}

	public synchronized void setMarkup(String markup) {
		this.markup = markup;
		this.storedAt = SystemClock.elapsedRealtime();
	}

	public synchronized void clear() {
		markup = null;
	}

	/**
	 * Downloads a new markup into this cache.
	 */
	public abstract void refreshCache();
}

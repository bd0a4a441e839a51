/*
 * Downloads the app wall markup off the UI thread with the given config. Back on the UI thread it
 * stores the markup in the cache, which stamps the time it was stored for the lifetime check.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import android.os.AsyncTask;

import com.welsavel.dtpaysdk.appia.clientapi.AppWallConfig;
import com.welsavel.dtpaysdk.appia.clientapi.AppiaClientImpl;

/**
 * Downloads the AppWall markup in the background and stores it in the cache.
 */
class AsyncAppWallCache extends AsyncTask<Void, Void, String> {

	private static final String TAG = "appia.AsyncAppWallCache";

	private final AppWallMarkupCache cache;
	private final AppWallConfig config;

	AsyncAppWallCache(AppWallMarkupCache cache, AppWallConfig config) {
		this.cache = cache;
		this.config = config;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new AppiaClientImpl().getAppWallMarkup(config);
	}

	@Override
	protected void onPostExecute(String markup) {
		// A failed download returns here and keeps any markup the cache already holds instead of
		// overwriting it with null.
		if (markup == null) {
			AppiaLogger.w(TAG, "No AppWall markup to cache");
			return;
		}
		cache.setMarkup(markup);
	}
}

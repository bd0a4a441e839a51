/*
 * Reports whether the device's active network is connected; having no active network counts as
 * offline.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
class ConnectionManager {

	static boolean isActiveConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no default network exists, so it is checked before isConnected.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}

package com.welsavel.dtpaysdk.appia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the AppWall activities: shows the markup or request URL that AppWallHelper puts in the intent.
 */
public abstract class DisplayAppWallBase extends Activity {

	private AppiaAdView adView;

	/**
	 * Makes the ad view and loads the cached markup, with the base URL, or else the request URL.
	 */
	protected void oneTimeSetup() {
		Intent intent = getIntent();
		String baseUrl = intent.getStringExtra("com.appia.sdk.APP_WALL_BASE_URL_EXTRA");

		if (intent.getBooleanExtra("com.appia.sdk.APP_WALL_ENABLE_HW_ACCEL_EXTRA", false)) {
			enableHardwareAccel(getWindow());
		}

		adView = new AppWallView(this, baseUrl);
		String markup = intent.getStringExtra("com.appia.sdk.APP_WALL_MARKUP_CACHE_EXTRA");
		if (markup != null) {
			loadWebView(adView.getWebView(), markup, baseUrl);
		} else {
			loadWebView(adView.getWebView(), intent.getStringExtra("com.appia.sdk.APP_WALL_URL_EXTRA"));
		}
	}

	protected AppiaAdView getAdView() {
		return adView;
	}

	/**
	 * Places the ad view in the activity's layout.
	 */
	protected abstract void initUI();

	protected abstract ViewGroup getWebViewPlaceholder();

	static void enableHardwareAccel(Window window) {
		window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	static void loadWebView(AppiaWebView webView, String markup, String baseUrl) {
		webView.loadDataWithBaseURL(baseUrl, markup, "text/html", "utf-8", null);
	}

	static void loadWebView(AppiaWebView webView, String url) {
		webView.loadUrl(url);
	}

	/**
	 * The AppWall's ad view, showing its web view over the whole view.
	 */
	static class AppWallView extends AppiaAdView {

		/**
		 * @param appWallUrl the AppWall URL, which loadWebView gives as the base of the markup
		 */
		AppWallView(Context context, String appWallUrl) {
			super(context);
			addView(getWebView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}
}

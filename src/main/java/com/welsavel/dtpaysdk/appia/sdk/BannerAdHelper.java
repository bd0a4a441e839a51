package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welsavel.dtpaysdk.appia.clientapi.AppiaClientImpl;
import com.welsavel.dtpaysdk.appia.clientapi.EmptyGetAdsException;

/**
 * Downloads, caches and lays out the markup of one banner ad.
 */
class BannerAdHelper {

	private static final String TAG = "appia.BannerAdHelper";

	private static final int VIEW_ID_TOP_LEVEL = 1;
	private static final int VIEW_ID_WEBVIEW_PLACEHOLDER = 2;

	/** The cache shared by all banner ads. */
	static BannerAdCacheMgr adCacheMgr = new BannerAdCacheMgr();

	/** Made on the first getBannerAd and kept, so the same web view shows the ad after a rotation. */
	AppiaAdView adView;

	private Context context;
	private final BannerAd bannerAd;
	private final String markup;

	BannerAdHelper(Context context, BannerAd bannerAd) {
		this(context, bannerAd, null);
	}

	BannerAdHelper(Context context, BannerAd bannerAd, String markup) {
		this.context = context;
		this.bannerAd = bannerAd;
		this.markup = markup;
	}

	void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Lays out the ad: a frame holding the placeholder (id 2) of the given size, with a yellow border when the
	 * cache indicator is on and a black one otherwise. The web view of adView shows the markup and goes into
	 * the placeholder.
	 */
	BannerAdResult getBannerAd(BannerAdSize bannerAdSize, boolean cacheIndicator) {
		if (adView == null) {
			adView = new AppiaAdView(context);
			DisplayAppWallBase.loadWebView(adView.getWebView(), markup, Appia.getAdServerUrl());
		}

		FrameLayout fl = new FrameLayout(context);
		fl.setId(VIEW_ID_TOP_LEVEL);
		fl.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout placeholder = new RelativeLayout(context);
		placeholder.setId(VIEW_ID_WEBVIEW_PLACEHOLDER);
		placeholder.setBackgroundDrawable(DrawingUtils.getBorder(cacheIndicator ? DrawingUtils.SHADE_OF_YELLOW : Color.BLACK));
		placeholder.setPadding(1, 1, 1, 1);

		float density = context.getResources().getDisplayMetrics().density;
		fl.addView(placeholder, new FrameLayout.LayoutParams((int) (bannerAdSize.getWidth() * density),
				(int) (bannerAdSize.getHeight() * density), Gravity.CENTER));

		return new BannerAdResult(fl, bannerAd);
	}

	/**
	 * Downloads the markup of a new ad.
	 *
	 * @throws EmptyGetAdsException no ad is available
	 */
	String downloadBannerMarkup() {
		return new AppiaClientImpl().getBannerMarkup(ConfigFactory.createGetAdsConfig(context, bannerAd));
	}

	/**
	 * Downloads the next ad into the shared cache. Runs off the UI thread.
	 */
	void doRefreshCache() {
		try {
			adCacheMgr.setCache(bannerAd.getAdParameters(), bannerAd.bannerAdSize, downloadBannerMarkup());
		} catch (EmptyGetAdsException e) {
			AppiaLogger.i(TAG, "No banner ad to cache: " + e.getMessage());
		}
	}
}

package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;

import com.welsavel.dtpaysdk.appia.clientapi.AppiaAdConstants;

/**
 * Entry point of the Appia SDK: the site id and server URLs, the AppWall and interstitials.
 */
public class Appia {

	/**
	 * How an AppWall is displayed.
	 */
	public enum WallDisplayType {
		POPUP, FULL_SCREEN
	}

	private static int siteId;
	private static String appWallUrl = AppiaAdConstants.PROD_APPIA_APP_WALL_URL;
	private static String adServerUrl = AppiaAdConstants.PROD_APPIA_AD_SERVER_URL;

	public static int getSiteId() {
		return siteId;
	}

	public static void setSiteId(int siteId) {
		Appia.siteId = siteId;
	}

	public static String getAppWallUrl() {
		return appWallUrl;
	}

	public static void setAppWallUrl(String appWallUrl) {
		Appia.appWallUrl = appWallUrl;
	}

	public static String getAdServerUrl() {
		return adServerUrl;
	}

	public static void setAdServerUrl(String adServerUrl) {
		Appia.adServerUrl = adServerUrl;
	}

	/**
	 * Creates an AppWall and starts caching its markup.
	 *
	 * @throws IllegalStateException the site id is not greater than 0
	 */
	public static AppWall getAppWall(Context context) {
		AppWall appWall = new AppWall();
		appWall.appWallHelper.setAppWallUrl(appWallUrl);

		AppWallMarkupCache cache = new AppWallMarkupCache();
		cache.setAppWallConfig(ConfigFactory.createAppWallConfig(context, appWall));
		cache.setAppWallHelper(appWall.appWallHelper);
		cache.refreshCache();
		return appWall;
	}

	/**
	 * Shows an interstitial of the given size, from the cache or downloaded, on top of the app.
	 */
	public static void displayInterstitial(Context context, BannerAdSize bannerAdSize) {
		BannerAd interstitialAd = new BannerAd(true);
		interstitialAd.bannerAdSize = bannerAdSize;
		new DisplayInterstitialTask(context, interstitialAd).execute();
	}
}

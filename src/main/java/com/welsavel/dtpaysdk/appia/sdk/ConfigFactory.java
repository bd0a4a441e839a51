package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;
import android.webkit.WebSettings;

import com.welsavel.dtpaysdk.appia.clientapi.AppWallConfig;
import com.welsavel.dtpaysdk.appia.clientapi.GetAdsConfig;

import java.util.UUID;

/**
 * Builds the request configs of the Appia client from the values set on Appia.
 */
class ConfigFactory {

	/** One session id for all ad requests of this process. */
	private static final String SESSION_ID = UUID.randomUUID().toString();

	static AppWallConfig createAppWallConfig(Context context, AppWall appWall) {
		return new AppWallConfig(Appia.getSiteId(), Appia.getAppWallUrl(),
				WebSettings.getDefaultUserAgent(context), null, appWall.getAdParameters());
	}

	static GetAdsConfig createGetAdsConfig(Context context, BannerAd bannerAd) {
		return new GetAdsConfig(Appia.getSiteId(), Appia.getAdServerUrl(),
				bannerAd.bannerAdSize.getAdTypeId(), SESSION_ID,
				WebSettings.getDefaultUserAgent(context), bannerAd.getAdParameters());
	}
}

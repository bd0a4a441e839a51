package com.welsavel.dtpaysdk.appia.sdk;

/**
 * A banner ad of one size; an interstitial is a banner shown on a screen of its own.
 */
public class BannerAd extends Ad {

	BannerAdSize bannerAdSize;

	/** True for an ad shown on a screen of its own. */
	final boolean interstitial;

	/** The helper that downloads and shows this ad. */
	BannerAdHelper bannerAdHelper;

	public BannerAd(boolean interstitial) {
		this.interstitial = interstitial;
	}

	void setBannerAdHelper(BannerAdHelper bannerAdHelper) {
		this.bannerAdHelper = bannerAdHelper;
	}
}

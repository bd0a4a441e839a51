package com.welsavel.dtpaysdk.appia.sdk;

import android.view.View;

/**
 * The view that shows a banner ad, and the ad it shows.
 */
class BannerAdResult {

	private final View view;
	private final BannerAd bannerAd;

	BannerAdResult(View view, BannerAd bannerAd) {
		this.view = view;
		this.bannerAd = bannerAd;
	}

	View getView() {
		return view;
	}

	void willRotateToInterfaceOrientation(int toInterfaceOrientation, double duration) {
		bannerAd.willRotateToInterfaceOrientation(toInterfaceOrientation, duration);
	}
}

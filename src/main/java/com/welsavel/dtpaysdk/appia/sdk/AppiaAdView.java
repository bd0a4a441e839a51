package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view holding the AppiaWebView of one ad. The web view is placed by whoever shows the ad.
 */
public class AppiaAdView extends FrameLayout {

	private final AppiaWebView webView;

	public AppiaAdView(Context context) {
		super(context);
		webView = new AppiaWebView(context);
	}

	public AppiaWebView getWebView() {
		return webView;
	}
}

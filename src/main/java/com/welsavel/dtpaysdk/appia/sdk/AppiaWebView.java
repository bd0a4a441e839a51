package com.welsavel.dtpaysdk.appia.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view that shows Appia markup; its scripts run and its pages load inside it.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AppiaWebView extends WebView {

	public AppiaWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}
}

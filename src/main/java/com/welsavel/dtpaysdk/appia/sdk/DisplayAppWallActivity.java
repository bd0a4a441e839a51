package com.welsavel.dtpaysdk.appia.sdk;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Activity for the AppWall in a popup, styled as a dialog by its manifest theme.
 */
public class DisplayAppWallActivity extends DisplayAppWallBase {

	private static final int VIEW_ID_WEBVIEW_PLACEHOLDER = 2;

	private RelativeLayout webViewPlaceholder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		oneTimeSetup();
		initUI();
	}

	@Override
	protected void initUI() {
		// As on the full screen wall, a yellow border marks a wall served from cache.
		int borderColor = getIntent().getBooleanExtra("com.appia.sdk.APP_WALL_CACHE_INDICATOR_ENABLED", false)
				? DrawingUtils.SHADE_OF_YELLOW : Color.BLACK;

		webViewPlaceholder = new RelativeLayout(this);
		webViewPlaceholder.setId(VIEW_ID_WEBVIEW_PLACEHOLDER);
		webViewPlaceholder.setBackgroundDrawable(DrawingUtils.getBorder(borderColor));
		webViewPlaceholder.setPadding(1, 1, 1, 1);
		webViewPlaceholder.addView(getAdView(), new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(webViewPlaceholder);
	}

	@Override
	protected ViewGroup getWebViewPlaceholder() {
		return webViewPlaceholder;
	}
}

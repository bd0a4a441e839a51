package com.welsavel.dtpaysdk.appia.sdk;

import android.view.View;

/**
 * The AppWall view made by AppWallHelper.getWall, or the error that prevented it.
 */
class WallResult {

	final View view;
	final boolean failed;
	final String errorMessage;

	WallResult(View view, boolean failed, String errorMessage) {
		this.view = view;
		this.failed = failed;
		this.errorMessage = errorMessage;
	}
}

package com.welsavel.dtpaysdk.dtpay;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the payment dialog, inflated from dialog_webview.
 */
public class DTPayWebview extends WebView {

    public DTPayWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns on JavaScript for the payment page and keeps its page loads inside this view.
     */
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}

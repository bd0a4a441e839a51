/*
 * Shows an interstitial ad in a dimmed, panel-themed window on top of the host app. onCreate reads
 * the markup and size from the launching Intent, and uses the cached markup instead of the
 * downloaded one when both are present. displayBanner then has a BannerAdHelper build the ad view,
 * adds a close button to it and makes it the content view. After that, initUI looks up the view
 * with id 2 and attaches the helper's WebView to it. On a configuration change the WebView is
 * detached and the display path runs again, and the WebView's state goes through the
 * instance-state bundle.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Primary activity responsible for running Appia interstitial.
 */
public class DisplayBannerActivity extends Activity
{
    //--------------------------------------------------------------------------
    // Public Static Fields
    //--------------------------------------------------------------------------

    /** Intent data field for banner markup. */
    public static final String BANNER_MARKUP_EXTRA = "com.appia.sdk.BANNER_MARKUP_EXTRA";

    /** Intent data field for cached banner markup. */
    public static final String BANNER_MARKUP_CACHED_EXTRA = "com.appia.sdk.BANNER_MARKUP_CACHED_EXTRA";

    /** Intent data field for interstitial size. */
    public static final String BANNER_INTERSTITIAL_SIZE_EXTRA = "com.appia.sdk.BANNER_INTERSTITIAL_SIZE_EXTRA";

    /** Intent data field for the cache indicator. */
    public static final String BANNER_CACHE_INDICATOR_ENABLED = "com.appia.sdk.BANNER_CACHE_INDICATOR_ENABLED";


    //--------------------------------------------------------------------------
    // Protected Fields
    //--------------------------------------------------------------------------

    protected WebView webView;

    /**
     * Parent that initUI attaches the WebView to; onConfigurationChanged removes the WebView from
     * it before the layout is rebuilt.
     */
    protected RelativeLayout webViewPlaceholder;
    /**
     * Taken from the helper the first time initUI runs with no WebView, and kept after that.
     */
    protected AppiaAdView adView;


    //--------------------------------------------------------------------------
    // Private Fields
    //--------------------------------------------------------------------------

    /** The logging tag used by this class. */
    private static final String TAG = "appia.DisplayBannerAct";

    private static final int VIEW_ID_TOP_LEVEL = 1;
    private static final int VIEW_ID_WEBVIEW_PLACEHOLDER = 2;

    /**
     * Markup handed to BannerAdHelper: the cached markup when the Intent carries it, otherwise the
     * downloaded markup.
     */
    String markup;
    String bannerMarkupCached;
    String bannerMarkup;

    /**
     * Unparceled from BANNER_INTERSTITIAL_SIZE_EXTRA; displayBanner reads width and height from it
     * without a null check, so the launching Intent must supply it.
     */
    BannerAdSize bannerAdSize;

    BannerAdResult bannerAdResult;
    BannerAdHelper bannerAdHelper;

    BannerAd bannerAd;

    boolean indicatorEnabled;

    /**
     * Copied from the ad size each time displayBanner runs, including after rotation.
     */
    private int interstitialW;

    private int interstitialH;

    private int borderColor;


    //--------------------------------------------------------------------------
    // Public/Protected Methods
    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate and before any content view, so the window is
        // built with the panel style.
        setTheme(android.R.style.Theme_Panel);
        super.onCreate(savedInstanceState);

        // With no active connection the activity asks to close.
        if ( !ConnectionManager.isActiveConnection( this ) )
        {
            AppiaLogger.i(TAG, "No internet connection for Banner display ... finishing()");
            this.finish();
        }

        Intent intent = getIntent();

        bannerMarkupCached = intent.getStringExtra( BANNER_MARKUP_CACHED_EXTRA );
        bannerMarkup = intent.getStringExtra( BANNER_MARKUP_EXTRA );

        bannerAdSize = intent.getParcelableExtra( BANNER_INTERSTITIAL_SIZE_EXTRA );

        this.markup = bannerMarkup;

        // Cached markup wins when both extras are set; DisplayInterstitialTask puts only one of
        // the two in each Intent it builds.
        if ( this.bannerMarkupCached != null )
        {
                this.markup = bannerMarkupCached;
                AppiaLogger.i(TAG, "Loading interstitial using cached markup");
        }

        // Dimming is set up before the content is shown, so the host app stays visible but
        // darkened behind the ad.
        dimWindow();
        displayBanner();
    }


    /**
     * Display the banner.
     */
    protected void displayBanner()
    {
        // A fresh BannerAd is made on every call, including from onConfigurationChanged, while the
        // helper below is kept once created.
        bannerAd = new BannerAd( true );
        bannerAd.bannerAdSize = this.bannerAdSize;
        indicatorEnabled = getIntent().getBooleanExtra( BANNER_CACHE_INDICATOR_ENABLED, false );

        interstitialW = bannerAd.bannerAdSize.getWidth();
        interstitialH = bannerAd.bannerAdSize.getHeight();

        // The helper is built only on the first call, so the markup chosen in onCreate is bound
        // once and reused on every rebuild.
        if (this.bannerAdHelper == null)
        {
            this.bannerAdHelper = new BannerAdHelper(
                    DisplayBannerActivity.this, bannerAd, this.markup);
        }
        bannerAd.setBannerAdHelper( this.bannerAdHelper );
        bannerAdResult = this.bannerAdHelper.getBannerAd(
                bannerAd.bannerAdSize,
                indicatorEnabled);

        // willAppear is signalled before the view is placed in the window.
        bannerAd.willAppear();

        // The helper's view must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout fl = (FrameLayout) bannerAdResult.getView();

        addCloseButton(fl);

        // initUI has to run after setContentView because it finds the placeholder inside the new
        // content view.
        setContentView(fl);
        initUI();
    }


    /**
     * Adds a close button to the given layout.
     *
     * @param fl the layout that receives the close button
     */
    protected void addCloseButton(FrameLayout fl) {
        if (fl == null) {
            AppiaLogger.w(TAG, "Couldn't add close button. No view provided.");
            return;
        }
        Drawable drawable = DrawingUtils.getCloseButtonDrawable(this);

        // Without a drawable both sizes are 0, so the padding and the button offsets below all
        // come out as 0.
        int bmW = (drawable != null) ? drawable.getBounds().width() : 0;
        int bmH = (drawable != null) ? drawable.getBounds().height() : 0;

        // Half the button size is added as padding on each side so the button can overhang the
        // content; for example, a 40x40 drawable gives 20 px on every side.
        fl.setPadding(bmW/2, bmH/2, bmW/2, bmH/2);

        ImageView cb = new ImageView(this);
        cb.setImageDrawable(drawable);
        cb.setPadding(0, 0, 0, 0);

        cb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DisplayBannerActivity.this.finish();
            }
        });

        FrameLayout.LayoutParams cBLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The negative top and right margins set just below move the button up and right by half
        // its size, so its center lands on the content's top-right corner; a 40x40 button gets
        // margins of -20 top and -20 right.
        cBLayoutParams.gravity = Gravity.RIGHT;

        //Put close button at the top corner
        cBLayoutParams.setMargins(0, - bmH / 2, - bmW / 2, 0);

        fl.addView(cb, cBLayoutParams);
    }


    /**
     * dimAmount ranges from 0 (no dimming) to 1 (fully dark), and it only takes effect once
     * FLAG_DIM_BEHIND is added.
     */
    protected void dimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.625f;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The WebView is detached from its old placeholder first, because initUI only re-adds it
        // when it has no parent.
        if ( webView != null )
        {
            webViewPlaceholder.removeView( webView );
        }

        AppiaLogger.i(TAG, "Reconfiguring .... ");

        super.onConfigurationChanged(newConfig);

        if (bannerAdResult != null)
        {
            // Notifies the current ad result of the rotation, with zero arguments, before the
            // views are rebuilt.
            bannerAdResult.willRotateToInterfaceOrientation(0, 0.0);
        }

        AppiaLogger.i(TAG, "Configuration Change");

        // Rebuilds the whole view tree for the new configuration, reusing the same helper and
        // WebView.
        displayBanner();
    }

    /**
     * Construct the UI for replacement into the activity view.
     */
    public void initUI()
    {
        webViewPlaceholder = findViewById( VIEW_ID_WEBVIEW_PLACEHOLDER );
        RelativeLayout.LayoutParams wvLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        wvLayoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
        wvLayoutParams.setMargins( 0, 0, 0, 0 );

        // The WebView is fetched only once, so the same instance and its loaded page carry over
        // every rebuild.
        if (webView == null)
        {
            adView = bannerAdHelper.adView;
            webView = adView.getWebView();
        }

        // A view can have only one parent, and adding a view that already has one throws
        // IllegalStateException, so the view is added only when detached.
        if ( webView.getParent() == null )
        {
            webViewPlaceholder.addView( webView, wvLayoutParams );
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );

        AppiaLogger.i(TAG, "Saving WebView state");

        // Relies on initUI having set webView; saveState writes the WebView's back/forward history
        // into the bundle.
        webView.saveState( outState );
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState )
    {
        super.onRestoreInstanceState( savedInstanceState );

        AppiaLogger.i(TAG, "Restoring WebView state");

        // Restores the history that onSaveInstanceState stored, into the WebView that initUI
        // attached during onCreate.
        webView.restoreState( savedInstanceState );
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.finish();
    }

}

/*
 * Shows an app wall in a full-screen window with no title bar. The window holds a transparent
 * frame containing a bordered RelativeLayout placeholder and a close button. onCreate lets the
 * base class initialise first, then builds this layout through oneTimeSetup and calls initUI,
 * which puts the base class's ad view into the placeholder. getWebViewPlaceholder hands that
 * placeholder back to the base class. The border is yellow when the cache-indicator extra is true,
 * and black otherwise.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Activity for full screen app wall display.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DisplayFullscreenAppWallActivity extends DisplayAppWallBase {

    //--------------------------------------------------------------------------
    // Private Constants
    //--------------------------------------------------------------------------

    private static final int VIEW_ID_TOP_LEVEL = 1;
    /**
     * Ids given to the views built in oneTimeSetup, so that initUI can find the placeholder with
     * findViewById.
     */
    private static final int VIEW_ID_WEBVIEW_PLACEHOLDER = 2;


    //--------------------------------------------------------------------------
    // Protected Fields
    //--------------------------------------------------------------------------

    protected RelativeLayout webViewPlaceholder;


    //--------------------------------------------------------------------------
    // Private Fields
    //--------------------------------------------------------------------------

    private int borderColor;

    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // oneTimeSetup must run before initUI, because initUI looks up the placeholder that
        // oneTimeSetup creates.
        oneTimeSetup();
        initUI();
    }

    @Override
    protected void oneTimeSetup()
    {
        super.oneTimeSetup();

        // requestWindowFeature has to be called before setContentView, which comes later in this
        // method, or Android throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        borderColor = ( getIntent().getBooleanExtra( "com.appia.sdk.APP_WALL_CACHE_INDICATOR_ENABLED", false ) )
                ? DrawingUtils.SHADE_OF_YELLOW : Color.BLACK;

        Drawable drawable = DrawingUtils.getCloseButtonDrawable(this);

        FrameLayout fl = new FrameLayout( this );
        fl.setId( VIEW_ID_TOP_LEVEL );
        fl.setBackgroundColor( Color.TRANSPARENT );

        RelativeLayout ll = new RelativeLayout( this );
        ll.setId( VIEW_ID_WEBVIEW_PLACEHOLDER );
        // getBorder draws a 2 px outline, and the 1 px padding keeps the ad view from covering all
        // of it.
        ll.setBackgroundDrawable( DrawingUtils.getBorder( borderColor ) );
        ll.setPadding( 1, 1, 1, 1 );

        FrameLayout.LayoutParams llLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,  FrameLayout.LayoutParams.WRAP_CONTENT);
        llLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        llLayoutParams.setMargins( 0, 0, 0, 0 );

        ImageView cb = new ImageView(this);
        cb.setImageDrawable(drawable);
        cb.setPadding(0, 0, 0, 0);

        cb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DisplayFullscreenAppWallActivity.this.finish();
            }
        });

        FrameLayout.LayoutParams cBLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        cBLayoutParams.gravity = Gravity.RIGHT;
        // The close button sits 5 px in from the frame's top and right edges, and it is drawn over
        // the placeholder because it is added after it.
        cBLayoutParams.setMargins(0,  5, 5, 0);

        setContentView( fl );
        fl.addView( ll, llLayoutParams );

        //Close button is added to the top right corner
        fl.addView(cb, cBLayoutParams);
    }


    /*
     * (non-Javadoc)
     *
     * @see DisplayAppWallBase#initUI()
     */
    @Override
    protected void initUI()
    {
        webViewPlaceholder = findViewById( VIEW_ID_WEBVIEW_PLACEHOLDER );
        RelativeLayout.LayoutParams wvLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        wvLayoutParams.setMargins( 0, 0, 0, 0 );

        // When the ad view is already attached, only its layout params are replaced, since adding
        // a view that has a parent throws.
        if ( getAdView().getParent() == null )
        {
            webViewPlaceholder.addView( getAdView(), wvLayoutParams );
        }
        else
        {
            getAdView().setLayoutParams( wvLayoutParams );
        }
    }


    @Override
    protected ViewGroup getWebViewPlaceholder()
    {
        // Null until initUI has run.
        return webViewPlaceholder;
    }


}

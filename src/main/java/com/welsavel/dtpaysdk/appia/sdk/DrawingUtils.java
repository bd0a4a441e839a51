/*
 * Static helpers for the ad screens. They look up the screen size, decide whether an image should
 * be scaled by width or by height to fit a screen, load the close-button drawable or bitmap, and
 * build a rectangular border drawable. The drawable comes from the app's packaged resources. The
 * bitmap is opened from an asset path that depends on the screen's density bucket. Apart from the
 * shared yellow colour, no state is kept between calls.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.welsavel.dtpaysdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Utilities for drawing and image processing.
 */
@SuppressWarnings("deprecation")
class DrawingUtils
{
     //--------------------------------------------------------------------------
    // Enums
    //--------------------------------------------------------------------------

    /**
     * Used to specify the scaling used when collapsing/expanding views.
     */
    public static enum ScaleType
    {
        /**
         * WIDTH means the image's aspect ratio is wider than the screen's, so width limits the
         * scale; HEIGHT is the reverse case; NONE means the image already fits.
         */
        WIDTH,
        HEIGHT,
        NONE
    }


    //--------------------------------------------------------------------------
    // Public Static Constants
    //--------------------------------------------------------------------------

    public static int SHADE_OF_YELLOW = Color.parseColor( "#FFBB33" );


    //--------------------------------------------------------------------------
    // Private Constants
    //--------------------------------------------------------------------------

    private static final String TAG = "appia.DrawingUtils";

    /**
     * pathForDrawableResource joins this prefix, a density folder and the file name.
     */
    private static final String RESOURCE_PATH = "file:///android_assets/res";
    private static final String DRAWABLE_RESOURCE_CLOSE_BUTTON = "close_active.png";

    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    /**
     * Get the screen size.
     */
    @SuppressWarnings( "deprecation" )
    @SuppressLint("NewApi")
    public static Point getScreenSize( Context context )
    {
        int w = 0;
        int h = 0;
        WindowManager wm = ( WindowManager ) context.getSystemService( Context.WINDOW_SERVICE );
        // Display.getSize exists from API 13; older devices fall back to the deprecated getWidth
        // and getHeight.
        if ( Build.VERSION.SDK_INT >= 13 )
        {
            Point size = new Point();
            wm.getDefaultDisplay().getSize( size );
            w = size.x;
            h = size.y;
        }
        else
        {
            Display d = wm.getDefaultDisplay();
            w = d.getWidth();
            h = d.getHeight();
        }

        AppiaLogger.v( TAG, String.format( "Screen size: width=%d height=%d", w, h ) );
        return new Point( w, h );
    }


    /**
     * Get the scale type for this activity.
     */
    public static ScaleType getScaleType( int iw, int ih, int sw, int sh )
    {
        // If both image dimensions are smaller, then no scaling is required
        if ( sw > iw && sh > ih )
        {
            // Both comparisons are strict, so an image exactly as wide or as tall as the screen
            // falls through to the ratio test.
            return ScaleType.NONE;
        }

        float screen_ratio = 0;
        // Guards against dividing by zero; a zero height leaves the ratio at 0.
        if ( sh > 0 )
        {
            screen_ratio = ( ( float ) sw ) / ( ( float ) sh );
        }

        float image_ratio = 0;
        // When ih is 0, image_ratio stays 0, which can never exceed screen_ratio, so the result is
        // HEIGHT.
        if ( ih > 0 )
        {
            image_ratio = ( ( float ) iw ) / ( ( float ) ih );
        }

        // If the image ratio is greater than the screen size ratio, then scale by width
        if ( image_ratio > screen_ratio )
        {
            // Example: a 600x300 image (ratio 2.0) on a 480x800 screen (ratio 0.6) gives WIDTH; a
            // 300x600 image (ratio 0.5) on a 480x320 screen (ratio 1.5) gives HEIGHT.
            return ScaleType.WIDTH;
        }

        // Default is to scale by height
         return ScaleType.HEIGHT;
    }


    /**
     * Return url for the specified drawable resource string.
     */
    private static URL urlForDrawableResource( Activity activity, String drawableResource )
    {
        String resourcePath = pathForDrawableResource( activity, drawableResource );
        // Class.getResource resolves the path through the class loader and returns null when
        // nothing is found; that case is logged.
        URL result = DisplayBannerActivity.class.getResource( resourcePath );
        if ( result == null )
        {
            AppiaLogger.e( TAG,
                    "Cannot find resource " + drawableResource + " at path: " + resourcePath );
        }
        return result;
    }


    /**
     * Return resource file path for the specified drawable resource string.
     */
    private static String pathForDrawableResource( Activity activity, String drawableResource )
    {
        String densityPath;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
        // Only high, xhigh and xxhigh map to their own folders; every other density, medium
        // included, falls back to /drawable/. For example, densityDpi 320 selects
        // /drawable-xhdpi/.
        switch ( metrics.densityDpi )
        {
        case DisplayMetrics.DENSITY_HIGH:
            densityPath = "/drawable-hdpi/";
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            densityPath = "/drawable-xhdpi/";
            break;
        case DisplayMetrics.DENSITY_XXHIGH:
            densityPath = "/drawable-xxhdpi/";
            break;
            default:
                densityPath = "/drawable/";
        }
        return RESOURCE_PATH + densityPath + drawableResource;
    }

    /**
     * Return the close button drawable; the resource name is only used for logging.
     */
    public static Drawable getDrawable(Context context, String resource_name){
        try {
            resource_name = resource_name.replace(".png","");
            // Any failure is logged and returns null; addCloseButton then treats the button as
            // 0x0.
            return context.getResources().getDrawable(R.drawable.close_active);
        } catch (Exception e) {
            AppiaLogger.e(TAG, "getDrawable - resource_name: "+resource_name);
            e.printStackTrace();
            return null;
        }
    }


	/**
     * Return drawable for the close button.
     */
    @SuppressWarnings( "deprecation" )
    public static Drawable getCloseButtonDrawable( Activity activity )
    {
        return getDrawable( activity, DRAWABLE_RESOURCE_CLOSE_BUTTON );
    }

    /**
     * Return close button bitmap loaded from the assets.
     *
     * @param activity the activity used to access resources and assets
     * @return Bitmap
     */
    public static Bitmap getCloseButton( Activity activity )
    {
        InputStream is = null;
        Bitmap bm = null;
        try
        {
            String path = pathForDrawableResource( activity, DRAWABLE_RESOURCE_CLOSE_BUTTON );

            is = activity.getAssets().open( path );
            // decodeStream returns null for data it cannot decode, so the caller can get null even
            // without an exception.
            bm = BitmapFactory.decodeStream( is );
        }
        catch( IOException ex )
        {
            AppiaLogger.e( TAG, "Error loading close button resource: " + ex.getMessage() );
        }
        catch( NullPointerException npe )
        {
            AppiaLogger.e( TAG, "Error loading close button resource: " + npe.getMessage() );
        }
        finally
        {
            // The stream is closed in finally whether or not decoding succeeded, and a failure to
            // close is only logged.
            if ( is != null )
            {
                try
                {
                    is.close();
                }
                catch ( IOException ex )
                {
                    AppiaLogger.w( TAG, "Error closing input stream. " + ex.getMessage() );
                }
            }
        }
        return bm;
    }


    /**
     * Builds a rectangle outline in the given colour with a 2 px stroke; because the style is
     * STROKE, the view's content shows through the middle.
     */
    public static LayerDrawable getBorder( int color )
    {
        RectShape rect = new RectShape();
        ShapeDrawable border = new ShapeDrawable( rect );
        border.getPaint().setColor( color );
        border.getPaint().setStyle( Paint.Style.STROKE );
        border.getPaint().setStrokeWidth( 2 );
        return new LayerDrawable( new Drawable[] { border } );
    }
}

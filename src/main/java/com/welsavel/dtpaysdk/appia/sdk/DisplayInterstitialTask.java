/*
 * Builds the Intent for DisplayBannerActivity off the UI thread, then starts that activity on the
 * UI thread. doInBackground first asks the shared cache manager for markup and a size matching the
 * ad. On a hit it passes along the cached markup, the size and the indicator flag; on a miss it
 * downloads markup and sends the ad's own size. The cache is refreshed only after an Intent is
 * built without an exception, and onPostExecute starts the activity only when an Intent exists.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welsavel.dtpaysdk.appia.clientapi.EmptyGetAdsException;

/**
 * The task responsible for displaying the Interstitial.
 *
 * Checks the cache, downloads the markup if necessary and starts the interstitial activity
 * on top of the host application.
 *
 * Executed off the UI thread.
 */
class DisplayInterstitialTask extends AsyncTask<Void, Integer, Intent>
{
    //--------------------------------------------------------------------------
    // Private Static Fields
    //--------------------------------------------------------------------------

    private static final String TAG = "appia.DispIntrstlTask";


    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------

    private Context mContext;
    /**
     * Starts as the manager held statically by BannerAdHelper; setAdCacheMgr can replace it, and
     * null turns off cache lookups.
     */
    protected BannerAdCacheMgr adCacheMgr = BannerAdHelper.adCacheMgr;
    protected BannerAdHelper bannerAdHelper;
    protected BannerAd interstitialAd;

    /**
     * Result of the last lookup: x holds the markup and y holds the size.
     */
    private BannerAdCacheMgr.Tuple<String, BannerAdSize> cacheData;
    /**
     * Sent only on the cached path; on the download path the extra is absent, so the activity
     * reads false.
     */
    private boolean cacheIndicatorEnabled;


    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    /**
     * Constructor
     * @param  context        the Context
     * @param  interstitialAd  interstitial ad
     */
    DisplayInterstitialTask( Context context, BannerAd interstitialAd )
    {
        mContext = context;
        this.interstitialAd = interstitialAd;
        // The helper is attached to the ad, so the ad and this task share one helper for downloads
        // and cache refreshes.
        bannerAdHelper = new BannerAdHelper(mContext, interstitialAd);
        interstitialAd.setBannerAdHelper(bannerAdHelper);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Intent doInBackground( Void... params )
    {
        // Stays true only if the try block completes; each catch clears it.
        boolean clearCache = true;
        Intent intent = null;
        try
        {
            intent = new Intent( mContext, DisplayBannerActivity.class );

            cacheData = getCacheData();

            if ( cacheData != null )
            {
                AppiaLogger.i(TAG, "Using cached interstitial with size: " + cacheData.y );

                // On a hit the size comes from the cache, not from the ad, so the activity shows
                // whatever size was cached with the markup.
                intent.putExtra( DisplayBannerActivity.BANNER_INTERSTITIAL_SIZE_EXTRA, cacheData.y );
                intent.putExtra( DisplayBannerActivity.BANNER_MARKUP_CACHED_EXTRA, cacheData.x );
                intent.putExtra( DisplayBannerActivity.BANNER_CACHE_INDICATOR_ENABLED, isCacheIndicatorEnabled() );
            }
            else
            {
                AppiaLogger.i(TAG, "Not using cached interstitial data! Downloading explicitly." );
                // The size is set on both paths because the activity reads it without a null
                // check.
                intent.putExtra( DisplayBannerActivity.BANNER_INTERSTITIAL_SIZE_EXTRA, interstitialAd.bannerAdSize );
                // Network work happens here, which is why this runs in doInBackground; any
                // exception goes to the catch blocks below and yields a null Intent.
                String markup = bannerAdHelper.downloadBannerMarkup();
                intent.putExtra( DisplayBannerActivity.BANNER_MARKUP_EXTRA, markup );
            }
        }
        catch ( EmptyGetAdsException ex )
        {
            // "No ads" is logged as an expected outcome, not an error, and the cache is left
            // untouched.
            clearCache = false;
            intent = null;
            AppiaLogger.d(TAG, ex.getMessage());
            AppiaLogger.i(TAG, "No banner ad is currently available for this device" );
        }
        catch ( Exception ex )
        {
            clearCache = false;
            intent = null;
            AppiaLogger.e(TAG, "Exception displaying Interstitial: " + ex.getMessage() );
        }
        finally
        {
            // Runs after either catch, so a refresh happens only when an Intent was built, on
            // either path.
            if ( clearCache )
            {
                bannerAdHelper.doRefreshCache();
            }
        }
        return intent;
    }

    /**
     * @see android.os.AsyncTask#onPostExecute
     *
     * Start the interstitial activity
     */
    @Override
    protected void onPostExecute( Intent result )
    {
        super.onPostExecute( result );

        // A null result means no ad could be prepared, and nothing is started.
        if ( result != null )
        {
            try
            {
                // Any failure to start the activity is logged, not rethrown.
                mContext.startActivity( result );
            }
            catch ( Exception ex )
            {
                AppiaLogger.e(TAG, "Exception starting interstitial activity: " + ex.getMessage() );
            }
        }
    }


    /**
     * Retrieve data from the the cache.
     *
     * @return the cached banner data or null
     */
    private BannerAdCacheMgr.Tuple<String, BannerAdSize> getCacheData()
    {
        BannerAdCacheMgr.Tuple<String, BannerAdSize> cacheData = null;

        if ( adCacheMgr != null )
        {
            // A null result sends doInBackground down the download path.
            cacheData = adCacheMgr.getCache( mContext, interstitialAd.getAdParameters(), interstitialAd.bannerAdSize, true );
        }

        return cacheData;
    }


    /**
     * @return the context
     */
    public Context getContext()
    {
        return mContext;
    }
    /**
     * @param context the context to set
     */
    public void setContext( Context context )
    {
        // The helper gets the new context too, so later downloads and refreshes use the same
        // context as startActivity.
        if (bannerAdHelper != null) bannerAdHelper.setContext( context );
        mContext = context;
    }
    /**
     * @return the interstitialSize
     */
    public BannerAdSize getInterstitialSize()
    {
        return interstitialAd.bannerAdSize;
    }
    /**
     * @param interstitialSize the interstitialSize to set
     */
    public void setBannerAdSize( BannerAdSize interstitialSize )
    {
        // Affects later cache lookups and downloads, since both read interstitialAd.bannerAdSize.
        interstitialAd.bannerAdSize = interstitialSize;
    }
    /**
     * @return the adCacheMgr
     */
    public BannerAdCacheMgr getAdCacheMgr()
    {
        return adCacheMgr;
    }
    /**
     * @param adCacheMgr the adCacheMgr to set
     */
    public void setAdCacheMgr( BannerAdCacheMgr adCacheMgr )
    {
        this.adCacheMgr = adCacheMgr;
    }


    /**
     * @return boolean
     */
    public boolean isCacheIndicatorEnabled()
    {
        return cacheIndicatorEnabled;
    }


    /**
     * @param cacheIndicatorEnabled boolean
     */
    public void setCacheIndicatorEnabled( boolean cacheIndicatorEnabled )
    {
        this.cacheIndicatorEnabled = cacheIndicatorEnabled;
    }
}

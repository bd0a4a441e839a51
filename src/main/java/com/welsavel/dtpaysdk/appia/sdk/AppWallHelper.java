package com.welsavel.dtpaysdk.appia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welsavel.dtpaysdk.appia.clientapi.AppWallConfig;
import com.welsavel.dtpaysdk.appia.clientapi.AppiaClientImpl;

/**
 * The Helper class is used by both the standalone AppWall classes and the
 * AppWall Views to present content and/or provide details and controls over
 * AppWall behavior.
 *
 */

class AppWallHelper {
	private static final String TAG = "appia.AppWallHelper";
	private boolean cacheIndicatorEnabled = false;
	private AppWall appWall;
	private boolean hardwareAcceleratedWall;
	private String appWallUrl;
	private AppWallMarkupCache appWallCache;
    /**
     * Defaults to 0, which displayWall and cacheAppWall reject, so it must be set before either is
     * used.
     */
    private int siteId;

    /**
	 * Instantiates a new app wall helper.
	 */
	AppWallHelper() {
	}

	/**
	 * Instantiates a new app wall helper with an AppWall.
	 *
	 * @param appWall AppWall instance
	 */
	AppWallHelper(AppWall appWall) {
		this.appWall = appWall;
	}
	
	public void rotate(int toInterfaceOrientation, double duration) {
	}

	@SuppressLint("NewApi")
	/**
	 * Get the AppWall as a view to incorporate into a larger part of the
	 * Activity.
	 *
	 * @param activity Android Activity this will be added to
	 * @return WallResult representing the newly created view
	 */
	public WallResult getWall(Activity activity) {
		WallResult result;

		try {
			AppiaAdView appWallView = new DisplayAppWallBase.AppWallView
			(
				activity,
				this.getAppWallUrl()
			);
			
			AppiaWebView appWallWebView = appWallView.getWebView();
			// isHardwareAccelerated needs API 11. The window is switched only when requested and
			// the view is not already accelerated.
			if (this.isHardwareAcceleratedWall() && (Build.VERSION.SDK_INT >= 11) && (appWallWebView.isHardwareAccelerated() == false)) {
				DisplayAppWallBase.enableHardwareAccel(activity.getWindow());
			}

			String cache = getCacheForWallHelper();

			// Cached markup is loaded with the wall URL as its base. Without a cache the view
			// loads a freshly built request URL.
			if (cache != null) {
				DisplayAppWallBase.loadWebView(appWallWebView, cache, this.getAppWallUrl());
				this.appWallCache.clear();
			} else {
				AppiaClientImpl appiaClient = new AppiaClientImpl();
		    	String appWallRequest = appiaClient.getAppWallRequestString(ConfigFactory.createAppWallConfig(activity, appWall));
		    	DisplayAppWallBase.loadWebView(appWallWebView, appWallRequest);
			}

			// Starts a new download to refill the cache that was just used. A site ID of 0 or less
			// throws here and becomes the failed WallResult below.
			this.cacheAppWall(activity);

			// false marks success and carries no error message.
			result = new WallResult(appWallView, false, null);
		} catch (Exception e) {
			AppiaLogger.e(TAG, "Could not load AppWall view: " + e.getMessage());
			// create a failed wall result carrying the error message
			result = new WallResult(null, true, e.getMessage());
		}

		return result;
	}

	/**
	 * Display wall.
	 *
	 * @param context android Context that needs the display
	 * @param wallDisplayType WallDisplayType chosen by client
	 * @throws IllegalStateException Site ID not valued correctly
	 */
	public void displayWall(Context context,
			Appia.WallDisplayType wallDisplayType) throws IllegalStateException {
		// Checked outside the try, so this is the only exception displayWall passes to its caller.
		// Later failures are logged and swallowed.
		if(this.siteId <= 0) {
			throw new IllegalStateException("siteId must have a value greater than 0 before displayWall can be used");
		}

		try {
			// appWallCache must have been set through setAppWallCache before this runs.
			String cache = this.getCacheForWallHelper();

			// The activity takes the current markup first. Only then is the cache refilled for the
			// next display.
			this.startWallActivity(context, wallDisplayType, cache);
			this.cacheAppWall(context);

		} catch (Exception e) {
			AppiaLogger.e(TAG, "Exception displaying AppWall: " + e);
		}
	}

	/**
	 * Cache the AppWall.
	 *
     * @param context android Context to use
	 * @throws IllegalStateException the illegal state exception
	 */
	public void cacheAppWall(Context context) throws IllegalStateException {
		 
		
        // Offline, this returns quietly without configuring the cache or checking the site ID.
        if (ConnectionManager.isActiveConnection(context) == false) {
			AppiaLogger.i(TAG,"No internet connection to cache the AppWall");
			return;
        }

		
		// Build the config and hand it to the cache so it can refresh itself
		AppWallConfig config = ConfigFactory
				.createAppWallConfig(context, this.appWall);

		// The cache keeps the config and this helper so that refreshCache can repeat this download
		// later.
		this.appWallCache.setAppWallConfig(config);
		this.appWallCache.setAppWallHelper(this);

		this.cacheAppWall(config);

	}

    /**
     * Cache the AppWall.
     *
     * @param appWallConfig config used to request AppWall from the Product Service
     * @throws IllegalStateException Site ID value not correct
     */
    public void cacheAppWall(AppWallConfig appWallConfig)
			throws IllegalStateException {

		// Checked here as well because refreshCache calls this overload directly.
		if (this.siteId <= 0) {
			throw new IllegalStateException(
					"siteId must have a value greater than 0 before AppWall requeset can be created");
		}

		// Cache operation
		// Create a new async task that do the background work
		// of downloading and storing the downloaded markup
		AsyncAppWallCache asyncTask = new AsyncAppWallCache(appWallCache, appWallConfig);
		// Returns before the markup is downloaded or stored.
		asyncTask.execute();
	}
	
	

	/**
	 * Get the cache value for the helper or alert the display that the request
	 * has expired.
	 *
	 * @return the cache for wall helper
	 */
	private String getCacheForWallHelper() {
		// Markup is served at most once: a hit is cleared immediately. An expired entry returns
		// null and is not cleared here, so the caller builds a live request.
		boolean clearCache = false;

		String cache = null;
		try {
			cache = appWallCache.getMarkup();
			clearCache = (cache != null);
		} catch (ExpiredCacheException ex) {
			AppiaLogger.w(TAG,
					"AppWall cache has expired and will not be used during display");
		} finally {
			if (clearCache) {
				this.appWallCache.clear();
			}
		}

		return cache;
	}

	/**
	 * Start wall activity.
	 *
	 * @param context android Context to use
	 * @param wallDisplayType style of AppWall
	 * @param cache MarkupCache if there is a request for one
	 */
	private void startWallActivity(Context context,
			Appia.WallDisplayType wallDisplayType, String cache) {
		Intent wallIntent = null;
		switch (wallDisplayType) {
		case POPUP:
			AppiaLogger.i(TAG, "Using Popup display type for AppWall");
			wallIntent = new Intent(context, DisplayAppWallActivity.class);

			break;
		case FULL_SCREEN:
			AppiaLogger.i(TAG,
					"Using Fullscreen display type for AppWall");
			wallIntent = new Intent(context,
					DisplayFullscreenAppWallActivity.class);

			break;
		// Other display types throw, and displayWall catches and logs the exception.
		default:
			throw new UnsupportedOperationException("Unsupported Display Type: " + wallDisplayType.toString());
		}

		// Required when context is not an Activity, because startActivity from such a context
		// needs a new task.
		wallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		wallIntent.putExtra("com.appia.sdk.APP_WALL_ENABLE_HW_ACCEL_EXTRA",
				this.isHardwareAcceleratedWall());
		wallIntent.putExtra("com.appia.sdk.APP_WALL_BASE_URL_EXTRA", this
				.getAppWallUrl());

        // The activity receives either the markup or a request URL, never both. The cache
        // indicator is sent only with markup.
        if (cache != null) {
			wallIntent.putExtra("com.appia.sdk.APP_WALL_MARKUP_CACHE_EXTRA",
					cache);

			wallIntent.putExtra("com.appia.sdk.APP_WALL_CACHE_INDICATOR_ENABLED",
					this.isCacheIndicatorEnabled());
		} else {
			AppiaClientImpl appiaClient = new AppiaClientImpl();
	    	String appWallRequest =  appiaClient.getAppWallRequestString(ConfigFactory.createAppWallConfig(context, appWall));
			wallIntent
					.putExtra("com.appia.sdk.APP_WALL_URL_EXTRA", appWallRequest);
			
		}

		context.startActivity(wallIntent);
	}
	
	/**
	 * Checks if is hardware accelerated wall.
	 *
	 * @return true, if is hardware accelerated wall
	 */
	public boolean isHardwareAcceleratedWall() {
		return this.hardwareAcceleratedWall;
	}

	/**
	 * Internal method Hardware accelerated wall.
	 *
	 * @param hardwareAcceleratedWall the new hardware accelerated wall flag
	 */
	public void setHardwareAcceleratedWall(boolean hardwareAcceleratedWall) {
		this.hardwareAcceleratedWall = hardwareAcceleratedWall;
	}

	/**
	 * Gets the app wall url.
	 *
	 * @return the app wall url
	 */
	public String getAppWallUrl() {
		return appWallUrl;
	}

	/**
	 * Sets the app wall url.
	 *
	 * @param appWallUrl the new app wall url
	 */
	public void setAppWallUrl(String appWallUrl) {
		this.appWallUrl = appWallUrl;
	}

	/**
	 * Gets the app wall cache.
	 *
	 * @return the app wall cache
	 */
	public MarkupCache getAppWallCache() {
		return appWallCache;
	}

	/**
	 * Sets the app wall cache.
	 *
	 * @param adWallCache the new app wall cache
	 */
	public void setAppWallCache(AppWallMarkupCache adWallCache) {
		this.appWallCache = adWallCache;
	}

	/**
	 * Gets the site id.
	 *
	 * @return the site id
	 */
	public int getSiteId() {
		return siteId;
	}

	/**
	 * Sets the site id.
	 *
	 * @param siteId the new site id
	 */
	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	
	/**
	 * Checks if is cache indicator enabled.
	 *
	 * @return true, if is cache indicator enabled
	 */
	public boolean isCacheIndicatorEnabled() {
		return cacheIndicatorEnabled;
	}

	/**
	 * Sets the cache indicator enabled.
	 *
	 * @param enabled the new cache indicator enabled flag
	 */
	public void setCacheIndicatorEnabled(boolean enabled) {
		this.cacheIndicatorEnabled = enabled;
	}
}

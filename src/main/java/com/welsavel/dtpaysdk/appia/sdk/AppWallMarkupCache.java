/*
 * A MarkupCache for AppWall markup that keeps the config and helper it needs to reload itself,
 * both set by AppWallHelper.cacheAppWall(Context) before a refresh.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import com.welsavel.dtpaysdk.appia.clientapi.AppWallConfig;

class AppWallMarkupCache extends MarkupCache {
    
    private AppWallConfig config;
    private AppWallHelper helper;
    
    /**
	 * @param config the AppWall config used when the cache is refreshed
	 */
	public void setAppWallConfig(AppWallConfig config) {
		this.config = config;
	}
	
	public void setAppWallHelper(AppWallHelper appWallHelper) {
		this.helper = appWallHelper;
	}

    @Override
	public void refreshCache() {
		if (helper != null) {
			// The site id is copied from the config first because cacheAppWall throws when siteId
			// is not above 0.
			helper.setAppWallCache(this);
			helper.setSiteId(config.getSiteId());
			helper.cacheAppWall(config);
		} else {
			throw new IllegalStateException("AppWallHelper is missing!");
		}
	}
}

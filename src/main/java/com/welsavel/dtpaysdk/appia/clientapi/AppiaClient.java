package com.welsavel.dtpaysdk.appia.clientapi;

public interface AppiaClient {
    /**
     * Retrieves the HTML markup for an App Wall
     * 
     * @param appWallConfig
     * @return HTML markup for the App Wall
     */
    String getAppWallMarkup(AppWallConfig appWallConfig);

    /**
     * Returns the GET request string without executing it. Use this method to get the request string for debugging
     * purposes.
     * 
     * @param appWallConfig App Wall configuration
     * @return Request string that could be used to make an HTTP GET request to the App Wall server
     */
    String getAppWallRequestString(AppWallConfig appWallConfig);

    /**
     * Retrieves the HTML markup for a banner ad
     * 
     * @param config Ad request parameters
     * @return HTML markup for a banner ad
     */
    String getBannerMarkup(GetAdsConfig config) throws EmptyGetAdsException;

    /**
     * Returns the banner ad GET request string without executing it. Use this method to get the request string for
     * debugging purposes.
     * 
     * @param config Ad request parameters
     * @return Request string that could be used to make an HTTP GET request to the ad server
     */
    String getBannerAdRequestString(GetAdsConfig config);

}

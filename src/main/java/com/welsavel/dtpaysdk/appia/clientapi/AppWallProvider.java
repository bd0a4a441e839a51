package com.welsavel.dtpaysdk.appia.clientapi;

interface AppWallProvider {
    /**
     * Retrieves the HTML markup for an App Wall
     * 
     * @param params
     * @return HTML markup for the App Wall
     */
    String getAppWallMarkup(AppiaHttpApiParameters params, String url, String userAgentHeader);

    String getGetRequestString(AppiaHttpApiParameters params, String url);
}

/*
 * Requests app wall markup with a GET whose query is appended directly to the given URL, sending
 * the caller's user agent if one is given.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

class AppWallProviderImpl extends HttpCommBase implements AppWallProvider {

    @Override
    public String getAppWallMarkup(AppiaHttpApiParameters params, String url, String userAgentHeader) {
        return makeHttpGetRequest(url, params, false, userAgentHeader);
    }

    @Override
    public String getGetRequestString(AppiaHttpApiParameters params, String url) {
        return url + params.getEncodedParameters();
    }
}

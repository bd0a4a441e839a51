package com.welsavel.dtpaysdk.appia.clientapi;

/**
 * Fetches ads as getAds.jsp (HTML) or getAds (XML/JSON).
 */
interface AdsProvider {

    enum AcceptType {
        XML, HTML, JSON
    }

    String getAds(AppiaHttpApiParameters params, AcceptType acceptType, String requestUrl, String userAgentHeader);

    String getGetRequestString(AppiaHttpApiParameters params, String requestUrl, AcceptType acceptType);
}

/*
 * Fetches ads over HTTP GET in one of three formats by appending a fixed path to a caller's base
 * URL and handing the request to the inherited makeHttpGetRequest. getAds picks the path with
 * makeUrl, then routes to a per-format helper that decides whether to send a user agent and a JSON
 * Accept header. getGetRequestString builds the same URL plus the encoded query without sending
 * anything, so the two stay in step only while both go through makeUrl.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import com.welsavel.dtpaysdk.appia.sdk.AppiaLogger;

/**
 * Implementation of getAds.jsp (HTML formatted ad) and getAds/json|xml requests.
 */
class AdsProviderImpl extends HttpCommBase implements AdsProvider {

    private static final String TAG = "appia.AdsProviderImpl";
    private final String JSP_PATH = "v2/getAds.jsp";
    private final String XML_AND_JSON_PATH = "v2/getAds";

    @Override
    public String getAds(AppiaHttpApiParameters params, AcceptType acceptType, String requestUrl,
            String userAgentHeader) {

        // HTML is the only format that forwards the caller's user agent; XML sends neither header,
        // and JSON adds only the JSON Accept header.
        switch (acceptType) {
            case HTML:
                String url = makeUrl(requestUrl, acceptType);
                AppiaLogger.d(TAG, "getAds requestUrl: " + url);
                return getAdsJsp(params, url, userAgentHeader);
            case XML:
                return getAdsXml(params, makeUrl(requestUrl, acceptType));
            case JSON:
                return getAdsJson(params, makeUrl(requestUrl, acceptType));
            default:
                throw new UnsupportedOperationException("AcceptType not supported: " + acceptType);
        }
    }

    /**
     * Trims the base and ensures exactly one added slash before the path, so a base with or
     * without a trailing slash gives, for example, base/v2/getAds.jsp for HTML. A null base throws
     * NullPointerException at trim.
     */
    private String makeUrl(String baseUrl, AcceptType acceptType) {
        String url = baseUrl.trim();
        if (!url.endsWith("/")) url = url + "/";

        switch (acceptType) {
            case HTML:
                url = url + JSP_PATH;
                break;
            case XML:
            case JSON:
                url = url + XML_AND_JSON_PATH;
                break;
            default:
                throw new UnsupportedOperationException("AcceptType not supported: " + acceptType);
        }

        return url;
    }

    @Override
    public String getGetRequestString(AppiaHttpApiParameters params, String baseUrl, AcceptType acceptType) {
        // Yields the exact string a GET would use, since makeHttpGetRequest also appends
        // getEncodedParameters directly to the URL.
        return makeUrl(baseUrl, acceptType) + params.getEncodedParameters();
    }

    private String getAdsJsp(AppiaHttpApiParameters params, String requestUrl, String userAgentHeader) {
        return makeHttpGetRequest(requestUrl, params, false, userAgentHeader);
    }

    private String getAdsXml(AppiaHttpApiParameters params, String requestUrl) {
        return makeHttpGetRequest(requestUrl, params);
    }

    private String getAdsJson(AppiaHttpApiParameters params, String requestUrl) {
        return makeHttpGetRequest(requestUrl, params, true);
    }

    private static String getAdsJspUrl() {
        StringBuffer buf = new StringBuffer();
        buf.append("http://dev.adserver.example");
        buf.append("/getAds.jsp");
        buf.append("?siteId=2770");
        buf.append("&totalCampaignsRequested=7");
        buf.append("&categoryId=644");
        buf.append("&sessionId=session1");
        buf.append("&userAgentHeader=Android");

        return buf.toString();
    }

    private static String getAdsXmlUrl() {
        StringBuffer buf = new StringBuffer();
        buf.append("http://dev.adserver.example");
        buf.append("/getAds");
        buf.append("?id=1");
        buf.append("&password=PASSWORD_PLACEHOLDER");
        buf.append("&isJavaDeviceId=false");
        buf.append("&language=english");
        buf.append("&currency=USD");
        buf.append("&siteId=2770");
        buf.append("&ppdCampaignTypeId=3");
        buf.append("&totalCampaignsRequested=10");
        buf.append("&sessionId=2F8409FCCF33C3CDB006F1BA2DF50A71");
        buf.append("&ipAddress=203.0.113.10");
        buf.append("&userAgentHeader=Android");

        return buf.toString();
    }
}

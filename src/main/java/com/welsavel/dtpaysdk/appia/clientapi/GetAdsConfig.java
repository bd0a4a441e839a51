/*
 * Holds the settings for one banner ad request: site, URL, ad type, session, user agent, campaign
 * count, ad parameters and tracking parameters. AppiaClientImpl turns the numbers into string
 * pairs, so ids are sent as decimal text, for example a siteId of 42 as "42".
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import com.welsavel.dtpaysdk.appia.sdk.AdParameters;

public class GetAdsConfig {

    private int siteId;
    private String url;
    private int adTypeId;
    private String sessionId;
    private String userAgentHeader;
    /**
     * Defaults to 1; neither constructor sets it, so only setTotalCampaignsRequested changes it.
     */
    private int totalCampaignsRequested = 1;
    private AdParameters adParameters;
    private AppiaHttpApiParameters usageTrackingParams;

    /**
     * Leaves the URL null, which makes makeUrl throw NullPointerException at trim unless setUrl is
     * called before a banner request.
     */
    public GetAdsConfig() {}

    /**
     * Usage tracking parameters stay null here and must be set separately; null tracking is
     * skipped when parameters are built.
     */
    public GetAdsConfig(int siteId, String url, int adTypeId, String sessionId, String userAgentHeader,
            AdParameters adParameters) {
        this.siteId = siteId;
        this.url = url;
        this.adTypeId = adTypeId;
        this.sessionId = sessionId;
        this.userAgentHeader = userAgentHeader;
        this.adParameters = adParameters;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(int adTypeId) {
        this.adTypeId = adTypeId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserAgentHeader() {
        return userAgentHeader;
    }

    public void setUserAgentHeader(String userAgentHeader) {
        this.userAgentHeader = userAgentHeader;
    }

    public int getTotalCampaignsRequested() {
        return totalCampaignsRequested;
    }

    public void setTotalCampaignsRequested(int totalCampaignsRequested) {
        this.totalCampaignsRequested = totalCampaignsRequested;
    }

    public AppiaHttpApiParameters getUsageTrackingParams() {
        return usageTrackingParams;
    }

    public void setUsageTrackingParams(AppiaHttpApiParameters usageTrackingParams) {
        this.usageTrackingParams = usageTrackingParams;
    }

    public AdParameters getAdParameters() {
        return adParameters;
    }

    public void setAdParameters(AdParameters adParameters) {
        this.adParameters = adParameters;
    }
}

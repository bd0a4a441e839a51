/*
 * Holds the settings for one app wall request: the site id, the URL to call, an optional user
 * agent, extra tracking parameters and optional ad parameters. AppiaClientImpl reads these when it
 * builds and sends the request, so the values in place at call time are the ones used.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import com.welsavel.dtpaysdk.appia.sdk.AdParameters;

public class AppWallConfig {
    private int siteId;
    private String url;
    private String userAgentHeader;
    private AppiaHttpApiParameters usageTrackingParams;
    private AdParameters adParameters;

    public AppWallConfig() {}

    /**
     * Leaves the user agent, tracking parameters and ad parameters null; AppiaClientImpl then
     * skips them and no User-Agent header is sent.
     */
    public AppWallConfig(int siteId, String url) {
        this(siteId, url, null, null, null);

    }
    public AppWallConfig(int siteId, String url, String userAgentHeader, AppiaHttpApiParameters usageTrackingParams, AdParameters adParameters) {
        this.siteId = siteId;
        this.url = url;
        this.userAgentHeader = userAgentHeader;
        this.usageTrackingParams = usageTrackingParams;
        this.adParameters = adParameters;
    }

    public AdParameters getAdParameters() {
        return adParameters;
    }

    public void setAdParameters(AdParameters adParameters) {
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

    public AppiaHttpApiParameters getUsageTrackingParams() {
        return usageTrackingParams;
    }

    public void setUsageTrackingParams(AppiaHttpApiParameters usageTrackingParams) {
        this.usageTrackingParams = usageTrackingParams;
    }

    public String getUserAgentHeader() {
        return userAgentHeader;
    }

    public void setUserAgentHeader(String userAgentHeader) {
        this.userAgentHeader = userAgentHeader;
    }
}

/*
 * Turns app wall and banner configurations into parameter lists and either sends them or returns
 * the request string that would be sent. Each pair of methods shares one private builder, so a
 * markup call and its request string carry the same parameters. A new provider is created per
 * call, so no state is kept between requests. Banner markup is wrapped as script in a minimal HTML
 * page, and an empty answer becomes EmptyGetAdsException.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import com.welsavel.dtpaysdk.appia.sdk.AdParameters;

/**
 * Provides a simplified API to make HTTP requests to fetch banner and app wall ads.
 */
public class AppiaClientImpl implements AppiaClient {

    private static final String APPWALL_PARAM_USE_STATIC_LINKS = "sdk";

    @Override
    public String getAppWallMarkup(AppWallConfig appWallConfig) {

        AppiaHttpApiParameters params = createParamsForGetAppWall(appWallConfig);

        AppWallProviderImpl impl = new AppWallProviderImpl();
        return impl.getAppWallMarkup(params, appWallConfig.getUrl(), appWallConfig.getUserAgentHeader());
    }

    @Override
    public String getAppWallRequestString(AppWallConfig appWallConfig) {

        AppiaHttpApiParameters params = createParamsForGetAppWall(appWallConfig);

        AppWallProviderImpl impl = new AppWallProviderImpl();
        return impl.getGetRequestString(params, appWallConfig.getUrl());
    }

    @Override
    public String getBannerMarkup(GetAdsConfig getAdsConfig) throws EmptyGetAdsException {
        // The %s slot takes the returned JavaScript; the style rule removes default margins and
        // padding from every element.
        String wrapper = "<html><head><style>* {margin:0;padding:0;} </style></head><script type='text/javascript'>%s</script></html>";

        AppiaHttpApiParameters params = createParamsForGetBanner(getAdsConfig);

        AdsProviderImpl impl = new AdsProviderImpl();
        String jsCode = impl.getAds(params, AdsProvider.AcceptType.HTML, getAdsConfig.getUrl(), getAdsConfig.getUserAgentHeader());

        // Null covers a failed request, since makeHttpGetRequest returns null on any exception,
        // and blank covers an empty reply; both cases throw, so this method never returns an empty
        // page.
        if (jsCode != null && !"".equals(jsCode.trim())) {
            return String.format(wrapper, jsCode);
        }

        throw new EmptyGetAdsException("No banner for params: " + params);
    }

    @Override
    public String getBannerAdRequestString(GetAdsConfig getAdsConfig) {

        AppiaHttpApiParameters params = createParamsForGetBanner(getAdsConfig);

        AdsProviderImpl impl = new AdsProviderImpl();
        return impl.getGetRequestString(params, getAdsConfig.getUrl(), AdsProvider.AcceptType.HTML);
    }

    /**
     * Puts siteId and the sdk flag first, then ad parameters, then tracking pairs; append drops
     * only tracking pairs equal to one already present, so a repeated name with a different value
     * is still sent twice.
     */
    private AppiaHttpApiParameters createParamsForGetAppWall(AppWallConfig appWallConfig) {
        AppiaHttpApiParameters params = new AppiaHttpApiParameters();
        params.addNameValuePair("siteId", Integer.toString(appWallConfig.getSiteId()));
        params.addNameValuePair(APPWALL_PARAM_USE_STATIC_LINKS, "true");

        AdParameters adParameters = appWallConfig.getAdParameters();

        if (adParameters != null) {
            adParameters.copyTo(params);
        }

        AppiaHttpApiParameters usageTrackingParams = appWallConfig.getUsageTrackingParams();
        if (usageTrackingParams != null) {
            params.append(usageTrackingParams);
        }
        return params;
    }

    private AppiaHttpApiParameters createParamsForGetBanner(GetAdsConfig getAdsConfig) {
        AppiaHttpApiParameters params = new AppiaHttpApiParameters();

        AdParameters adParameters = getAdsConfig.getAdParameters();

        if (adParameters != null) {
            adParameters.copyTo(params);
        }

        // Added after any ad parameters, whereas the app wall builder adds its fixed pairs first;
        // totalCampaignsRequested is 1 unless the config was changed.
        params.addNameValuePair("siteId", Integer.toString(getAdsConfig.getSiteId()));
        params.addNameValuePair("adTypeId", Integer.toString(getAdsConfig.getAdTypeId()));
        params.addNameValuePair("sessionId", getAdsConfig.getSessionId());
        params.addNameValuePair("totalCampaignsRequested",
                Integer.toString(getAdsConfig.getTotalCampaignsRequested()));

        AppiaHttpApiParameters usageTrackingParams = getAdsConfig.getUsageTrackingParams();
        if (usageTrackingParams != null) {
            params.append(usageTrackingParams);
        }
        return params;
    }
}

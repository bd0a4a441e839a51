/*
 * Reports an install with a GET to the trimmed base URL plus the install path, adding a slash only
 * if missing; the reply is discarded.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

public class InstallAdProviderImpl extends HttpCommBase implements InstallAdProvider {

    private final String INSTALL_PATH = "v2/installAd.jsp";

    @Override
    public void sendAppiaInstall(String requestUrl, AppiaHttpApiParameters params) {
        String url = requestUrl.trim();

        url = url.endsWith("/") ? (url + INSTALL_PATH) : (url + "/" + INSTALL_PATH);

        this.makeHttpGetRequest(url, params);
    }
}

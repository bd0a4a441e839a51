package com.welsavel.dtpaysdk.appia.clientapi;

public interface InstallAdProvider {
    /**
     * <p>
     * Send a installAd request to the specified endpoint.
     * </p>
     * 
     * @param requestUrl The endpoint of the install request
     * @param params The parameters of the app install
     */
    void sendAppiaInstall(String requestUrl, AppiaHttpApiParameters params);
}

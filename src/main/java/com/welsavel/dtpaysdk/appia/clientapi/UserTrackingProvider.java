package com.welsavel.dtpaysdk.appia.clientapi;

public interface UserTrackingProvider {
    /**
     * Sends user data to the given endpoint.
     */
    void sendUserData(String requestUrl, AppiaHttpApiParameters params);

    /**
     * Sends user event data to the given endpoint.
     */
    String sendEventData(String requestUrl, AppiaHttpApiParameters params);
}

/*
 * Gathers endpoint addresses as string constants; three are base addresses ending in a slash,
 * while the two user data ones name full paths.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

public interface AppiaAdConstants {

    public static final String PROD_APPIA_APP_WALL_URL = "http://appwall.adnetwork.example/";
    public static final String PROD_APPIA_AD_SERVER_URL = "https://ads.adnetwork.example/";
    public static final String PROD_APPIA_SDK_DATA_USER_DATA_URL = "http://sdkdata.adnetwork.example/v2/user/data";
    public static final String PROD_APPIA_SDK_DATA_USER_EVENT_URL = "http://sdkdata.adnetwork.example/v2/user/event";
    public static final String PROD_APPIA_INSTALL_TRACKING_URL = "https://ads.adnetwork.example/";
}

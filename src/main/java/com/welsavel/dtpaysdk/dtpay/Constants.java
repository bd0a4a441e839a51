/*
 * Static settings: the base URL for RestDTPayAPI and the application id sent with purchases.
 */
package com.welsavel.dtpaysdk.dtpay;

public class Constants {

    public static String DTPAY_API_ENDPOINT = "https://api.payments.example";
    public static String APPLICATION_ID = "YOUR_APPLICATION_ID";
}

/*
 * Gson-mapped reply type with a single timezone field.
 */
package com.welsavel.dtpaysdk.dtpay;

import com.google.gson.annotations.SerializedName;

public class WeatherResponse extends DTPayResponse{
    @SerializedName("timezone")
    String timeZone;
}

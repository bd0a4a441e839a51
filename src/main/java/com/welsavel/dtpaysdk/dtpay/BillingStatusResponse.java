/*
 * Holds the Gson-parsed billing status reply, mapping the JSON keys Status, Reference and Redirect
 * onto public fields that listeners read.
 */
package com.welsavel.dtpaysdk.dtpay;

import com.google.gson.annotations.SerializedName;

public class BillingStatusResponse extends DTPayResponse {

    @SerializedName("Status")
    public int ResponseCode;

    @SerializedName("Reference")
    public String Reference;

    @SerializedName("Redirect")
    public String Redirect;

    public enum SuccessStatus{Success,Failed,NotFound,Pending};

}

/*
 * Gson-mapped purchase reply: a code of "Ok" means success, the web view loads redirect, and
 * reference drives the later status check.
 */
package com.welsavel.dtpaysdk.dtpay;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse extends DTPayResponse {
    @SerializedName("Code")
    public String code;

    @SerializedName("Redirect")
    public String redirect;

    @SerializedName("Reference")
    public String reference;

    @SerializedName("Message")
    public String message;

    public enum ResponseCode{Ok,Error,AuthenticationFailed};
}

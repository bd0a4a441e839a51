/*
 * Holds the three values sent with a purchase request. RestDTPayAPI reads these package-private
 * fields and passes them as query parameters, turning the int tariff into text.
 */
package com.welsavel.dtpaysdk.dtpay;

import com.google.gson.annotations.SerializedName;

public class VirtualGoodsParameter implements DTPayPurchaseParameter {
    @SerializedName("ApplicationId")
    String ApplicationId;

    @SerializedName("ProductName")
    String ProductName;

    @SerializedName("TariffId")
    int TariffId;

    public VirtualGoodsParameter(String applicationId, String productName, int tariffId) {
        this.ApplicationId = applicationId;
        this.ProductName = productName;
        this.TariffId = tariffId;
    }
}

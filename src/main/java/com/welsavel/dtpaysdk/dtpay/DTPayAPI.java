/*
 * Retrofit service interface with two GET calls. One starts a goods purchase from an application
 * id, a product name and a tariff. The other asks for a purchase's billing status by its
 * reference.
 */
package com.welsavel.dtpaysdk.dtpay;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

public interface DTPayAPI {

    @Headers({
            "Content-Type:application/json",
    })

    @GET("/staging/api/v2/billing/goods")
    Call<PurchaseResponse> makePurchase(
            @Query("applicationId") String ApplicationId,
            @Query("ProductName") String ProductName,
            @Query("TariffId") String TariffId);

    @Headers({
            "Content-Type:application/json",
    })

    @GET("/staging/api/v2/billing/status")
    Call<BillingStatusResponse> checkBillingStatus(
            @Query("billingReference") String reference);
}

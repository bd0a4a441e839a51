/*
 * Callbacks the host app implements to receive purchase, billing and error results.
 */
package com.welsavel.dtpaysdk.dtpay;

public interface DTPayResponseListner {

    void OnPurchaseResponse(PurchaseResponse response);

    void OnBillingResponse(BillingStatusResponse response);

    void OnError(String Error);
}

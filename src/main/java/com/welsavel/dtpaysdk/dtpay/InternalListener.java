/*
 * Callbacks RestDTPayAPI uses to hand parsed replies and error messages to the view model.
 */
package com.welsavel.dtpaysdk.dtpay;

public interface InternalListener {

    void OnPurchaseResponse(PurchaseResponse response);

    void OnBillingResponse(BillingStatusResponse response);

    void OnError(String Error);
}

/*
 * Appends each callback's argument to the list for that callback, in call order, and does nothing
 * else, so a test checks what the payment client reported by reading the three lists.
 */
package com.welsavel.dtpaysdk;

import com.welsavel.dtpaysdk.dtpay.BillingStatusResponse;
import com.welsavel.dtpaysdk.dtpay.DTPayResponseListner;
import com.welsavel.dtpaysdk.dtpay.PurchaseResponse;

import java.util.ArrayList;
import java.util.List;

/** Keeps what the payment client reports, as an app's listener would receive it. */
class RecordingListener implements DTPayResponseListner {
    /**
     * The lists are package-visible and never cleared, so they keep every callback this listener
     * has received.
     */
    final List<PurchaseResponse> purchases = new ArrayList<>();
    final List<BillingStatusResponse> statuses = new ArrayList<>();
    final List<String> errors = new ArrayList<>();

    @Override
    public void OnPurchaseResponse(PurchaseResponse response) {
        purchases.add(response);
    }

    @Override
    public void OnBillingResponse(BillingStatusResponse response) {
        statuses.add(response);
    }

    @Override
    public void OnError(String error) {
        errors.add(error);
    }
}

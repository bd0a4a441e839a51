/*
 * Coordinates a purchase. It shows the presenter's loading state and sends the request through
 * RestDTPayAPI, then receives replies as that client's InternalListener and passes them to both
 * the presenter and the app's listener. The reference from a successful purchase is kept, so
 * dismissing the presenter's dialog triggers a billing status check. setPresenter and setListner
 * must both be called before makePurchase, since replies use both.
 */
package com.welsavel.dtpaysdk.dtpay;

import android.content.DialogInterface;

public class DTPayDefaultViewModel implements DTPayViewModel,
        InternalListener{

    DTPayPrestenter dp;
    RestDTPayAPI restDTPayAPI;
    DTPayResponseListner mListener;
    String reference = null;

    DialogInterface.OnDismissListener onDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Nothing is checked if the dialog closes before any successful purchase reply
                    // has stored a reference.
                    if(reference != null){
                        checkBillingStatus(reference);
                    }
                }
            };

    public DTPayDefaultViewModel(){
        restDTPayAPI = new RestDTPayAPI();
        restDTPayAPI.setListner(this);
    }

    public void setReference(String reference){
        this.reference = reference;
    }

    public void makePurchase(VirtualGoodsParameter v) {
        dp.beginLoading();
        restDTPayAPI.makePurchase(v);
    }

    @Override
    public void checkBillingStatus(String billingReference) {
        if(billingReference!=null) {
            restDTPayAPI.checkBillingStatus(billingReference);
        }
    }

    @Override
    public void OnPurchaseResponse(PurchaseResponse response) {
        dp.showPage(response);
        mListener.OnPurchaseResponse(response);
        // Stored after the listeners are notified, so the next dialog dismissal checks this
        // purchase's status.
        setReference(response.reference);
    }

    @Override
    public void OnBillingResponse(BillingStatusResponse response) {
        mListener.OnBillingResponse(response);
    }

    @Override
    public void OnError(String Error) {
        dp.showError(Error);
        mListener.OnError(Error);
    }

    public void setListner(DTPayResponseListner listener) {
        mListener = listener;
    }

    public void setPresenter(DTPayPrestenter presenter) {
        this.dp = presenter;
        this.dp.setOnDismissDialogListener(onDismissListener);
    }
}

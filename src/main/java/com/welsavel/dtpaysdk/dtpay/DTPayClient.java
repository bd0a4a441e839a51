/*
 * Entry point that builds purchase parameters with the configured application id and forwards
 * purchase and status calls to a view model.
 */
package com.welsavel.dtpaysdk.dtpay;

public class DTPayClient{

    DTPayResponseListner mListener;
    DTPayViewModel vm;
    public DTPayClient(DTPayResponseListner listener){
        this.mListener = listener;
    }

    /**
     * setVm must run before markPurchase or checkBillingStatus, because both call vm directly.
     */
    public void setVm(DTPayViewModel dt){
        this.vm =dt;
    }

    public VirtualGoodsParameter getVirtualGoods(String productname,int tariffId){
        return new VirtualGoodsParameter(Constants.APPLICATION_ID,productname,tariffId);
    }

    public void markPurchase(VirtualGoodsParameter virtualGoodsParameter) {
        vm.makePurchase(virtualGoodsParameter);
    }

    public void checkBillingStatus(String reference) {
        vm.checkBillingStatus(reference);
    }
}

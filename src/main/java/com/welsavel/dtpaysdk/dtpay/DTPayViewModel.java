/*
 * Operations DTPayClient delegates to for starting purchases and checking billing status.
 */
package com.welsavel.dtpaysdk.dtpay;

public interface DTPayViewModel{

    void makePurchase(VirtualGoodsParameter v);

    void checkBillingStatus(String billingReference);
}

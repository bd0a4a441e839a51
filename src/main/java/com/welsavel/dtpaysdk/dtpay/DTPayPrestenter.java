/*
 * UI contract for a purchase: loading, showing the payment page or an error, and reporting
 * dismissal.
 */
package com.welsavel.dtpaysdk.dtpay;

import android.content.DialogInterface;

public interface DTPayPrestenter {
    void beginLoading();

    void showPage(PurchaseResponse response);

    void showError(String error);

    void setOnDismissDialogListener(DialogInterface.OnDismissListener onDismissListener);
}

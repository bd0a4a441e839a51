/*
 * Shows the purchase flow in a dialog with no title that holds a web view, a progress bar and an
 * error text. beginLoading opens the dialog with the spinner. After that, either showPage loads
 * the returned redirect URL or showError displays the message, and both hide the spinner.
 */
package com.welsavel.dtpaysdk.dtpay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsavel.dtpaysdk.R;

public class DTPayWebviewPrestenter implements DTPayPrestenter {
    Context mContext;
    Dialog mDialog;
    TextView errorText;
    DTPayWebview mWebview;
    ProgressBar progressBar;

    public DTPayWebviewPrestenter(Context c) {
        mContext = c;
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_webview);
        // Taps outside the dialog don't close it, so a stray tap can't dismiss it and set off the
        // listener passed to setOnDismissDialogListener.
        mDialog.setCanceledOnTouchOutside(false);

        mWebview = mDialog.findViewById(R.id.webview);
        mWebview.init();
        progressBar = mDialog.findViewById(R.id.progressBar);
        errorText = mDialog.findViewById(R.id.textView);
    }

    @Override
    public void setOnDismissDialogListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
    }

    @Override
    public void beginLoading() {
        mDialog.show();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPage( PurchaseResponse response) {
        mWebview.loadUrl(response.redirect);
        // INVISIBLE hides the spinner but keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String t) {
        errorText.setText(t);
        errorText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}

/*
 * Checks the purchase flow of the client against a billing stub for APP_ID. startClient points the
 * static endpoint and id at the stub and builds one client per test with a recording listener;
 * stopBilling stops the service. buyGoldCoins and status each wait on the listener's lists,
 * because answers come from background work and are delivered through the main looper.
 */
package com.welsavel.dtpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welsavel.dtpaysdk.dtpay.BillingStatusResponse;
import com.welsavel.dtpaysdk.dtpay.Constants;
import com.welsavel.dtpaysdk.dtpay.DTPayClient;
import com.welsavel.dtpaysdk.dtpay.DTPayWebview;
import com.welsavel.dtpaysdk.stubs.BillingServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** An app's activity buys through the client built by DTPayClientBuilder. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * PaymentErrorsTest also uses this id, and it must equal the id the stub accepts.
     */
    static final String APP_ID = "game-42";

    BillingServiceStub billing;
    RecordingListener listener = new RecordingListener();
    DTPayClient client;

    @Before
    public void startClient() throws Exception {
        billing = new BillingServiceStub(APP_ID);
        Constants.DTPAY_API_ENDPOINT = billing.baseUrl();
        Constants.APPLICATION_ID = APP_ID;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = new DTPayClientBuilder(activity).setDTPayResponseListner(listener).build();
    }

    @After
    public void stopBilling() {
        billing.stop();
    }

    String buyGoldCoins() {
        client.markPurchase(client.getVirtualGoods("Gold coins", 42));
        Await.until(() -> !listener.purchases.isEmpty());
        return listener.purchases.get(0).reference;
    }

    /**
     * The list size is taken before the call, so repeated checks wait for a new entry. For
     * example, if one status is already recorded, the method waits for a second one and returns
     * the ResponseCode at index 1.
     */
    int status(String reference) {
        int before = listener.statuses.size();
        client.checkBillingStatus(reference);
        Await.until(() -> listener.statuses.size() > before);
        return listener.statuses.get(before).ResponseCode;
    }

    @Test
    public void buildShowsDialogWithProgressWhenPurchaseStarts() {
        // The dialog is checked without waiting: it shows at once with its progress bar while the
        // request is still running.
        client.markPurchase(client.getVirtualGoods("Gold coins", 42));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.webview) instanceof DTPayWebview);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void purchaseLoadsRedirectAndReportsReference() {
        String reference = buyGoldCoins();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // After the answer, the web view loads the stub's payment page for the reference and the
        // progress bar is hidden.
        assertEquals(billing.baseUrl() + "/pay/" + reference,
                shadowOf((DTPayWebview) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
        // The reference must not appear in any log message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(reference));
    }

    @Test
    public void statusIsPendingUntilPaid() {
        String reference = buyGoldCoins();
        assertEquals(BillingStatusResponse.SuccessStatus.Pending.ordinal(), status(reference));

        // Marks the purchase as paid in the stub, so the next check returns Success. That answer
        // is the second recorded status, at index 1.
        billing.markPaid(reference);

        assertEquals(BillingStatusResponse.SuccessStatus.Success.ordinal(), status(reference));
        assertEquals(reference, listener.statuses.get(1).Reference);
    }

    @Test
    public void closingDialogAsksStatusOfLastPurchase() {
        String reference = buyGoldCoins();

        // Dismissing the dialog after a purchase makes the client ask the status of that
        // purchase's reference. The purchase is unpaid, so the answer is Pending.
        ShadowDialog.getLatestDialog().dismiss();
        Await.until(() -> !listener.statuses.isEmpty());

        assertEquals(reference, listener.statuses.get(0).Reference);
        assertEquals(BillingStatusResponse.SuccessStatus.Pending.ordinal(), listener.statuses.get(0).ResponseCode);
    }
}

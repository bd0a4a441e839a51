/*
 * Checks the error paths of the payment client against a billing stub that is started before each
 * test with the app id of PaymentJobsTest; the static endpoint and id are pointed at it. Each case
 * waits on the recording listener's error list and checks the message passed to OnError. For
 * refusals it also checks the dialog's error text and progress bar. Every call builds a new client
 * that shares the one listener.
 */
package com.welsavel.dtpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welsavel.dtpaysdk.dtpay.Constants;
import com.welsavel.dtpaysdk.dtpay.DTPayClient;
import com.welsavel.dtpaysdk.stubs.BillingServiceStub;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The error paths of a purchase, a status check and closing the payment dialog. */
@RunWith(RobolectricTestRunner.class)
public class PaymentErrorsTest {

    BillingServiceStub billing;
    RecordingListener listener = new RecordingListener();
    Activity activity;

    @Before
    public void startBilling() throws Exception {
        billing = new BillingServiceStub(PaymentJobsTest.APP_ID);
        Constants.DTPAY_API_ENDPOINT = billing.baseUrl();
        Constants.APPLICATION_ID = PaymentJobsTest.APP_ID;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBilling() {
        billing.stop();
    }

    DTPayClient client() {
        return new DTPayClientBuilder(activity).setDTPayResponseListner(listener).build();
    }

    /**
     * Returns the first recorded error and asserts that no purchase was reported. Because it reads
     * index 0, errors must be cleared between calls.
     */
    String purchaseError(String product, int tariff) {
        DTPayClient client = client();
        client.markPurchase(client.getVirtualGoods(product, tariff));
        Await.until(() -> !listener.errors.isEmpty());
        assertTrue(listener.purchases.isEmpty());
        return listener.errors.get(0);
    }

    @Test
    public void refusedPurchasesShowServiceMessage() {
        assertEquals("Product name is missing", purchaseError("", 42));
        listener.errors.clear();
        // With an id the stub does not know, the purchase is refused. The dialog then shows the
        // same message with the progress bar hidden.
        Constants.APPLICATION_ID = "someone-else";
        assertEquals("Unknown application id", purchaseError("Gold coins", 42));

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView errorText = dialog.findViewById(R.id.textView);
        assertEquals("Unknown application id", errorText.getText().toString());
        assertEquals(View.VISIBLE, errorText.getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void httpErrorStatusGivesReasonPhrase() {
        // The stub answers an empty reference with HTTP 400, and the client reports the status
        // line's reason phrase as the error.
        client().checkBillingStatus("");
        Await.until(() -> !listener.errors.isEmpty());
        assertEquals("Bad Request", listener.errors.get(0));
        assertTrue(listener.statuses.isEmpty());
    }

    @Test
    public void noConnectionGivesExceptionMessage() throws Exception {
        // Port 0 picks a free port, and closing the socket when the try block ends leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.DTPAY_API_ENDPOINT = "http://127.0.0.1:" + closed.getLocalPort();
        }
        assertEquals("Connection refused", purchaseError("Gold coins", 42));
    }

    @Test
    public void closingDialogBeforeAnyPurchaseSendsNothing() {
        // A refused purchase yields no reference, so dismissing the dialog must not ask for a
        // status; settle waits half a second to show that nothing more arrives.
        Constants.APPLICATION_ID = "someone-else";
        purchaseError("Gold coins", 42);

        ShadowDialog.getLatestDialog().dismiss();
        Await.settle();

        assertTrue(listener.statuses.isEmpty());
        assertEquals(1, listener.errors.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Runs the payment client and the ad SDK end to end under Robolectric. run starts a billing and an
 * ad service stub, buys a product and asks its status, then shows the app wall and an
 * interstitial, and stops both services in a finally block. Each listener callback appends its
 * answer to the shared answers list: a purchase response, a status response or an error string.
 * buyAndCheck waits on the size of that list. showAds points the static ad settings at the ad stub
 * and then creates each started activity by hand, because Robolectric records started intents
 * without launching them.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welsavel.dtpaysdk.Await;
import com.welsavel.dtpaysdk.DTPayClientBuilder;
import com.welsavel.dtpaysdk.appia.sdk.AppWall;
import com.welsavel.dtpaysdk.appia.sdk.Appia;
import com.welsavel.dtpaysdk.appia.sdk.AppiaAdView;
import com.welsavel.dtpaysdk.appia.sdk.BannerAdSize;
import com.welsavel.dtpaysdk.dtpay.BillingStatusResponse;
import com.welsavel.dtpaysdk.dtpay.Constants;
import com.welsavel.dtpaysdk.dtpay.DTPayClient;
import com.welsavel.dtpaysdk.dtpay.DTPayResponseListner;
import com.welsavel.dtpaysdk.dtpay.PurchaseResponse;
import com.welsavel.dtpaysdk.stubs.AdServiceStub;
import com.welsavel.dtpaysdk.stubs.BillingServiceStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host app's part: buys a product and asks its status, then shows the app wall and an interstitial.
 * Robolectric stands for the device, the stand-ins of stubs/ for the services.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * The same site id goes to the ad service stub and to the SDK settings in showAds.
     */
    static final int SITE = 2770;

    /**
     * Filled in arrival order from the main looper: index 0 holds the purchase answer and index 1
     * the status answer, so the waits in buyAndCheck count entries.
     */
    final List<Object> answers = new ArrayList<>();

    @Test
    public void run() throws Exception {
        BillingServiceStub billing = new BillingServiceStub("example-app");
        AdServiceStub ads = new AdServiceStub(SITE);
        // Both services are stopped even when a wait times out or no activity was started.
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            buyAndCheck(activity, billing);
            showAds(activity, ads);
        } finally {
            billing.stop();
            ads.stop();
        }
    }

    void buyAndCheck(Activity activity, BillingServiceStub billing) {
        // These static values must be set before the client is used. The id must equal the one the
        // stub was started with, or the purchase is refused.
        Constants.DTPAY_API_ENDPOINT = billing.baseUrl();
        Constants.APPLICATION_ID = "example-app";
        DTPayClient client = new DTPayClientBuilder(activity).setDTPayResponseListner(new DTPayResponseListner() {
            @Override
            public void OnPurchaseResponse(PurchaseResponse r) {
                print("  OnPurchaseResponse Code=" + r.code + " Reference=" + r.reference + " Redirect=" + r.redirect);
                answers.add(r);
            }

            @Override
            public void OnBillingResponse(BillingStatusResponse r) {
                // The code is mapped to a SuccessStatus by ordinal, so a code outside the enum's
                // range throws inside the callback.
                print("  OnBillingResponse Status=" + r.ResponseCode + " ("
                        + BillingStatusResponse.SuccessStatus.values()[r.ResponseCode] + ") Reference=" + r.Reference);
                answers.add(r);
            }

            @Override
            public void OnError(String error) {
                print("  OnError " + error);
                answers.add(error);
            }
        }).build();

        print("markPurchase(getVirtualGoods(\"Gold coins\", 42))");
        client.markPurchase(client.getVirtualGoods("Gold coins", 42));
        // Idles the main looper so the answer posted from background work is delivered; it fails
        // with an AssertionError after ten seconds.
        Await.until(() -> answers.size() == 1);

        // An error arrives as a String, so the status is asked only after a successful purchase.
        if (answers.get(0) instanceof PurchaseResponse) {
            String reference = ((PurchaseResponse) answers.get(0)).reference;
            print("checkBillingStatus(\"" + reference + "\")");
            client.checkBillingStatus(reference);
            Await.until(() -> answers.size() == 2);
        }
    }

    void showAds(Activity activity, AdServiceStub ads) throws ClassNotFoundException {
        Appia.setSiteId(SITE);
        // The trailing slash makes the wall request arrive at path "/" on the stub, which is what
        // the wait below looks for.
        Appia.setAppWallUrl(ads.baseUrl() + "/");
        Appia.setAdServerUrl(ads.baseUrl());

        print("Appia.getAppWall(activity).display(activity, FULL_SCREEN)");
        AppWall wall = Appia.getAppWall(activity);
        Await.until(() -> !ads.requests("/").isEmpty());
        // Gives the finished download time to store its markup in the cache before display.
        Await.settle();
        wall.display(activity, Appia.WallDisplayType.FULL_SCREEN);
        Activity wallActivity = startNext(activity);
        // Id 2 is the web view placeholder; its first child is taken as the ad view that holds the
        // web view.
        printLoaded(((AppiaAdView) ((ViewGroup) wallActivity.findViewById(2)).getChildAt(0)).getWebView());

        print("Appia.displayInterstitial(activity, new BannerAdSize(320, 480, 7))");
        // Width 320 and height 480 are in base pixels, and 7 is the ad type id sent with the
        // request. The work runs in a background task, so the next line waits for an activity
        // start to be recorded before startNext consumes it.
        Appia.displayInterstitial(activity, new BannerAdSize(320, 480, 7));
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity banner = startNext(activity);
        // On the interstitial screen the placeholder's first child is cast straight to a WebView.
        printLoaded((WebView) ((ViewGroup) banner.findViewById(2)).getChildAt(0));
    }

    /** Creates the activity that the app started, as the device would. */
    static Activity startNext(Activity activity) throws ClassNotFoundException {
        // getNextStartedActivity removes the recorded intent, so each call consumes one start.
        // peekNextStartedActivity, used in showAds, does not.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            print("  no activity started");
            throw new IllegalStateException("No activity started");
        }
        print("  started " + intent.getComponent().getShortClassName());
        // The activity is built with the recorded intent so that it can read its extras, such as
        // the cached markup.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static void printLoaded(WebView webView) {
        // When markup was given through loadDataWithBaseURL that markup is printed; otherwise the
        // last URL passed to loadUrl is printed, which is null if nothing was loaded.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        print("  web view loaded " + (data != null ? data.data : shadowOf(webView).getLastLoadedUrl()));
    }

    static void print(String line) {
        System.out.println(line);
    }
}

/*
 * Exercises AppiaClientImpl, UserTrackingProviderImpl, InstallAdProviderImpl, UserDataProp and
 * InterstitialSize against an AdServiceStub on a local port. Each test checks what the call
 * returns and what request the stub recorded for it. startAds creates a new stub with campaigns
 * for SITE before each test, and stopAds shuts it afterwards, so recorded requests never carry
 * over between tests. Request checks read ads.requests(path), which lists the requests recorded on
 * exactly that path, oldest first.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Parcel;

import com.welsavel.dtpaysdk.Await;
import com.welsavel.dtpaysdk.appia.sdk.Ad;
import com.welsavel.dtpaysdk.appia.sdk.AdParameters;
import com.welsavel.dtpaysdk.appia.sdk.InterstitialSize;
import com.welsavel.dtpaysdk.stubs.AdServiceStub;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The public classes of appia.clientapi against the ad service stand-in, and InterstitialSize's parcel. */
@RunWith(RobolectricTestRunner.class)
public class AdClientJobsTest {

    /**
     * This is the only site the stub is given campaigns for; tests use 404 as a site without
     * campaigns.
     */
    static final int SITE = 2770;

    AdServiceStub ads;
    AppiaClientImpl client = new AppiaClientImpl();

    @Before
    public void startAds() throws Exception {
        ads = new AdServiceStub(SITE);
    }

    @After
    public void stopAds() {
        ads.stop();
    }

    /**
     * Builds a config that points at the stub, with ad type 7, session "session-1" and user agent
     * "TestAgent/1.0". bannerMarkupWrapsScriptInPage checks that all three reach the recorded
     * request or the request string.
     */
    GetAdsConfig bannerConfig(int site, AdParameters adParameters) {
        return new GetAdsConfig(site, ads.baseUrl(), 7, "session-1", "TestAgent/1.0", adParameters);
    }

    AppiaHttpApiParameters params(String name, String value) {
        AppiaHttpApiParameters params = new AppiaHttpApiParameters();
        params.addNameValuePair(name, value);
        return params;
    }

    @Test
    public void appWallMarkupAndRequestString() {
        // The trailing slash matters: the expected request string is this URL followed directly by
        // ?siteId=2770&sdk=true, and the stub records the call under the path "/".
        AppWallConfig config = new AppWallConfig(SITE, ads.baseUrl() + "/");

        assertTrue(client.getAppWallMarkup(config).contains("<li>Offer 1 for site 2770</li>"));
        assertEquals(ads.baseUrl() + "/?siteId=2770&sdk=true", client.getAppWallRequestString(config));
        // The getAppWallMarkup call made the first request recorded on "/", so it is get(0).
        assertEquals("true", ads.requests("/").get(0).params.get("sdk"));
    }

    @Test
    public void bannerMarkupWrapsScriptInPage() {
        GetAdsConfig config = bannerConfig(SITE, null);

        String markup = client.getBannerMarkup(config);

        // The page is a fixed head around the stub's script. The script begins with var
        // appiaRequest= and ends with the ad div, so "type 7" at the end shows that the ad type
        // reached the stub.
        assertTrue(markup.startsWith("<html><head><style>* {margin:0;padding:0;} </style></head>"
                + "<script type='text/javascript'>var appiaRequest="));
        assertTrue(markup.endsWith("type 7</div>');</script></html>"));
        AdServiceStub.Request request = ads.requests("/v2/getAds.jsp").get(0);
        assertEquals("TestAgent/1.0", request.userAgent);
        assertEquals("session-1", request.params.get("sessionId"));
        // The query holds siteId, adTypeId, sessionId and totalCampaignsRequested=1 in this order.
        // The user agent is not in it; it travels as a header, as the recorded userAgent shows.
        assertEquals(ads.baseUrl() + "/v2/getAds.jsp?siteId=2770&adTypeId=7&sessionId=session-1&totalCampaignsRequested=1",
                client.getBannerAdRequestString(config));
    }

    /**
     * For site 404 the stub answers getAds.jsp with an empty body, and getBannerMarkup must turn
     * that into EmptyGetAdsException.
     */
    @Test(expected = EmptyGetAdsException.class)
    public void siteWithoutCampaignThrowsEmptyGetAds() {
        client.getBannerMarkup(bannerConfig(404, null));
    }

    @Test
    public void adParametersTravelWithRequests() {
        // The stub decodes the query only once. optionalParams therefore arrives as
        // music=R%26B%20soul, which shows that the client wrote the second JSON as name=value
        // pairs and then encoded that whole string again, so the "&" in "R&B" cannot split the
        // query. The first JSON's placement arrives as a parameter of its own.
        client.getBannerMarkup(bannerConfig(SITE, new AdParameters("{\"placement\":\"menu\"}", "{\"music\":\"R&B soul\"}")));
        Map<String, String> sent = ads.requests("/v2/getAds.jsp").get(0).params;
        assertEquals("music=R%26B%20soul", sent.get("optionalParams"));
        assertEquals("menu", sent.get("placement"));

        AppWallConfig wall = new AppWallConfig(SITE, ads.baseUrl() + "/");
        // "{placement" is not valid JSON. The test expects placement to be missing, while
        // optionalParams is still sent as age=30, and the call does not fail.
        wall.setAdParameters(new AdParameters("{placement", "{\"age\":30}"));
        client.getAppWallMarkup(wall);
        sent = ads.requests("/").get(0).params;
        assertEquals("age=30", sent.get("optionalParams"));
        assertFalse(sent.containsKey("placement"));

        Ad ad = new Ad();
        ad.setAdParameters(new AdParameters("{\"placement\":\"menu\"}", "{\"age\":30}"));
        // Passing the Ad's own parameters back through its setter, and then to the wall, checks
        // that both parts survive. This is the second wall request, hence get(1).
        ad.setAdParameters(ad.getAdParameters());
        wall.setAdParameters(ad.getAdParameters());
        client.getAppWallMarkup(wall);
        sent = ads.requests("/").get(1).params;
        assertEquals("age=30", sent.get("optionalParams"));
        assertEquals("menu", sent.get("placement"));
    }

    @Test
    public void userTrackingPostsForms() throws Exception {
        UserTrackingProviderImpl tracking = new UserTrackingProviderImpl();

        // The test reads the stub only after Await.until sees a recorded request, so it does not
        // rely on sendUserData having finished when it returns.
        tracking.sendUserData(ads.baseUrl() + "/v2/user/data", params("gender", "f"));
        Await.until(() -> !ads.requests("/v2/user/data").isEmpty());
        AdServiceStub.Request data = ads.requests("/v2/user/data").get(0);
        // The stub reads a POST's form from the body, so gender comes from the body, not the
        // query.
        assertEquals("POST", data.method);
        assertEquals("f", data.params.get("gender"));

        // sendEventData returns the response body. The stub echoes the decoded parameters as JSON
        // under "received".
        assertEquals("{\"received\":{\"event\":\"level_up\"}}",
                tracking.sendEventData(ads.baseUrl() + "/v2/user/event", params("event", "level_up")));
        int closedPort;
        // Binding port 0 and closing the socket at once gives a port where nothing is likely to
        // listen. The empty string expected below is the result of a failed connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        assertEquals("", tracking.sendEventData("http://127.0.0.1:" + closedPort + "/v2/user/event", params("event", "level_up")));

        // The same call made from an AsyncTask's background method must give the same body.
        // worker.get() is read only after the status reaches FINISHED, so it does not block.
        AsyncTask<Void, Void, String> worker = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... none) {
                return tracking.sendEventData(ads.baseUrl() + "/v2/user/event", params("event", "level_up"));
            }
        }.execute();
        Await.until(() -> worker.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("{\"received\":{\"event\":\"level_up\"}}", worker.get());
    }

    @Test
    public void installRequestCarriesParameters() {
        // The call takes the base URL. The test expects a GET on /v2/installAd.jsp with appId in
        // the query.
        new InstallAdProviderImpl().sendAppiaInstall(ads.baseUrl(), params("appId", "com.example.game"));

        AdServiceStub.Request install = ads.requests("/v2/installAd.jsp").get(0);
        assertEquals("GET", install.method);
        assertEquals("com.example.game", install.params.get("appId"));
    }

    @Test
    public void userDataPropMappingAndValidity() {
        UserDataProp<Integer> age = new UserDataProp<Integer>();
        age.addMapping("thirty", 30);

        // Only strings registered through addMapping give a value.
        age.setValueFromString("thirty");
        assertEquals(Integer.valueOf(30), age.getValue());
        assertTrue(age.isValidValue());

        // An unmapped string clears the value to null and makes it invalid.
        age.setValueFromString("unmapped");
        assertNull(age.getValue());
        assertFalse(age.isValidValue());

        // Marking the value unknown makes it valid again even though the value is still null.
        age.setValueUnknown(true);
        assertTrue(age.isValidValue());
    }

    @Test
    public void interstitialSizeSurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(InterstitialSize.SIZE_480x320, 0);
        // Rewinding to position 0 is needed so that the read starts at the written data and not
        // after it.
        parcel.setDataPosition(0);

        InterstitialSize size = parcel.readParcelable(InterstitialSize.class.getClassLoader());

        // assertEquals compares with equals, so the instance read back need not be the constant
        // object itself.
        assertEquals(InterstitialSize.SIZE_480x320, size);
        assertEquals(8, size.getAdTypeId());
    }
}

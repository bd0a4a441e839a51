/*
 * Starts the public Appia entry points from a Robolectric activity against an AdServiceStub, then
 * follows each started intent into the activity it names and checks what that activity shows.
 * Before each test, startAds points Appia's static settings at a new stub and replaces
 * BannerAdHelper's static cache, so an earlier test's ads cannot leak in; stopAds shuts the stub.
 * The static helpers are shared with AppiaRulesTest: pointAppiaAtStandIn for setup, cachedAppWall
 * for a wall whose markup has loaded, and awaitStarted for an activity started later.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.welsavel.dtpaysdk.Await;
import com.welsavel.dtpaysdk.stubs.AdServiceStub;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The app wall and the interstitial, started through Appia from an app's activity. */
@RunWith(RobolectricTestRunner.class)
public class AppiaJobsTest {

    /**
     * The same id is both the stub's campaign site and Appia's site id, so walls and ads get
     * offers.
     */
    static final int SITE = 2770;

    AdServiceStub ads;
    Activity activity;

    @Before
    public void startAds() throws Exception {
        ads = pointAppiaAtStandIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the ad stand-in with campaigns for SITE, points Appia at it and empties the banner cache. */
    static AdServiceStub pointAppiaAtStandIn() throws IOException {
        // The stub must run before Appia's URLs are set, because they contain the port the stub
        // picked.
        AdServiceStub ads = new AdServiceStub(SITE);
        Appia.setSiteId(SITE);
        // The wall URL ends in "/" but the ad server URL does not. Tests expect wall requests on
        // "/" and ad requests on /v2/getAds.jsp under the same base.
        Appia.setAppWallUrl(ads.baseUrl() + "/");
        Appia.setAdServerUrl(ads.baseUrl());
        // A new cache drops banners stored by an earlier test, and
        // secondInterstitialComesFromRefilledCache needs the cache to start empty.
        BannerAdHelper.adCacheMgr = new BannerAdCacheMgr();
        return ads;
    }

    @After
    public void stopAds() {
        ads.stop();
    }

    static AppWall cachedAppWall(Activity activity) {
        AppWall wall = Appia.getAppWall(activity);
        // The markup loads after getAppWall returns, so the helper waits until the wall's cache
        // holds it.
        Await.until(() -> wall.appWallHelper.getAppWallCache().getMarkup() != null);
        return wall;
    }

    static Intent awaitStarted(Activity activity) {
        // Waiting on the peek leaves the intent in place, so getNextStartedActivity can then take
        // it.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fullScreenWallShowsCachedMarkupAndCloses() {
        cachedAppWall(activity).display(activity, Appia.WallDisplayType.FULL_SCREEN);

        // No wait is needed here: with the markup cached, display starts the activity within the
        // call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayFullscreenAppWallActivity.class.getName(), intent.getComponent().getClassName());
        String markup = intent.getStringExtra("com.appia.sdk.APP_WALL_MARKUP_CACHE_EXTRA");
        assertTrue(markup.contains("<li>Offer 1 for site 2770</li>"));

        DisplayFullscreenAppWallActivity wall =
                Robolectric.buildActivity(DisplayFullscreenAppWallActivity.class, intent).setup().get();
        // Loading with the wall URL as base lets relative links in the markup resolve against the
        // stub.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(wall.getAdView().getWebView()).getLastLoadDataWithBaseURL();
        assertEquals(markup, loaded.data);
        assertEquals(ads.baseUrl() + "/", loaded.baseUrl);
        // The test finds views by the ids 1 and 2; the view with id 2 must hold the ad view as its
        // first child.
        assertSame(wall.getAdView(), ((ViewGroup) wall.findViewById(2)).getChildAt(0));

        ViewGroup top = wall.findViewById(1);
        // The last child of view 1 is the control that must finish the activity when clicked.
        top.getChildAt(top.getChildCount() - 1).performClick();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void popupWallStartsDialogActivity() {
        // POPUP starts DisplayAppWallActivity, which must load the same markup extra into its web
        // view.
        cachedAppWall(activity).display(activity, Appia.WallDisplayType.POPUP);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayAppWallActivity.class.getName(), intent.getComponent().getClassName());
        DisplayAppWallActivity popup = Robolectric.buildActivity(DisplayAppWallActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("com.appia.sdk.APP_WALL_MARKUP_CACHE_EXTRA"),
                shadowOf(popup.getAdView().getWebView()).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void interstitialShowsDownloadedAdInPlaceholder() {
        // The arguments are width, height and ad type id, as the later getWidth and getHeight
        // checks and the "type 7" in the markup show.
        Appia.displayInterstitial(activity, new BannerAdSize(320, 480, 7));

        // The interstitial downloads its ad first, so the test waits for the started activity
        // instead of reading it at once.
        Intent intent = awaitStarted(activity);
        assertEquals(DisplayBannerActivity.class.getName(), intent.getComponent().getClassName());
        // A freshly downloaded ad comes under this extra; AppiaRulesTest shows that a cached one
        // comes under BANNER_MARKUP_CACHED_EXTRA instead.
        String markup = intent.getStringExtra(DisplayBannerActivity.BANNER_MARKUP_EXTRA);
        assertTrue(markup.contains("Ad 1 of site 2770, type 7"));
        BannerAdSize size = intent.getParcelableExtra(DisplayBannerActivity.BANNER_INTERSTITIAL_SIZE_EXTRA);
        assertEquals(320, size.getWidth());
        assertEquals(480, size.getHeight());

        DisplayBannerActivity banner = Robolectric.buildActivity(DisplayBannerActivity.class, intent).setup().get();
        // The banner's web view must be the first child of the view with id 2.
        assertSame(banner.webView, ((ViewGroup) banner.findViewById(2)).getChildAt(0));
        assertEquals(markup, shadowOf(banner.webView).getLastLoadDataWithBaseURL().data);
    }
}

/*
 * Covers the rules and failure cases of the wall and the interstitial: a site id of zero, a wall
 * whose markup is missing or expired, a banner cache that refills, a site without campaigns, and a
 * rotation. startAds reuses AppiaJobsTest.pointAppiaAtStandIn, so each test gets a new stub and an
 * empty banner cache. Where time must pass, Robolectric's main looper clock is moved forward by
 * hand rather than by waiting.
 */
package com.welsavel.dtpaysdk.appia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.welsavel.dtpaysdk.Await;
import com.welsavel.dtpaysdk.stubs.AdServiceStub;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules and error paths of the app wall and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AppiaRulesTest {

    AdServiceStub ads;
    Activity activity;

    @Before
    public void startAds() throws Exception {
        ads = AppiaJobsTest.pointAppiaAtStandIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopAds() {
        ads.stop();
    }

    @Test
    public void siteIdZeroThrows() {
        // A site id of 0 counts as unset: both getting a wall and displaying a new AppWall must
        // throw, and no activity may start.
        Appia.setSiteId(0);

        assertThrows(IllegalStateException.class, () -> Appia.getAppWall(activity));
        assertThrows(IllegalStateException.class,
                () -> new AppWall().display(activity, Appia.WallDisplayType.FULL_SCREEN));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallWithoutCacheLoadsRequestUrl() {
        // Display is called before the markup can have loaded, so the intent carries the request
        // URL instead of markup, and the activity loads that URL itself.
        Appia.getAppWall(activity).display(activity, Appia.WallDisplayType.FULL_SCREEN);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNull(intent.getStringExtra("com.appia.sdk.APP_WALL_MARKUP_CACHE_EXTRA"));
        String url = intent.getStringExtra("com.appia.sdk.APP_WALL_URL_EXTRA");
        assertEquals(ads.baseUrl() + "/?siteId=2770&sdk=true", url);
        DisplayFullscreenAppWallActivity wall =
                Robolectric.buildActivity(DisplayFullscreenAppWallActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(wall.getAdView().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void expiredWallCacheIsNotShown() {
        AppWall wall = AppiaJobsTest.cachedAppWall(activity);
        // Moving the main looper clock one millisecond past MarkupCache.LIFETIME_MILLIS expires
        // the cached markup, so display falls back to the URL extra, the same as with no cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MarkupCache.LIFETIME_MILLIS + 1));

        wall.display(activity, Appia.WallDisplayType.POPUP);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNull(intent.getStringExtra("com.appia.sdk.APP_WALL_MARKUP_CACHE_EXTRA"));
        assertTrue(intent.hasExtra("com.appia.sdk.APP_WALL_URL_EXTRA"));
    }

    @Test
    public void secondInterstitialComesFromRefilledCache() {
        BannerAdSize size = new BannerAdSize(300, 250, 6);
        Appia.displayInterstitial(activity, size);
        // The cache starts empty, so the first call downloads ad 1 and passes it under
        // BANNER_MARKUP_EXTRA.
        assertTrue(AppiaJobsTest.awaitStarted(activity).getStringExtra(DisplayBannerActivity.BANNER_MARKUP_EXTRA)
                .contains("Ad 1 of site"));

        Appia.displayInterstitial(activity, size);

        // The second call is served from the cache, which was filled with ad 2 after the first
        // display. Its markup arrives under BANNER_MARKUP_CACHED_EXTRA, and the plain extra is
        // null.
        Intent second = AppiaJobsTest.awaitStarted(activity);
        assertNull(second.getStringExtra(DisplayBannerActivity.BANNER_MARKUP_EXTRA));
        assertTrue(second.getStringExtra(DisplayBannerActivity.BANNER_MARKUP_CACHED_EXTRA).contains("Ad 2 of site"));
        // Ads 1 and 2 account for two requests. The third is expected after the cached ad is used,
        // which means the cache is refilled again.
        Await.until(() -> ads.requests("/v2/getAds.jsp").size() == 3);
    }

    @Test
    public void siteWithoutCampaignStartsNothing() {
        Appia.setSiteId(404);

        // The empty answer for site 404 must lead to neither a display nor a second request.
        // Await.settle gives any further work time to run before these checks.
        Appia.displayInterstitial(activity, new BannerAdSize(320, 50, 5));
        Await.until(() -> !ads.requests("/v2/getAds.jsp").isEmpty());
        Await.settle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, ads.requests("/v2/getAds.jsp").size());
    }

    @Test
    public void rotationKeepsWebViewInNewPlaceholder() {
        Appia.displayInterstitial(activity, new BannerAdSize(320, 480, 7));
        ActivityController<DisplayBannerActivity> controller =
                Robolectric.buildActivity(DisplayBannerActivity.class, AppiaJobsTest.awaitStarted(activity)).setup();
        DisplayBannerActivity banner = controller.get();
        ViewGroup oldPlaceholder = banner.findViewById(2);
        Object webView = banner.webView;

        Configuration landscape = new Configuration(banner.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates an activity on a configuration change unless the activity handles
        // the change itself. assertSame below expects the same instance, so DisplayBannerActivity
        // must handle it.
        controller.configurationChange(landscape);

        assertSame(banner, controller.get());
        // A new placeholder with id 2 must replace the old one, and the same web view must move
        // into it, leaving the old placeholder with no children.
        ViewGroup newPlaceholder = banner.findViewById(2);
        assertNotSame(oldPlaceholder, newPlaceholder);
        assertSame(webView, newPlaceholder.getChildAt(0));
        assertEquals(0, oldPlaceholder.getChildCount());
    }
}

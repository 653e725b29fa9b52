/*
 * Checks the ad flow end to end on Robolectric. Remote Config flags pick the networks, screens get
 * banners after a set delay, and failures pass to the next flagged network after fixed waits.
 * Shown ads are counted through logged analytics events. Each test sets its flags first and then
 * moves the main looper clock with idle, so the asserted timings hold to within the 20 ms steps.
 */
package com.torvivan.goodhabbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.chartboost.sdk.ChartboostBanner;
import com.torvivan.goodhabbits.ads.adcolony.AdColonyAds;
import com.torvivan.goodhabbits.ads.applovin.AppLovinAds;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.app.BaseApp;
import com.torvivan.goodhabbits.core.ads.providers.ironsource.IronSourceAds;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 8, 9 and 11: banners, interstitials and their analytics events. */
public class AdsTest extends AppTest {

    @Test
    public void aScreenGetsTheFirstFlaggedBannerAfter500msAndLosesItWithTheScreen() throws Exception {
        // Chartboost and AppLovin are both flagged, and the banner that appears is Chartboost's.
        flags("{\"useChartBoostAdsBanner\": true, \"useAppLovinAdsBanner\": true}");
        launch(null);
        // One second is enough for the networks to start, which happens 800 ms after launch.
        idle(1000);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup holder = controller.get().findViewById(R.id.banner_holder);
        // At 499 ms the banner is not yet due; 20 ms more crosses the 500 ms mark.
        idle(499);
        assertEquals(0, holder.getChildCount());
        idle(20);
        assertTrue(holder.getChildAt(0) instanceof ChartboostBanner);
        assertTrue(logs("FirebaseAnalytics").contains("en_banner_shown {network_name=Chartboost (MainActivity)}"));

        // Destroying the screen must empty its holder, so no banner outlives its activity.
        controller.pause().stop().destroy();
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void anAppLovinBannerDueBeforeAnyScreenHasResumedIsSizedOnItsOwnScreen() throws Exception {
        flags("{\"useAppLovinAdsBanner\": true}");
        // Starts AppLovin directly rather than through launch, so no screen has resumed yet.
        AppLovinAds.initialize((BaseApp) app);
        // Created but not yet resumed, so no activity is tracked when its banner is due.
        ViewGroup holder = Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.banner_holder);
        idle(520);
        assertTrue(holder.getChildAt(0) instanceof MaxAdView);
        // The layout height of 50 shows the banner was sized with the screen it sits in.
        assertEquals(50, holder.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void aBannerThatFailsHandsOverToTheNextFlaggedNetworkAfter5s() throws Exception {
        flags("{\"useAppLovinAdsBanner\": true, \"useAdColonyAdsBanner\": true}");
        // Created before the networks start at 800 ms, so AppLovin's request fails.
        ViewGroup holder = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.banner_holder);
        // The banner due at 500 ms fails and the next network follows 5000 ms later: nothing at
        // 5499 ms, and AdColony's banner by 5519 ms.
        idle(5499);
        assertEquals(0, holder.getChildCount());
        idle(20);
        assertTrue(holder.getChildAt(0) instanceof AdColonyAdView);
        assertTrue(logs("FirebaseAnalytics").contains("en_banner_shown {network_name=AdColony (MainActivity)}"));
    }

    @Test
    public void theFlaggedNetworksStartAfterTheConfigAndLoadAnInterstitial() throws Exception {
        flags("{\"useAdColonyAdsBanner\": true, \"useIronSourceAdsInterstitial\": true}");
        launch(null);
        // By 1000 ms the flagged networks have started and logged ads_initializer, yet no
        // interstitial has loaded.
        idle(1000);
        String events = logs("FirebaseAnalytics");
        assertTrue(events.contains("en_ads_initializer {network_name=AdColony}"));
        assertTrue(events.contains("en_ads_initializer {network_name=IronSource}"));
        // AppLovin is not flagged, so it never starts.
        assertFalse(events.contains("en_ads_initializer {network_name=AppLovin}"));
        assertFalse(InterstitialAds.isAnyAdReady());

        // Half a second later IronSource's interstitial has loaded.
        idle(500);
        assertTrue(IronSourceAds.isAdReady());
    }

    @Test
    public void aFailedInterstitialFallsBackAfter3sAndTheFirstReadyOneShowsWithItsCallback() throws Exception {
        flags("{\"useAdColonyAdsInterstitial\": true, \"useIronSourceAdsInterstitial\": true}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Before the networks start, IronSource's load fails and AdColony is tried 3 s later.
        InterstitialAds.loadInterstitial();
        // At 2990 ms IronSource is ready but AdColony's fallback load has not arrived; by 3020 ms
        // it has.
        idle(2990);
        assertTrue(IronSourceAds.isAdReady());
        assertFalse(AdColonyAds.isInterstitialReady());
        idle(30);
        assertTrue(AdColonyAds.isInterstitialReady());

        // AdColony comes before IronSource; the callback runs when the ad closes.
        AtomicInteger closed = new AtomicInteger();
        // With both ready, AdColony is shown and its callback runs once as the ad closes, after
        // which its ready state drops.
        InterstitialAds.showInterstitialWithCallback(closed::incrementAndGet);
        idle(20);
        assertEquals(1, closed.get());
        assertTrue(logs("FirebaseAnalytics").contains("en_interstitial_shown {network_name=AdColony}"));
        assertFalse(AdColonyAds.isInterstitialReady());

        // The second call falls to IronSource, the only ready network left, and the count reaches
        // 2.
        InterstitialAds.showInterstitialWithCallback(closed::incrementAndGet);
        idle(20);
        assertEquals(2, closed.get());
        assertTrue(logs("FirebaseAnalytics").contains("en_interstitial_shown {network_name=IronSource}"));
    }
}

/*
 * Wraps the Chartboost SDK. `initialize` turns on automatic caching, installs a delegate for
 * interstitial events and starts the SDK. Interstitials use the "Home Screen" location for
 * caching, the ready check and showing. The SDK holds the cached ad, so this class keeps no ad
 * state of its own. Each `showBanner` call builds a new banner on the current activity and caches
 * it. The cache callback then attaches the banner to an empty container, or switches to the
 * `BannerAds` fallback on error. Interstitial failures and dismissals hand control back to
 * `InterstitialAds`.
 */
package com.torvivan.goodhabbits.ads.chartboost;

import android.view.ViewGroup;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.torvivan.goodhabbits.app.BaseApp;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.display.BannerAds;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.ads.network.AdConfig;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

public class ChartboostAds {

  private static ChartboostBanner createBannerAd(ViewGroup viewGroup) {
    // Built on the last resumed activity from `ActivityTracker`, not on the container's context.
    ChartboostBanner bannerAd = new ChartboostBanner(ActivityTracker.getCurrentActivity(), "Bottom", BannerSize.STANDARD, null);
    // With refresh off, each call shows one cached ad; getting a new banner means calling
    // `showBanner` again.
    bannerAd.setAutomaticallyRefreshesContent(false);
    bannerAd.setListener(new ChartboostBannerListener() {
      @Override
      public void onAdCached(ChartboostCacheEvent event, ChartboostCacheError error) {
        // A null error means the banner cached successfully.
        if (error == null) {
          // Success: only attach when the container is still empty
          if (viewGroup.getChildCount() == 0) {
            viewGroup.removeAllViews();
            AdsHelper.runSafely(() -> {
              viewGroup.addView(bannerAd);
              bannerAd.show();
              AdsHelper.logBannerLoaded("Chartboost");
              EventTracker.trackEvent("banner_shown", "network_name",
                  "Chartboost (" + viewGroup.getContext().getClass().getSimpleName() + ")");
            });
          } else
            AdsHelper.logDebug("Ads: Chartboost AdViewHolder already has a banner, type: "
                + viewGroup.getChildAt(0).getClass().getSimpleName());
        } else {
          // fail
          bannerAd.detachBanner();
          // After detaching the failed banner, the container is emptied and the
          // Chartboost-specific fallback is shown. The error code enum is logged as text.
          viewGroup.removeAllViews();
          BannerAds.showFallbackBanner(AdNetwork.ChartBoost, viewGroup);
          AdsHelper.logBannerError("Chartboost", error.code.toString());
        }
      }

      @Override
      public void onAdShown(ChartboostShowEvent event, ChartboostShowError error) {

      }

      @Override
      public void onAdClicked(ChartboostClickEvent event, com.chartboost.sdk.Events.ChartboostClickError e) {

      }
    });
    return bannerAd;
  }

  private static void setupSdk(BaseApp baseApplication) {
    // Lets the SDK cache ads by itself, in addition to explicit `cacheInterstitial` calls.
    Chartboost.setAutoCacheAds(true);
    // The delegate is installed before `startWithAppId`, so it is in place when the SDK starts.
    Chartboost.setDelegate(new ChartboostDelegate() {
      @Override
      public void didCacheInterstitial(String location) {
        AdsHelper.logInterstitialLoaded("Chartboost");
      }

      @Override
      public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        // The impression error is an enum, so its name is logged.
        AdsHelper.logInterstitialError("Chartboost", error.name());
        InterstitialAds.loadFallbackInterstitial(AdNetwork.ChartBoost);
      }

      @Override
      public void didDismissInterstitial(String location) {
        // Runs the shared callback first, then lets `InterstitialAds` choose the network for the
        // next load.
        if (AdConfig.fallbackCallback != null) AdConfig.fallbackCallback.run();
        InterstitialAds.loadInterstitial();
      }
    });
    Chartboost.startWithAppId(baseApplication,
        "YOUR_CHARTBOOST_APP_ID",
        "YOUR_CHARTBOOST_APP_SIGNATURE");
    // Logged as soon as `startWithAppId` returns; there is no completion callback here.
    AdsHelper.logAdsInitialised("Chartboost");
  }

  public static synchronized void initialize(BaseApp baseApplication) {
    setupSdk(baseApplication);
  }

  public static boolean isInterstitialReady() {
    // Readiness is asked of the SDK for the "Home Screen" location each time.
    return Chartboost.hasInterstitial("Home Screen");
  }

  public static void showBanner(ViewGroup viewGroup) {
    ChartboostBanner bannerAd = createBannerAd(viewGroup);
    // Only starts caching; the banner reaches the container later, inside `onAdCached`.
    bannerAd.cache();
  }

  public static void cacheInterstitial() {
    Chartboost.cacheInterstitial("Home Screen");
  }

  public static void showInterstitial() {
    // Does nothing unless an ad is cached for this location.
    if (Chartboost.hasInterstitial("Home Screen")) {
      EventTracker.trackEvent("interstitial_shown", "network_name", "Chartboost");
      Chartboost.showInterstitial("Home Screen");
    }
  }
}

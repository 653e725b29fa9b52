/*
 * Wraps the AdColony SDK, which serves both banners and interstitials. `initialize` configures the
 * SDK with privacy flags and the zone ids from `AdConfig.adUnitIds`; the requests then pick zones
 * from that array by index. A filled interstitial is kept in a static field until it closes, and
 * closing clears it and asks `InterstitialAds` to load the next one. When a request is not filled,
 * the work passes to `BannerAds` or `InterstitialAds` fallbacks with `AdNetwork.AdColony`, so
 * another network can serve the slot.
 */
package com.torvivan.goodhabbits.ads.adcolony;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.torvivan.goodhabbits.app.BaseApp;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.display.BannerAds;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.ads.network.AdConfig;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

public class AdColonyAds {

  /**
   * Written from the SDK fill and close callbacks and read by the ready check and
   * `showInterstitial`, so it is volatile for cross-thread visibility. It is null until a request
   * fills and again after the ad closes.
   */
  private static volatile AdColonyInterstitial interstitialAd;

  public static synchronized void initialize(BaseApp baseApplication) {
    AdColonyAppOptions options = new AdColonyAppOptions();
    // COPPA framework flag
    options.setPrivacyFrameworkRequired("COPPA", true);

    // GDPR framework flag
    options.setPrivacyFrameworkRequired("GDPR", true);
    // Pass the user consent to AdColony
    options.setPrivacyConsentString("GDPR", "1");

    options.setKeepScreenOn(true);

    options.setTestModeEnabled(false);
    // Every zone id is registered here, and later requests read index 0 and index 1, so the array
    // needs at least two entries.
    AdColony.configure(baseApplication, options, "YOUR_ADCOLONY_APP_ID", AdConfig.adUnitIds);
    AdsHelper.logAdsInitialised("AdColony");
  }

  public static boolean isInterstitialReady() {
    // An ad counts as ready only when one has been filled and has not expired.
    return interstitialAd != null && !interstitialAd.isExpired();
  }

  public static void loadBanner(ViewGroup viewGroup) {
    AdColonyAdViewListener adColonyAdViewListener = new AdColonyAdViewListener() {
      @Override
      public void onRequestFilled(AdColonyAdView ad) {
        // Clearing first makes the new banner replace whatever the container held, such as an
        // earlier banner or a fallback.
        viewGroup.removeAllViews();
        // Add the AdColony banner to the ad container
        viewGroup.addView(ad);
        AdsHelper.logBannerLoaded("AdColony");
        EventTracker.trackEvent("banner_shown", "network_name",
            "AdColony (" + viewGroup.getContext().getClass().getSimpleName() + ")");
      }

      @Override
      public void onRequestNotFilled(AdColonyZone adColonyAdViewError) {
        // Emptied before the fallback is added, so a stale view is not left beside it.
        viewGroup.removeAllViews();
        BannerAds.showFallbackBanner(AdNetwork.AdColony, viewGroup);
        AdsHelper.logBannerFailed("AdColony");
      }
    };

    // Zone id at index 1 is the banner zone
    AdColony.requestAdView(AdConfig.adUnitIds[1], adColonyAdViewListener, AdColonyAdSize.BANNER);
  }

  public static void loadInterstitial() {
    AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
      @Override
      public void onRequestFilled(AdColonyInterstitial ad) {
        AdsHelper.logInterstitialLoaded("AdColony");
        // This fill callback is the only place that stores a non-null ad.
        interstitialAd = ad;
      }

      @Override
      public void onRequestNotFilled(AdColonyZone error) {
        AdsHelper.logInterstitialFailed("AdColony");
        InterstitialAds.loadFallbackInterstitial(AdNetwork.AdColony);
      }

      @Override
      public void onClosed(AdColonyInterstitial ad) {
        // The order is: the shared callback runs, the spent ad is dropped, then `InterstitialAds`
        // decides which network loads next.
        if (AdConfig.fallbackCallback != null) AdConfig.fallbackCallback.run();
        interstitialAd = null;
        InterstitialAds.loadInterstitial();
      }
    };
    // Zone id at index 0 is the interstitial zone
    AdColony.requestInterstitial(AdConfig.adUnitIds[0], adColonyInterstitialListener);

  }

  public static void showInterstitial() {
    // Does nothing when no ad has been filled yet.
    if (interstitialAd != null) {
      EventTracker.trackEvent("interstitial_shown", "network_name", "AdColony");
      interstitialAd.show();
    }
  }
}

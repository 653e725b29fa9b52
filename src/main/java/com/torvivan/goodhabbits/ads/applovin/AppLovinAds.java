/*
 * Wraps AppLovin MAX for banners and interstitials. `initialize` sets up the SDK with the "max"
 * mediation provider. `loadBanner` builds a view as wide as the container and 50 dp high, then
 * loads it. `loadInterstitial` builds an ad on the current activity. A single listener factory
 * serves both formats, and each callback branches on the ad unit id. Banner results attach the
 * view or switch to a `BannerAds` fallback. Interstitial failures go to the `InterstitialAds`
 * fallback, and a hidden interstitial runs `AdConfig.fallbackCallback`, clears the static ad field
 * and starts the next load.
 */
package com.torvivan.goodhabbits.ads.applovin;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.torvivan.goodhabbits.app.BaseApp;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.display.BannerAds;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.ads.network.AdConfig;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

public class AppLovinAds {

  /**
   * Holds the latest interstitial from the moment its load starts, not only once it is ready. It
   * is volatile because SDK callbacks clear it.
   */
  private static volatile MaxInterstitialAd interstitialAd;

  // Builds the banner view on the current activity, falling back to the container's context.
  private static MaxAdView createBannerView(ViewGroup viewGroup) {
    Activity activity = ActivityTracker.getCurrentActivity();
    // If no activity has been resumed, the container's context is cast, so it must be an Activity
    // or a ClassCastException is thrown.
    Activity context = (activity == null ? (Activity) viewGroup.getContext() : activity);

    MaxAdView adView = new MaxAdView("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", context);

    // Width comes from the container's current pixel width, which is 0 if the container has not
    // been laid out yet.
    adView.setLayoutParams(new RelativeLayout.LayoutParams(viewGroup.getWidth(), getBannerHeightPx(context)));
    adView.setListener(createBannerListener(adView, viewGroup));
    adView.setBackgroundColor(Color.TRANSPARENT);
    return adView;
  }

  // Shared by the banner and the interstitial; the ad unit id tells which one a callback is for.
  private static MaxAdViewAdListener createBannerListener(MaxAdView bannerView,
                                                          ViewGroup viewGroup) {
    // For interstitials both arguments are null. The branches that use them only run for the
    // banner unit id.
    return new MaxAdViewAdListener() {

      @Override
      public void onAdCollapsed(MaxAd ad) {
      }

      @Override
      public void onAdClicked(MaxAd ad) {
      }

      @Override
      public void onAdDisplayed(MaxAd ad) {
      }

      @Override
      public void onAdDisplayFailed(MaxAd ad, final int errorCode) {
        // A display failure is only logged; no fallback is tried.
        AdsHelper.logDebug("Ads: AppLovin Banner Ad Failed to Display, PlacementId: "
            + ad.getPlacement() + ", Error Code: " + errorCode);
      }

      @Override
      public void onAdExpanded(MaxAd ad) {

      }

      @Override
      public void onAdHidden(MaxAd ad) {
        // Only hidden interstitials are handled; banner hide events are ignored.
        if (ad.getAdUnitId().equals("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID")) {
          if (AdConfig.fallbackCallback != null) AdConfig.fallbackCallback.run();
          // Clearing the field first lets the check in `loadInterstitial` pass, so a fresh ad is
          // built when an activity is available.
          interstitialAd = null;
          // Preload the next interstitial ad
          loadInterstitial();

          InterstitialAds.loadInterstitial();
        }
      }

      @Override
      public void onAdLoadFailed(String adUnitId, final int errorCode) {
        // A failed banner load empties the container, shows the network-specific fallback and logs
        // the error code.
        if (adUnitId.equals("YOUR_APPLOVIN_BANNER_AD_UNIT_ID")) {
          viewGroup.removeAllViews();
          BannerAds.showFallbackBanner(AdNetwork.AppLovin, viewGroup);
          AdsHelper.logBannerError("AppLovin", errorCode);
        } else if (adUnitId.equals("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID")) {
          AdsHelper.logInterstitialError("AppLovin", errorCode);
          InterstitialAds.loadFallbackInterstitial(AdNetwork.AppLovin);
        }
      }

      @Override
      public void onAdLoaded(MaxAd ad) {
        if (ad.getAdUnitId().equals("YOUR_APPLOVIN_BANNER_AD_UNIT_ID")) {
          viewGroup.removeAllViews();
          viewGroup.addView(bannerView);

          AdsHelper.logBannerLoaded("AppLovin");
          // Auto refresh is stopped after the first load, so the banner stays as loaded. The null
          // check matters only for the interstitial listener, whose view is null.
          if (bannerView != null) bannerView.stopAutoRefresh();

          EventTracker.trackEvent("banner_shown", "network_name",
              "AppLovin (" + viewGroup.getContext().getClass().getSimpleName() + ")");
        } else if (ad.getAdUnitId().equals("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID")) {
          AdsHelper.logInterstitialLoaded("AppLovin");
        }
      }
    };
  }

  /**
   * Truncated to int, 50 dp at density 2.0 gives 100 px and at 2.625 gives 131 px (from 131.25).
   * Uses the display metrics of the activity the banner is built on.
   */
  private static int getBannerHeightPx(Activity context) {
    return (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
  }

  private static AppLovinSdkSettings createSdkSettings() {
    AppLovinSdkSettings settings = new AppLovinSdkSettings();
    settings.setAdInfoButtonEnabled(true);
    return settings;
  }

  private static void setupSdk(BaseApp baseApplication) {
    // Settings are only accepted when the instance is obtained, and the mediation provider is set
    // before initialization starts.
    AppLovinSdk.getInstance(createSdkSettings(), baseApplication).setMediationProvider("max");
    // Initialize the AppLovin SDK
    AppLovinSdk.initializeSdk(baseApplication, config -> {
      // Logged in the completion callback, so it marks the end of SDK start-up, not the return of
      // `initialize`.
      AdsHelper.logAdsInitialised("AppLovin");
    });
  }

  public static synchronized void initialize(BaseApp baseApplication) {
    setupSdk(baseApplication);
  }

  public static boolean isInterstitialReady() {
    return interstitialAd != null && interstitialAd.isReady();
  }

  public static void loadBanner(ViewGroup viewGroup) {
    MaxAdView adView = createBannerView(viewGroup);
    adView.loadAd();
  }

  public static void loadInterstitial() {
    Activity activity = ActivityTracker.getCurrentActivity();
    // A ready ad is never replaced. An ad that is null, or not yet ready (still loading or
    // failed), is replaced by a new request. With no resumed activity, nothing happens.
    if (activity != null && (interstitialAd == null || !interstitialAd.isReady())) {
      MaxInterstitialAd ad = new MaxInterstitialAd("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", activity);
      ad.setListener(createBannerListener(null, null));
      ad.loadAd();

      // Stored right away, before loading completes; `isInterstitialReady` stays false until the
      // SDK reports it ready.
      interstitialAd = ad;
    }
  }

  public static void showInterstitial() {
    // Without a ready ad this call does nothing.
    if (interstitialAd != null && interstitialAd.isReady()) {
      EventTracker.trackEvent("interstitial_shown", "network_name", "AppLovin");
      interstitialAd.showAd();
    }
  }
}

/*
 * Runs Unity Ads for the app's banner and interstitial slots through static calls only, on the
 * fixed placements "Banner" and "Interstitial", and keeps no state of its own. initialize
 * registers one SDK-wide listener and then starts the SDK. After that, loadInterstitial,
 * showInterstitial and loadBanner each make a single SDK request. Every failure is logged through
 * AdsHelper and handed to InterstitialAds or BannerAds with AdNetwork.Unity, so another network
 * can take over. A finished interstitial runs the pending AdConfig callback and asks for the next
 * ad.
 */
package com.torvivan.goodhabbits.core.ads.providers.unity;

import android.view.ViewGroup;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.torvivan.goodhabbits.app.BaseApp;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.display.BannerAds;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.ads.network.AdConfig;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

public class UnityAdsProvider {

    /**
     * Registers the SDK-wide listener that handles interstitial finishes and errors. It is added
     * on each initialize call and is never removed here.
     */
    private static void addListener() {
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Runs whatever AdConfig.fallbackCallback holds when the ad finishes, whatever the
                // finish state; it is skipped when null.
                Runnable callback = AdConfig.fallbackCallback;
                if (callback != null) {
                    callback.run();
                }
                // Asks for the next interstitial straight away, so one can be ready for the
                // following show.
                InterstitialAds.loadInterstitial();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
                // Only errors on the Interstitial placement fall back here; banner failures go
                // through the BannerView listener instead.
                if (placementId.equals("Interstitial")) {
                    AdsHelper.logInterstitialError("Unity", unityAdsError.name());
                    InterstitialAds.loadFallbackInterstitial(AdNetwork.Unity);
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsReady(String placementId) {
                AdsHelper.logDebug("Ads: Unity Ads Ready, PlacementId - " + placementId);
            }
        });
    }

    private static BannerView createBanner(final ViewGroup container) {
        // A fixed 320 by 50 banner on the Banner placement, created against the activity that
        // ActivityTracker holds at this moment.
        BannerView bannerView = new BannerView(ActivityTracker.getCurrentActivity(), "Banner", new UnityBannerSize(320, 50));
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                // Clears the container first, so it holds only this banner.
                container.removeAllViews();
                container.addView(bannerAdView);
                AdsHelper.logBannerLoaded("Unity");
                // The network name carries the container's screen class; for example, a holder
                // whose context is MainActivity logs "Unity (MainActivity)".
                EventTracker.trackEvent("banner_shown", "network_name", "Unity (" + container.getContext().getClass().getSimpleName() + ")");
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // Empties the container before handing it to the fallback banner, so no stale view
                // stays behind.
                container.removeAllViews();
                AdsHelper.logBannerError("Unity", errorInfo.errorMessage);
                BannerAds.showFallbackBanner(AdNetwork.Unity, container);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
            }
        });
        return bannerView;
    }

    private static void initializeSdk(BaseApp baseApp) {
        UnityAds.initialize(baseApp, "YOUR_UNITY_GAME_ID", new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                AdsHelper.logAdsInitialised("Unity");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String errorString) {
                AdsHelper.logDebug("Ads: Unity Failed to Initialise, InitError: " + unityAdsInitializationError.name() + ", String: " + errorString);
            }
        });
    }

    /**
     * Adds the listener first and then starts the SDK, so events raised during or right after
     * start are caught. synchronized keeps concurrent calls from interleaving the two steps.
     */
    public synchronized static void initialize(BaseApp baseApp) {
        addListener();
        initializeSdk(baseApp);
    }

    /**
     * True only when the SDK reports the Interstitial placement ready; nothing is loaded here.
     */
    public static boolean isAdReady() {
        return UnityAds.isReady("Interstitial");
    }

    public static void loadInterstitial() {
        // A successful load is only logged; showing is left to showInterstitial.
        UnityAds.load("Interstitial", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdsHelper.logInterstitialLoaded("Unity");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                AdsHelper.logInterstitialFailed("Unity");
                // A failed load passes control to the InterstitialAds fallback, naming Unity as
                // the network that failed.
                InterstitialAds.loadFallbackInterstitial(AdNetwork.Unity);
            }
        });
    }

    public static void loadBanner(ViewGroup container) {
        // The banner joins the container only in onBannerLoaded, never here.
        BannerView bannerAdView = createBanner(container);
        bannerAdView.load();
    }

    public static void showInterstitial() {
        // When no ad is ready nothing happens, so the interstitial_shown event is logged only just
        // before a real show.
        if (UnityAds.isReady("Interstitial")) {
            EventTracker.trackEvent("interstitial_shown", "network_name", "Unity");
            UnityAds.show(ActivityTracker.getCurrentActivity(), "Interstitial");
        }
    }
}

/*
 * Wraps the IronSource SDK for interstitial ads only. initialize() starts the SDK against the
 * currently tracked activity, loadInterstitial() registers one shared listener and requests an ad,
 * and showInterstitial() shows the ad only once the SDK reports it ready. The listener sends load
 * and show failures to the fallback path of InterstitialAds. After an ad closes, it runs the
 * configured callback and asks for the next ad.
 */
package com.torvivan.goodhabbits.core.ads.providers.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.ads.network.AdConfig;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

public class IronSourceAds {

    /**
     * Each call replaces any earlier listener, so calling this on every load leaves exactly one
     * listener set.
     */
    private static void addInterstitialListener() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdClosed() {
                // The value is read into a local so the null check and the run see the same
                // callback.
                Runnable callback = AdConfig.fallbackCallback;
                if (callback != null) {
                    callback.run();
                }
                // The next ad is requested as soon as one closes, so an ad can be ready for the
                // next show.
                InterstitialAds.loadInterstitial();
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                AdsHelper.logInterstitialError("IronSource", error);
                // The load is handed to another network, naming IronSource as the one that failed.
                InterstitialAds.loadFallbackInterstitial(AdNetwork.IronSource);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdReady() {
                AdsHelper.logInterstitialLoaded("IronSource");
            }

            @Override
            public void onInterstitialAdClicked() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                AdsHelper.logDebug("Ads: IronSource failed to show the loaded Interstitial Ad");
                InterstitialAds.loadFallbackInterstitial(AdNetwork.IronSource);
            }
        });
    }

    private static void initializeInterstitial() {
        Activity activity = ActivityTracker.getCurrentActivity();
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        com.ironsource.mediationsdk.integration.IntegrationHelper.validateIntegration(activity);
        AdsHelper.logAdsInitialised("IronSource");
    }

    public static void initialize() {
        initializeInterstitial();
    }

    public static boolean isAdReady() {
        return IronSource.isInterstitialReady();
    }

    public static void loadInterstitial() {
        addInterstitialListener();
        IronSource.loadInterstitial();
    }

    public static void showInterstitial() {
        // When no ad is ready the show is skipped silently, so the analytics event counts only ads
        // actually passed to the SDK.
        if (isAdReady()) {
            EventTracker.trackEvent("interstitial_shown", "network_name", "IronSource");
            IronSource.showInterstitial();
        }
    }
}

/*
 * Routes ad and app events to debug logging and analytics, and offers three ways to run a task:
 * dropped, run now, or run now with exceptions caught. Every log call goes through logDebug, which
 * hands its work to runDeferred, so none of these messages reach Logcat. Only the EventTracker
 * calls in initAds and logAdsInitialised take effect.
 */
package com.torvivan.goodhabbits.common;

import android.content.Context;
import android.util.Log;

import com.torvivan.goodhabbits.core.analytics.EventTracker;
import com.torvivan.goodhabbits.core.billing.PurchaseManager;

public class AdsHelper {

    public static boolean isAdsRemoved() {
        // Returns PurchaseManager's ad-removal flag unchanged; the caller's class name is looked
        // up only to build a log message.
        boolean shouldHideAds = PurchaseManager.isAdRemoved();
        if (shouldHideAds) {
            logDebug("Ads are Removed by User with IAP, Caller: " + Thread.currentThread().getStackTrace()[3].getClassName());
        }
        return shouldHideAds;
    }

    public static void initAds(Context context) {
        logDebug(String.format("Ads: %s Ads SDK Initialised successfully", "AdsInitializer"));
        // Records the analytics event with the fixed network name "AdsInitializer" and the given
        // context, while logAdsInitialised uses a name supplied by the caller and no context.
        EventTracker.trackEventWithContext(context, "ads_initializer", "network_name", "AdsInitializer");
    }

    public static void logBannerFailed(String mediationAnalyticNetworkName) {
        logDebug(String.format("Ads: %s Banner failed to load", mediationAnalyticNetworkName));
    }

    public static void logBannerError(String mediationAnalyticNetworkName, Object error) {
        logDebug(String.format("Ads: %1s Banner failed to load, Error: %2s", mediationAnalyticNetworkName, error));
    }

    public static void logBannerLoaded(String mediationAnalyticNetworkName) {
        logDebug(String.format("Ads: %s Banner loaded", mediationAnalyticNetworkName));
    }

    public static void logDebug(Object object) {
        runDeferred(() -> Log.d("KidsApp", object.toString()));
    }

    public static void logInterstitialFailed(String mediationAnalyticNetworkName) {
        logDebug(String.format("Ads: %s Interstitial failed to load", mediationAnalyticNetworkName));
    }

    public static void logInterstitialError(String mediationAnalyticNetworkName, Object error) {
        logDebug(String.format("Ads: %1s Interstitial failed to load, Error: %2s", mediationAnalyticNetworkName, error));
    }

    public static void logInterstitialLoaded(String mediationAnalyticNetworkName) {
        logDebug(String.format("Ads: %s Interstitial loaded", mediationAnalyticNetworkName));
    }

    public static void logAdsInitialised(String networkName) {
        logDebug(String.format("Ads: %s Ads SDK Initialised successfully", networkName));
        EventTracker.trackEvent("ads_initializer", "network_name", networkName);
    }

    public static void runDeferred(Runnable runnable) {
        // Does nothing: deferred work is dropped in this build
    }

    public static void runNow(Runnable runnable) {
        runnable.run();
    }

    public static void runSafely(Runnable runnable) {
        // Only Exception is caught, so an Error still propagates; the caught message goes through
        // logDebug and is dropped.
        try {
            runnable.run();
        } catch (Exception e) {
            logDebug("TryCatch Error: " + e.getMessage());
        }
    }
}

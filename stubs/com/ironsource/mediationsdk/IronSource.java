// Stand-in for the IronSource SDK (not the real SDK; no ad service behind it). Interstitials load
// only after init(); before that a load fails. Showing a loaded one reports it opened, shown and
// closed at once. Listener calls arrive on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL }

    /** The stand-in's error code for a load before init. */
    static final int NOT_INITIALIZED = 508;

    private static boolean initialized;
    private static boolean interstitialReady;
    private static InterstitialListener listener;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        // The app key and ad units are ignored, while IronSource uses the key to identify the app
        // and sets up only the listed ad units.
        initialized = true;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        post(() -> {
            if (initialized) {
                interstitialReady = true;
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(new IronSourceError(NOT_INITIALIZED, "IronSource is not initialized"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        boolean wasReady = interstitialReady;
        interstitialReady = false;
        post(() -> {
            if (wasReady) {
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                listener.onInterstitialAdClosed();
            } else {
                listener.onInterstitialAdShowFailed(new IronSourceError(NOT_INITIALIZED, "No interstitial is loaded"));
            }
        });
    }
}

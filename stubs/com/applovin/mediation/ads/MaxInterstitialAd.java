// Stand-in for an AppLovin MAX interstitial (not the real SDK): loads only once the SDK is
// initialised; showing it reports it displayed and hidden at once. Listener calls arrive on the main
// looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // This stub fills every load once the SDK is initialised, while a real load can still
            // fail with no fill.
            if (AppLovinSdk.isInitialized()) {
                ready = true;
                listener.onAdLoaded(new MaxAd(adUnitId));
            } else {
                listener.onAdLoadFailed(adUnitId, MaxAdView.NOT_INITIALIZED);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        MaxAd ad = new MaxAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}

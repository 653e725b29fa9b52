/*
 * Starts ad networks based on Firebase Remote Config flags, and constructing the object does all
 * of it. init gets the shared Remote Config instance, defers applying the fetch settings through
 * AdsHelper.runDeferred, and starts fetchAndActivate right away. When that fetch succeeds, the
 * listener calls AdsHelper.initAds, then starts each network whose banner or interstitial flag is
 * on, then posts a first interstitial load 500 ms later. The success listener is tied to the
 * activity ActivityTracker returns at construction, and such activity-scoped listeners are removed
 * when that activity stops.
 */
package com.torvivan.goodhabbits.ads;

import android.os.Handler;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torvivan.goodhabbits.app.BaseApp;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.ads.adcolony.AdColonyAds;
import com.torvivan.goodhabbits.ads.applovin.AppLovinAds;
import com.torvivan.goodhabbits.ads.chartboost.ChartboostAds;
import com.torvivan.goodhabbits.core.ads.providers.ironsource.IronSourceAds;
import com.torvivan.goodhabbits.core.ads.providers.unity.UnityAdsProvider;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;

public class AdsInitializer {

    /**
     * Assigned first in init, and every flag read goes through it.
     */
    private FirebaseRemoteConfig remoteConfig;

    public AdsInitializer(BaseApp baseApp) {
        init(baseApp);
    }

    private FirebaseRemoteConfigSettings createConfigSettings() {
        FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Remote Config serves cached values for any fetch made within 60 seconds of the previous
        // one.
        configBuilder.setMinimumFetchIntervalInSeconds(60);
        return configBuilder.build();
    }

    /**
     * A network starts if either its banner or its interstitial flag is true.
     */
    private void initAdNetworks(BaseApp baseApp) {
        AdsHelper.initAds(baseApp);
        if (isFlagEnabled("useUnityAdsBanner")
                || isFlagEnabled("useUnityAdsInterstitial")) {
            UnityAdsProvider.initialize(baseApp);
        }
        if (isFlagEnabled("useAppLovinAdsBanner")
                || isFlagEnabled("useAppLovinAdsInterstitial")) {
            AppLovinAds.initialize(baseApp);
        }
        if (isFlagEnabled("useAdColonyAdsBanner")
                || isFlagEnabled("useAdColonyAdsInterstitial")) {
            AdColonyAds.initialize(baseApp);
        }
        if (isFlagEnabled("useChartBoostAdsBanner")
                || isFlagEnabled("useChartBoostAdsInterstitial")) {
            ChartboostAds.initialize(baseApp);
        }
        if (isFlagEnabled("useIronSourceAdsBanner")
                || isFlagEnabled("useIronSourceAdsInterstitial")) {
            IronSourceAds.initialize();
        }
        // Runs after the network initializations so that loadInterstitial reads the same activated
        // flags. The success listener runs on the main thread, which has the Looper that new
        // Handler() needs.
        scheduleInterstitialLoad();
    }

    private void init(BaseApp baseApp) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        AdsHelper.runDeferred(() -> applyConfigSettings());
        remoteConfig.fetchAndActivate().addOnSuccessListener(ActivityTracker.getCurrentActivity(), (isActivated) -> onConfigActivated(baseApp, isActivated));
    }

    private boolean isFlagEnabled(String flag) {
        return remoteConfig.getBoolean(flag);
    }

    private void applyConfigSettings() {
        remoteConfig.setConfigSettingsAsync(createConfigSettings());
    }

    /**
     * isActivated is ignored, so networks start even when it is false. That happens when no newly
     * fetched values were activated, and the flags then come from the values already active.
     */
    private void onConfigActivated(BaseApp baseApp, Boolean isActivated) {
        initAdNetworks(baseApp);
    }

    /**
     * Calls loadInterstitial 500 ms later on the calling thread's Looper. new Handler() needs a
     * thread that has a Looper.
     */
    private void scheduleInterstitialLoad() {
        new Handler().postDelayed(
                InterstitialAds::loadInterstitial, 500);
    }
}

/*
 * Loads and shows interstitial ads across five networks, choosing by Remote Config flags and by
 * which network already holds a ready ad. loadInterstitial makes the first load, and
 * loadFallbackInterstitial loads from another network 3 seconds after a named one fails.
 * showInterstitialWithCallback shows from the first network whose ad is ready. Loading follows the
 * flags, while showing and isAnyAdReady follow readiness alone. The callback passed to the show
 * method is kept in the shared AdConfig.fallbackCallback field.
 */
package com.torvivan.goodhabbits.ads.display;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.network.AdConfig;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.ads.adcolony.AdColonyAds;
import com.torvivan.goodhabbits.ads.applovin.AppLovinAds;
import com.torvivan.goodhabbits.ads.chartboost.ChartboostAds;
import com.torvivan.goodhabbits.core.ads.providers.ironsource.IronSourceAds;
import com.torvivan.goodhabbits.core.ads.providers.unity.UnityAdsProvider;

import java.lang.ref.WeakReference;

public class InterstitialAds {

    /**
     * The same weakly held Remote Config singleton that BannerAds uses, taken when this class
     * loads.
     */
    private static final WeakReference<FirebaseRemoteConfig> remoteConfigRef = new WeakReference<>(FirebaseRemoteConfig.getInstance());

    private static FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfigRef.get();
    }

    private static boolean isAdColonyReady() {
        return AdColonyAds.isInterstitialReady();
    }

    /**
     * Asks all five networks regardless of flags, so a ready ad from a network whose flag is off
     * still counts.
     */
    public static boolean isAnyAdReady() {
        if (AdsHelper.isAdsRemoved()) {
            return false;
        }

        return isUnityReady() || isAppLovinReady() || isAdColonyReady() || isChartBoostReady() || isIronSourceReady();
    }

    private static boolean isAppLovinReady() {
        return AppLovinAds.isInterstitialReady();
    }

    private static boolean isChartBoostReady() {
        return ChartboostAds.isInterstitialReady();
    }

    private static boolean isIronSourceReady() {
        return IronSourceAds.isAdReady();
    }

    private static boolean isFlagEnabled(String flag) {
        return getRemoteConfig().getBoolean(flag);
    }

    private static boolean isUnityReady() {
        return UnityAdsProvider.isAdReady();
    }

    /**
     * Posts to the main Looper, unlike the banner fallback, so any thread may call this. The
     * ads-removed check is made only now, not after the 3000 ms delay.
     */
    public static void loadFallbackInterstitial(AdNetwork adNetwork) {
        if (AdsHelper.isAdsRemoved()) {
            return;
        }
        AdsHelper.logDebug("Ads: Loading Fallback Interstitial");
        // Load the fallback ad 3 seconds after failure
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadNetworkInterstitial(adNetwork), 3000);
    }

    /**
     * Only loads and never shows. When the Unity flag is on, nothing is loaded here. Otherwise the
     * order is AppLovin, ChartBoost, IronSource, then AdColony.
     */
    public static void loadInterstitial() {
        if (AdsHelper.isAdsRemoved()) {
            return;
        }
        if (!isFlagEnabled("useUnityAdsInterstitial")) {
            if (isFlagEnabled("useAppLovinAdsInterstitial")) {
                AppLovinAds.loadInterstitial();
            } else if (isFlagEnabled("useChartBoostAdsInterstitial")) {
                // ChartBoost is cached rather than loaded, the same as in the fallback path.
                ChartboostAds.cacheInterstitial();
            } else if (isFlagEnabled("useIronSourceAdsInterstitial")) {
                IronSourceAds.loadInterstitial();
            } else if (isFlagEnabled("useAdColonyAdsInterstitial")) {
                AdColonyAds.loadInterstitial();
            }
        }
    }

    /**
     * Each case skips the failed network and tries the others in the order Unity, AppLovin,
     * AdColony, ChartBoost, IronSource, loading only the first enabled one. Unlike
     * loadInterstitial, this path can load Unity. Example: if AppLovin failed, Unity is off and
     * AdColony is on, then AdColony loads.
     */
    private static void loadNetworkInterstitial(AdNetwork adNetwork) {
        switch (adNetwork) {
            case Unity: {
                if (isFlagEnabled("useAppLovinAdsInterstitial")) {
                    AppLovinAds.loadInterstitial();
                } else if (isFlagEnabled("useAdColonyAdsInterstitial")) {
                    AdColonyAds.loadInterstitial();
                } else if (isFlagEnabled("useChartBoostAdsInterstitial")) {
                    ChartboostAds.cacheInterstitial();
                } else if (isFlagEnabled("useIronSourceAdsInterstitial")) {
                    IronSourceAds.loadInterstitial();
                }
                break;
            }
            case AppLovin: {
                if (isFlagEnabled("useUnityAdsInterstitial")) {
                    UnityAdsProvider.loadInterstitial();
                } else if (isFlagEnabled("useAdColonyAdsInterstitial")) {
                    AdColonyAds.loadInterstitial();
                } else if (isFlagEnabled("useChartBoostAdsInterstitial")) {
                    ChartboostAds.cacheInterstitial();
                } else if (isFlagEnabled("useIronSourceAdsInterstitial")) {
                    IronSourceAds.loadInterstitial();
                }
                break;
            }
            case AdColony: {
                if (isFlagEnabled("useUnityAdsInterstitial")) {
                    UnityAdsProvider.loadInterstitial();
                } else if (isFlagEnabled("useAppLovinAdsInterstitial")) {
                    AppLovinAds.loadInterstitial();
                } else if (isFlagEnabled("useChartBoostAdsInterstitial")) {
                    ChartboostAds.cacheInterstitial();
                } else if (isFlagEnabled("useIronSourceAdsInterstitial")) {
                    IronSourceAds.loadInterstitial();
                }
                break;
            }
            case ChartBoost: {
                if (isFlagEnabled("useUnityAdsInterstitial")) {
                    UnityAdsProvider.loadInterstitial();
                } else if (isFlagEnabled("useAppLovinAdsInterstitial")) {
                    AppLovinAds.loadInterstitial();
                } else if (isFlagEnabled("useAdColonyAdsInterstitial")) {
                    AdColonyAds.loadInterstitial();
                } else if (isFlagEnabled("useIronSourceAdsInterstitial")) {
                    IronSourceAds.loadInterstitial();
                }
                break;
            }
            case IronSource: {
                if (isFlagEnabled("useUnityAdsInterstitial")) {
                    UnityAdsProvider.loadInterstitial();
                } else if (isFlagEnabled("useAppLovinAdsInterstitial")) {
                    AppLovinAds.loadInterstitial();
                } else if (isFlagEnabled("useAdColonyAdsInterstitial")) {
                    AdColonyAds.loadInterstitial();
                } else if (isFlagEnabled("useChartBoostAdsInterstitial")) {
                    ChartboostAds.cacheInterstitial();
                }
                break;
            }
        }
    }


    /**
     * Stores the callback before checking readiness, so it stays in AdConfig.fallbackCallback even
     * when nothing is shown, and this method itself never runs it. Readiness is checked in the
     * order Unity, AppLovin, AdColony, ChartBoost, IronSource, and only the first ready ad is
     * shown. Flags are not consulted.
     */
    public static void showInterstitialWithCallback(Runnable callback) {
        AdConfig.fallbackCallback = callback;
        if (UnityAdsProvider.isAdReady()) {
            UnityAdsProvider.showInterstitial();
            return;
        }
        if (isAppLovinReady()) {
            AppLovinAds.showInterstitial();
            return;
        }
        if (isAdColonyReady()) {
            AdColonyAds.showInterstitial();
            return;
        }
        if (isChartBoostReady()) {
            ChartboostAds.showInterstitial();
            return;
        }
        // IronSource is checked last, so it shows only when none of the other four is ready.
        if (isIronSourceReady()) {
            IronSourceAds.showInterstitial();
        }
    }
}

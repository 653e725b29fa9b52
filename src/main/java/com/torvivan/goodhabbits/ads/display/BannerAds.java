/*
 * Shows and removes banner ads in an activity's banner_holder container, choosing the network from
 * Remote Config flags. showBanner picks the first enabled network in a fixed priority order.
 * showFallbackBanner takes a network and, 5 seconds later, tries the others in a different fixed
 * order. destroyBanner tears down whichever SDK view sits first in the holder. Flags are read from
 * a weakly held Remote Config instance on each call, so activated changes take effect on the next
 * call.
 */
package com.torvivan.goodhabbits.ads.display;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.services.banners.BannerView;
import com.torvivan.goodhabbits.R;
import com.torvivan.goodhabbits.SplashActivity;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.ads.adcolony.AdColonyAds;
import com.torvivan.goodhabbits.ads.applovin.AppLovinAds;
import com.torvivan.goodhabbits.ads.chartboost.ChartboostAds;
import com.torvivan.goodhabbits.core.ads.providers.unity.UnityAdsProvider;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class BannerAds {

    /**
     * Weak reference to the Remote Config singleton, taken when the class loads. get() returns
     * null once the instance is collected, and showBanner does nothing in that case.
     */
    private static final WeakReference<FirebaseRemoteConfig> remoteConfigRef = new WeakReference<>(FirebaseRemoteConfig.getInstance());

    /**
     * Only the holder's first child is examined. Each known SDK view gets its own teardown call
     * before all children are removed, and any other view is just removed.
     */
    public static void destroyBanner(Activity activity) {
        ViewGroup parent = activity.findViewById(R.id.banner_holder);
        if (parent != null && parent.getChildCount() > 0) {
            View adView = parent.getChildAt(0);
            if (adView instanceof BannerView) ((BannerView) adView).destroy();
            else if (adView instanceof MaxAdView) ((MaxAdView) adView).destroy();
            else if (adView instanceof com.adcolony.sdk.AdColonyAdView) ((com.adcolony.sdk.AdColonyAdView) adView).destroy();
            else if (adView instanceof com.chartboost.sdk.ChartboostBanner) ((com.chartboost.sdk.ChartboostBanner) adView).detachBanner();
            parent.removeAllViews();
            // adView was read before removeAllViews, so the log still names the removed view's
            // class.
            AdsHelper.logDebug("Ads: Destroying " + adView.getClass().getSimpleName() + " adView in " + activity.getClass().getSimpleName());
        }
    }

    private static FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfigRef.get();
    }

    private static boolean isFlagEnabled(String flag) {
        return getRemoteConfig().getBoolean(flag);
    }

    /**
     * Priority is ChartBoost, AppLovin, Unity, then AdColony, and only the first enabled network
     * is asked for a banner. SplashActivity never gets a banner, and a layout without
     * banner_holder gets nothing.
     */
    public static void showBanner(Activity activity) {
        if (AdsHelper.isAdsRemoved()) {
            return;
        }
        if (activity instanceof SplashActivity) return;
        ViewGroup parent = activity.findViewById(R.id.banner_holder);
        if (parent != null && getRemoteConfig() != null) {
            if (isFlagEnabled("useChartBoostAdsBanner")) {
                ChartboostAds.showBanner(parent);
            } else if (isFlagEnabled("useAppLovinAdsBanner")) {
                AppLovinAds.loadBanner(parent);
            } else if (isFlagEnabled("useUnityAdsBanner")) {
                UnityAdsProvider.loadBanner(parent);
            } else if (isFlagEnabled("useAdColonyAdsBanner")) {
                AdColonyAds.loadBanner(parent);
            } else AdsHelper.logDebug("Ads: All Ad Networks are Disabled for Banner");
        }
    }

    /**
     * The ads-removed check happens at call time, not when the delayed task runs. new Handler()
     * binds to the calling thread's Looper, so this must be called from a thread that has one.
     */
    public static void showFallbackBanner(AdNetwork adNetwork, ViewGroup parent) {
        if (AdsHelper.isAdsRemoved()) {
            return;
        }
        AdsHelper.logDebug("Ads: Loading Fallback Banner");
        // Show the fallback ad after 5 seconds after failure
        new Handler().postDelayed(() -> {
            // Each case skips the network passed in and tries the rest in the order Unity,
            // AppLovin, AdColony, ChartBoost, taking the first enabled one. Example: if Unity
            // failed, AppLovin is off and AdColony is on, then AdColony loads. If none is enabled,
            // nothing happens.
            switch (adNetwork) {
                case Unity: {
                    if (isFlagEnabled("useAppLovinAdsBanner")) {
                        AppLovinAds.loadBanner(parent);
                    } else if (isFlagEnabled("useAdColonyAdsBanner")) {
                        AdColonyAds.loadBanner(parent);
                    } else if (isFlagEnabled("useChartBoostAdsBanner")) {
                        ChartboostAds.showBanner(parent);
                    }
                    break;
                }
                case AppLovin: {
                    if (isFlagEnabled("useUnityAdsBanner")) {
                        UnityAdsProvider.loadBanner(parent);
                    } else if (isFlagEnabled("useAdColonyAdsBanner")) {
                        AdColonyAds.loadBanner(parent);
                    } else if (isFlagEnabled("useChartBoostAdsBanner")) {
                        ChartboostAds.showBanner(parent);
                    }
                    break;
                }
                case AdColony: {
                    if (isFlagEnabled("useUnityAdsBanner")) {
                        UnityAdsProvider.loadBanner(parent);
                    } else if (isFlagEnabled("useAppLovinAdsBanner")) {
                        AppLovinAds.loadBanner(parent);
                    } else if (isFlagEnabled("useChartBoostAdsBanner")) {
                        ChartboostAds.showBanner(parent);
                    }
                    break;
                }

                case ChartBoost: {
                    if (isFlagEnabled("useUnityAdsBanner")) {
                        UnityAdsProvider.loadBanner(parent);
                    } else if (isFlagEnabled("useAppLovinAdsBanner")) {
                        AppLovinAds.loadBanner(parent);
                    } else if (isFlagEnabled("useAdColonyAdsBanner")) {
                        AdColonyAds.loadBanner(parent);
                    }
                    break;
                }

                // IronSource has no banner path, so a failure passed in for it only logs.
                case IronSource: {
                    AdsHelper.logDebug("Ads: Banners are not implemented for IronSource");
                    break;
                }
            }
        }, 5000);
    }
}

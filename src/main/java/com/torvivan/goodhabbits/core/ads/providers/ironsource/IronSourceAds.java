package com.torvivan.goodhabbits.core.ads.providers.ironsource;

import android.app.Activity;

import c.e.d.g0;
import c.e.d.o1.c_2;
import c.e.d.r1.k;

import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.ads.network.AdConfig;
import com.torvivan.goodhabbits.ads.network.AdNetwork;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

public class IronSourceAds {

    private static void addInterstitialListener() {
        g0.d(new k() {
            @Override
            public void d() {
                Runnable callback = AdConfig.fallbackCallback;
                if (callback != null) {
                    callback.run();
                }
                InterstitialAds.showInterstitial();
            }

            @Override
            public void h() {
            }

            @Override
            public void a(c_2 error) {
                AdsHelper.logInterstitialError("IronSource", error);
                InterstitialAds.showFallbackInterstitial(AdNetwork.IronSource);
            }

            @Override
            public void j() {
            }

            @Override
            public void g() {
                AdsHelper.logInterstitialLoaded("IronSource");
            }

            @Override
            public void onInterstitialAdClicked() {
            }

            @Override
            public void b(c_2 error) {
                AdsHelper.logDebug("Ads: IronSource failed to show the loaded Interstitial Ad");
                InterstitialAds.showFallbackInterstitial(AdNetwork.IronSource);
            }
        });
    }

    private static void initializeInterstitial() {
        Activity activity = ActivityTracker.getCurrentActivity();
        g0.a(activity, "YOUR_IRONSOURCE_APP_KEY", g0.a_2.INTERSTITIAL);
        c.e.d.n1.a_2.i(activity);
        AdsHelper.logAdsInitialised("IronSource");
    }

    public static void loadInterstitial() {
        initializeInterstitial();
    }

    public static boolean isAdReady() {
        return g0.b();
    }

    public static void initialize() {
        addInterstitialListener();
        g0.c();
    }

    public static void showInterstitial() {
        if (isAdReady()) {
            EventTracker.trackEvent("interstitial_shown", "network_name", "IronSource");
            g0.e();
        }
    }
}

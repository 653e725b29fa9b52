// Stand-in for the Chartboost SDK (not the real SDK; no ad service behind it). Interstitials cache
// only after startWithAppId(); before that a cache request fails. Delegate calls arrive on the main
// looper.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final Set<String> cachedLocations = new HashSet<>();
    private static ChartboostDelegate delegate;
    static boolean started;

    /** The stand-in caches only on request, so this flag changes nothing. */
    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * This stub ignores the app ID and the signature, which the real SDK sends to start its
     * session.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = true;
    }

    public static void cacheInterstitial(String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate == null) return;
            if (started) {
                cachedLocations.add(location);
                delegate.didCacheInterstitial(location);
            } else {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cachedLocations.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cachedLocations.remove(location) && delegate != null) {
            new Handler(Looper.getMainLooper()).post(() -> delegate.didDismissInterstitial(location));
        }
    }
}

// Stand-in for the AdColony SDK (not the real SDK; no ad service behind it). Zones fill only after
// configure(); before that every request reports no fill. Listener calls arrive on the main looper.
package com.adcolony.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

    private static final Set<String> configuredZones = new HashSet<>();
    private static Context context;

    public static boolean configure(Application application, AdColonyAppOptions options, String appId, String... zoneIds) {
        context = application;
        configuredZones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        // Any configured zone always fills in this stub; the real SDK asks its ad server and may
        // report no fill.
        boolean fills = configuredZones.contains(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) listener.onRequestFilled(new AdColonyAdView(context));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return fills;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        boolean fills = configuredZones.contains(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) listener.onRequestFilled(new AdColonyInterstitial(listener));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return fills;
    }
}

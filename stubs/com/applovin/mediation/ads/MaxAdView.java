// Stand-in for an AppLovin MAX banner (not the real SDK): a plain view of its own class that loads
// only once the SDK is initialised. Listener calls arrive on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {

    /** The stand-in's error code for a load before the SDK is initialised. */
    static final int NOT_INITIALIZED = -1;

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return; // destroyed before the load finished
            if (AppLovinSdk.isInitialized()) listener.onAdLoaded(new MaxAd(adUnitId));
            else listener.onAdLoadFailed(adUnitId, NOT_INITIALIZED);
        });
    }

    /**
     * Does nothing in this stub, which never refreshes; on the real banner this stops its
     * refreshing.
     */
    public void stopAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}

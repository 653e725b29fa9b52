// Stand-in for a loaded AdColony interstitial (not the real SDK): showing it closes it at once and
// expires it.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {

    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return shown;
    }

    /**
     * Closes at once; a real show first displays the ad.
     */
    public boolean show() {
        if (shown) return false;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onClosed(this));
        return true;
    }
}

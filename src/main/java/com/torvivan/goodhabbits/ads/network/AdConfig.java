/*
 * Shared static ad settings: ad unit IDs and the interstitial callback slot.
 */
package com.torvivan.goodhabbits.ads.network;

public final class AdConfig {

    public static final String[] adUnitIds = new String[]{
            "AD_UNIT_ID_1",
            "AD_UNIT_ID_2",
    };

    public static Runnable fallbackCallback;
}

/*
 * The five ad networks that the fallback loaders switch on.
 */
package com.torvivan.goodhabbits.ads.network;

public enum AdNetwork {
    Unity,
    AppLovin,
    AdColony,
    ChartBoost,
    IronSource
}

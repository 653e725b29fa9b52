// Stand-in for a Chartboost banner event (not the real SDK): names the ad's location.
package com.chartboost.sdk.Events;

public class ChartboostCacheEvent {

    public final String location;

    public ChartboostCacheEvent(String location) {
        this.location = location;
    }
}

// Stand-in for a Chartboost banner event (not the real SDK): names the ad's location.
package com.chartboost.sdk.Events;

public class ChartboostShowEvent {

    public final String location;

    public ChartboostShowEvent(String location) {
        this.location = location;
    }
}

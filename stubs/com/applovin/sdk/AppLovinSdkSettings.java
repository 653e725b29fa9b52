// Stand-in for AppLovin's SDK settings (not the real SDK).
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean adInfoButtonEnabled;

    public void setAdInfoButtonEnabled(boolean enabled) {
        adInfoButtonEnabled = enabled;
    }
}

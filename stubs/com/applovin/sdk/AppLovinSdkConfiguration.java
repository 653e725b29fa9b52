// Stand-in for the configuration AppLovin hands to its initialisation listener (not the real SDK).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}

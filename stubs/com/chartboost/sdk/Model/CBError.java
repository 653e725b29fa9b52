// Stand-in for Chartboost's error codes (not the real SDK).
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        SESSION_NOT_STARTED
    }
}

// Stand-in for a Chartboost banner cache error (not the real SDK).
package com.chartboost.sdk.Events;

public class ChartboostCacheError {

    public enum Code {
        SESSION_NOT_STARTED
    }

    public final Code code;

    public ChartboostCacheError(Code code) {
        this.code = code;
    }
}

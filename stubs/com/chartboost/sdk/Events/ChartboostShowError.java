// Stand-in for a Chartboost banner error (not the real SDK).
package com.chartboost.sdk.Events;

public class ChartboostShowError {
}

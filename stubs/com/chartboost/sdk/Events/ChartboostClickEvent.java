// Stand-in for a Chartboost banner click event (not the real SDK).
package com.chartboost.sdk.Events;

public class ChartboostClickEvent {
}

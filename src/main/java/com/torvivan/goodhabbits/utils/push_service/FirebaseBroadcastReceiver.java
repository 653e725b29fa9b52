/*
 * Logs a notification_opened analytics event, tagged with the GoodHabbits topic, each time this
 * receiver gets a broadcast. It uses the given context and ignores the intent's action and extras.
 */
package com.torvivan.goodhabbits.utils.push_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvivan.goodhabbits.core.analytics.EventTracker;

/**
 * Reached by SplashActivity's explicit broadcast when the app was opened from a GoodHabbits topic
 * notification; records that open.
 */
public class FirebaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventTracker.trackEventWithContext(context, "notification_opened", "topic", "GoodHabbits");
    }
}

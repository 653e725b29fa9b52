/*
 * Starts app-wide services at launch: it subscribes to the "GoodHabbits" messaging topic and
 * registers ActivityTracker with the application.
 */
package com.torvivan.goodhabbits.app;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseMessaging.getInstance().subscribeToTopic("GoodHabbits");

        ActivityTracker.register(this);

        // AdsHelper.runDeferred ignores its task, so this token request and its log line never
        // run.
        AdsHelper.runDeferred(() -> FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> AdsHelper.logDebug("FirebaseMessaging Token: " + task.getResult())));
    }
}

/*
 * Sends Firebase Analytics events, each with a single string parameter, under names prefixed with
 * "en_". The FirebaseAnalytics instance is shared and created lazily from whatever context is
 * available: the current activity first, then the application context held by ContextInitializer,
 * or a context the caller injects. Both tracking methods hand the logging to AdsHelper.runNow and
 * also write a debug line.
 */
package com.torvivan.goodhabbits.core.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.utils.content_provider.ContextInitializer;

public class EventTracker {
    private volatile static FirebaseAnalytics firebaseAnalytics;

    /**
     * Returns null while neither an activity nor the application context is known, and the next
     * call tries again; trackEvent drops events logged while this is null.
     */
    private static FirebaseAnalytics getAnalytics() {
        if (firebaseAnalytics == null) {
            Context context = null;

            //Current Activity Context
            if (ActivityTracker.getCurrentActivity() != null) {
                context = ActivityTracker.getCurrentActivity();
            }

            //Backup App Context from the content provider
            else if (ContextInitializer.getAppContext() != null) {
                context = ContextInitializer.getAppContext();
            }

            //Could be empty until proper context is provided
            if (context != null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
        }

        return firebaseAnalytics;
    }

    //region Utility Methods
    private static Bundle createParamsBundle(String param, String value) {
        // For example, param "network_name" and value "IronSource" give a bundle holding that one
        // string pair.
        Bundle bundle = new Bundle();
        bundle.putString(param, value);
        return bundle;
    }
    //endregion

    public static void trackEventWithContext(Context context, final String event, final String param, final String value) {
        AdsHelper.runNow(() -> {
            //If FirebaseAnalytics is not initialized, then initialize with the injected context.
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }

            // For example, event "purchase" is logged as "en_purchase".
            firebaseAnalytics.logEvent("en_" + event, createParamsBundle(param, value));
        });

        AdsHelper.logDebug("FirebaseAnalytics: Event = " + event + ", Parameter = " + param + ", Value = " + value);
    }

    //Track Event with custom parameters
    public static void trackEvent(final String event, final String param, final String value) {
        AdsHelper.runNow(() -> {
            FirebaseAnalytics analytics = getAnalytics();
            if (analytics != null) {
                analytics.logEvent("en_" + event, createParamsBundle(param, value));
            }
        });

        AdsHelper.logDebug("FirebaseAnalytics: Event = " + event + ", Parameter = " + param + ", Value = " + value);
    }
}

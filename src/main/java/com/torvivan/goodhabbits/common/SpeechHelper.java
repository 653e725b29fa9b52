package com.torvivan.goodhabbits.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.utils.content_provider.ContextInitializer;

import java.util.Locale;

/**
 * One shared TextToSpeech on the application's context, created on first use with the current
 * activity or, failing that, the app context.
 */
public class SpeechHelper {

    private static TextToSpeech tts;
    // Speech asked of an engine that was created for it and is not ready yet.
    private static Runnable pendingSpeech;

    private static void runWhenReady(Runnable runnable) {
        if (tts == null) {
            AdsHelper.logDebug("TextToSpeech found null, checking for a Valid Context");
            if (ActivityTracker.getCurrentActivity() != null) {
                AdsHelper.logDebug("TextToSpeechSingleton, Found Valid Activity Context!");
                initTts(ActivityTracker.getCurrentActivity());
            } else if (ContextInitializer.getAppContext() != null) {
                AdsHelper.logDebug("TextToSpeechSingleton, Found Valid ContentProvider Context!");
                initTts(ContextInitializer.getAppContext());
            }
            if (tts != null) {
                // The new engine speaks it from its listener once initialisation ends.
                pendingSpeech = runnable;
                return;
            }
        }

        // An engine created earlier, with a screen (ActivityTracker), is used at once.
        if (tts != null) {
            AdsHelper.runSafely(runnable);
        } else {
            AdsHelper.logDebug("No valid Context found to re-initialise the TextToSpeech component");
        }
    }

    /**
     * Synchronized, with a second null check, so concurrent first uses create only one engine.
     */
    public static synchronized void initTts(Context context) {
        if (tts == null) {
            // The shared engine outlives screens, so it holds the app's context, not an activity.
            Context appContext = context.getApplicationContext();
            String caller = context.getClass().getSimpleName();
            tts = new TextToSpeech(appContext, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set only on success, and its result is not checked.
                    tts.setLanguage(Locale.UK);
                    AdsHelper.logDebug("TextToSpeech Initialised in Activity: " + caller);
                    if (pendingSpeech != null) AdsHelper.runSafely(pendingSpeech);
                    pendingSpeech = null;
                } else {
                    // Shown for any failed initialisation, whatever the cause.
                    Toast.makeText(appContext, "Language Not Supported", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void speak(String text) {
        // QUEUE_FLUSH cuts off any speech still playing, so a new tap replaces the previous title.
        runWhenReady(() -> tts.speak(text, TextToSpeech.QUEUE_FLUSH, null));
    }
}

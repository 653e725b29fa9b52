package com.torvivan.goodhabbits.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.utils.content_provider.ContextInitializer;

import java.util.Locale;

/**
 * One shared TextToSpeech, created on first use from the current activity or, failing that, the
 * app context.
 */
public class SpeechHelper {

    private static TextToSpeech tts;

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
        }

        // Non-null does not mean ready: initialisation finishes later in the listener, so speech
        // requested right after creation may be lost.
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
            tts = new TextToSpeech(context, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set only on success, and its result is not checked.
                    tts.setLanguage(Locale.UK);
                    AdsHelper.logDebug("TextToSpeech Initialised in Activity: " + context.getClass().getSimpleName());
                } else {
                    // Shown for any failed initialisation, whatever the cause.
                    Toast.makeText(context, "Language Not Supported", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void speak(String text) {
        // QUEUE_FLUSH cuts off any speech still playing, so a new tap replaces the previous title.
        runWhenReady(() -> tts.speak(text, TextToSpeech.QUEUE_FLUSH, null));
    }
}

/*
 * Gives every test a common base. The app starts from its manifest through AppTestRunner. Helpers
 * launch screens, lay out lists, move the main looper clock, set Remote Config flags and read
 * logs. Hooks around each test tie frames to the clock and then wipe static state. The wipe clears
 * the flag and database file properties and resets static fields of the listed app and SDK
 * classes, so no singleton, flag or cached object leaks from one test into the next.
 */
package com.torvivan.goodhabbits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the app's tests: the app runs from its manifest (providers, then BaseApp), and the
 * process-wide state that Robolectric keeps between tests is cleared after each one.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /**
     * Robolectric builds this per test, with content providers installed before it by
     * AppTestRunner.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity from the launcher intent, as the home screen does. */
    ActivityController<? extends Activity> launch(Bundle extras) throws Exception {
        // Resolves the launcher activity from the manifest rather than naming it, so the tests
        // follow whatever the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Extras ride on the launcher intent itself; null leaves it unchanged.
        if (extras != null) intent.putExtras(extras);
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the launched screen is the resumed one.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Lays a list out tall enough that each of its rows has a view. */
    static RecyclerView laidOut(RecyclerView list) {
        // Zero measure specs are UNSPECIFIED, which lets the list size itself before layout.
        list.measure(0, 0);
        // A 1000 by 3000 frame is tall enough for the grid tests, which look up every row's
        // holder.
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Moves the clock a millisecond at a time, so each frame and each post runs when it is due. */
    static void idle(long millis) {
        // Makes one idleFor per millisecond, so idle(500) takes 500 steps, and idle(0) or a
        // negative value does nothing.
        for (long i = 0; i < millis; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    /** Points the Remote Config stand-in at these flags and activates them, as a fetch would. */
    static void flags(String json) throws Exception {
        // Writes a new temp file on each call, deleted when the JVM exits, so the property always
        // names the newest flags.
        File file = File.createTempFile("remote_config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        // Fetches and activates straight away, because the tests build screens right after calling
        // this.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /** The messages logged under a tag, e.g. the analytics stand-in's events. */
    static String logs(String tag) {
        // Joins every message for the tag with newlines, so contains checks look across all
        // entries; the result is empty when nothing was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /** Frames then run only as the test moves the clock, so the delays the app posts are exact. */
    @Before
    public void holdFramesToTheClock() {
        // With the choreographer paused, frames run only as idle advances the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void clearProcessState() throws Exception {
        // Without these, the next test would read this test's flag or database file.
        System.clearProperty("firebase.remoteconfig.file");
        System.clearProperty("firebase.database.file");
        // App classes whose static state would otherwise carry over between tests in the same
        // process.
        for (String name : new String[]{
                "core.billing.PurchaseManager", "SplashActivity", "GridAdapter", "common.SpeechHelper",
                "ads.lifecycle.ActivityTracker", "ads.network.AdConfig", "ads.adcolony.AdColonyAds",
                "ads.applovin.AppLovinAds", "core.analytics.EventTracker"}) {
            reset(Class.forName("com.torvivan.goodhabbits." + name));
        }
        // SDK classes are reset the same way; Class.forName fails the test if any of them is
        // missing from the classpath.
        for (String name : new String[]{
                "com.adcolony.sdk.AdColony", "com.chartboost.sdk.Chartboost", "com.applovin.sdk.AppLovinSdk",
                "com.unity3d.ads.UnityAds", "com.ironsource.mediationsdk.IronSource",
                "com.android.billingclient.api.BillingClient", "com.google.firebase.remoteconfig.FirebaseRemoteConfig",
                "com.google.firebase.messaging.FirebaseMessaging"}) {
            reset(Class.forName(name));
        }
    }

    /**
     * Returns each static field of the class to a blank value: false for booleans, zero for ints,
     * an empty WeakReference, and null for other references. Other final fields keep their value.
     */
    private static void reset(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Instance fields and synthetic fields are left alone.
            if (!Modifier.isStatic(modifiers) || field.isSynthetic()) continue;
            field.setAccessible(true);
            // get(null) works here because only static fields reach this line.
            Object value = field.get(null);
            // Collections and maps are emptied in place, even when the field is final.
            if (value instanceof Collection) ((Collection<?>) value).clear();
            else if (value instanceof Map) ((Map<?, ?>) value).clear();
            else if (Modifier.isFinal(modifiers)) continue;
            else if (field.getType() == boolean.class) field.setBoolean(null, false);
            else if (field.getType() == int.class) field.setInt(null, 0);
            else if (field.getType() == WeakReference.class) field.set(null, new WeakReference<>(null));
            else field.set(null, null);
        }
    }
}

/*
 * Launches the app from its manifest launcher intent and checks its first moments. The splash
 * screen is current, the GoodHabbits topic subscription is logged, ads are not removed, and ad
 * networks start only 800 ms in. It ends by drawing the splash window into a PNG under target.
 */
package com.torvivan.goodhabbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvivan.goodhabbits.ads.lifecycle.ActivityTracker;
import com.torvivan.goodhabbits.core.billing.PurchaseManager;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Job 1, and the README's start: the app as Android starts it, from the manifest. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void startsFromTheManifestAndInitialisesAdsLater() throws Exception {
        Activity splash = launch(null).get();
        // At 100 ms nothing ad-related has started.
        idle(100);

        assertTrue(splash instanceof SplashActivity);
        assertTrue(logs("FirebaseMessaging").contains("Subscribed to topic GoodHabbits"));
        assertEquals(splash, ActivityTracker.getCurrentActivity());
        assertFalse(PurchaseManager.isAdRemoved());
        assertFalse(logs("FirebaseAnalytics").contains("en_ads_initializer"));

        // At 799 ms it is still too early.
        idle(699);
        assertFalse(logs("FirebaseAnalytics").contains("en_ads_initializer"));
        // 800 ms after the start; the config listener, bound to the activity, runs in the next frame.
        idle(101);
        assertTrue(logs("FirebaseAnalytics").contains("en_ads_initializer {network_name=AdsInitializer}"));

        // What a user sees first, for the README's start command.
        View screen = splash.getWindow().getDecorView();
        // The native graphics mode set on the class lets this draw produce real pixels for the
        // image.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Overwrites target/splash.png on each run; FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

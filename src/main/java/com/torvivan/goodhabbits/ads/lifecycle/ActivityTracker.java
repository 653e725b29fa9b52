package com.torvivan.goodhabbits.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.torvivan.goodhabbits.app.BaseApp;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.common.SpeechHelper;
import com.torvivan.goodhabbits.ads.AdsInitializer;
import com.torvivan.goodhabbits.ads.display.BannerAds;
import com.torvivan.goodhabbits.core.billing.PurchaseManager;

import java.lang.ref.WeakReference;

/**
 * Gets registered as an activity lifecycle callback; keeps track of the resumed activity
 * and shows a banner ad on every newly created (non-splash) activity.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  // A WeakReference lets the tracked activity be garbage collected even though this
  // static field still refers to it.
  private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

  /**
   * Returns null before any trackable activity has resumed, or once the last one has been garbage
   * collected.
   */
  public static Activity getCurrentActivity() {
    return currentActivity.get();
  }


  private boolean isTrackableActivity(Activity activity) {
    // Skips activities whose class name contains both "Proxy" and "Billing"
    return !activity.getClass().getSimpleName().contains("Proxy")
        || !activity.getClass().getSimpleName().contains("Billing");
  }

  /**
   * Must run on a thread with a Looper, since the no-argument Handler binds to the calling
   * thread's looper. Ads start 800 ms later, after billing init.
   */
  public static synchronized void register(BaseApp baseApplication) {
    baseApplication.registerActivityLifecycleCallbacks(new ActivityTracker());
    AdsHelper.logDebug("App Activity Callbacks attached");
    PurchaseManager.init(baseApplication);
    // Initialize ads after a slight delay
    new Handler().postDelayed(() -> new AdsInitializer(baseApplication), 800);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    if (isTrackableActivity(activity)) {
      // The check is case-insensitive, so "SplashActivity" and "splashScreen" both get no banner
      // or TTS.
      if (!activity.getClass().getSimpleName().toLowerCase().contains("splash")) {
        // This runs 500 ms later, after this callback and the rest of the activity's onCreate have
        // returned.
        new Handler().postDelayed(() -> BannerAds.showBanner(activity), 500);
        SpeechHelper.initTts(activity);
      }
    }
  }


  @Override
  public void onActivityDestroyed(Activity activity) {
    // Runs for every destroyed activity, including splash and untracked ones.
    AdsHelper.runSafely(() -> BannerAds.destroyBanner(activity));
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // After a Proxy/Billing activity resumes, getCurrentActivity keeps returning the activity
    // resumed before it.
    if (isTrackableActivity(activity)) {
      currentActivity = new WeakReference<>(activity);
    }
  }
}

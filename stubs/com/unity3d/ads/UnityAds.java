// Stand-in for the Unity Ads SDK (not the real SDK; no ad service behind it). Placements load only
// after initialize() has called back; before that a load fails. Showing a loaded placement reports
// it started and finished at once. Listener calls arrive on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static boolean initialized;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        // Always succeeds and ignores the game ID, unlike Unity Ads, which can call
        // onInitializationFailed, for example on an invalid game ID.
        post(() -> {
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (initialized) {
                readyPlacements.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
                for (IUnityAdsListener l : listeners) l.onUnityAdsReady(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        boolean wasReady = readyPlacements.remove(placementId);
        post(() -> {
            for (IUnityAdsListener l : listeners) {
                if (wasReady) {
                    l.onUnityAdsStart(placementId);
                    // Always reports COMPLETED, never SKIPPED or ERROR as Unity Ads can.
                    l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
                }
            }
        });
    }
}

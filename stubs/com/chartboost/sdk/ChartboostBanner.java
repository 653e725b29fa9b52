// Stand-in for a Chartboost banner (not the real SDK): a plain view of its own class that caches
// only once Chartboost has been started. Listener calls arrive on the main looper.
package com.chartboost.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostShowEvent;

public class ChartboostBanner extends FrameLayout {

    private final String location;
    private ChartboostBannerListener listener;

    public ChartboostBanner(Context context, String location, BannerSize size, ChartboostBannerListener listener) {
        super(context);
        this.location = location;
        this.listener = listener;
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * Does nothing in this stub, which never refreshes; the real banner refreshes its content when
     * this is on.
     */
    public void setAutomaticallyRefreshesContent(boolean refresh) {
    }

    public void setListener(ChartboostBannerListener listener) {
        this.listener = listener;
    }

    public void cache() {
        ChartboostCacheError error = Chartboost.started ? null : new ChartboostCacheError(ChartboostCacheError.Code.SESSION_NOT_STARTED);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdCached(new ChartboostCacheEvent(location), error);
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdShown(new ChartboostShowEvent(location), null);
        });
    }

    public void detachBanner() {
        listener = null;
    }
}

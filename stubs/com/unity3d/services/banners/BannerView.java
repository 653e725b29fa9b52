// Stand-in for a Unity Ads banner (not the real SDK): a plain view of its own class that loads only
// once Unity Ads is initialised. Listener calls arrive on the main looper.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        // The size is ignored and the view shows only a blue background, where a Unity Ads banner
        // shows an ad of the given size.
        setBackgroundColor(Color.BLUE);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return; // destroyed before the load finished
            if (UnityAds.isInitialized()) listener.onBannerLoaded(this);
            else listener.onBannerFailedToLoad(this, new BannerErrorInfo(placementId + ": Unity Ads is not initialized"));
        });
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for an AdColony banner (not the real SDK): a plain view of its own class.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {

    AdColonyAdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public boolean destroy() {
        removeAllViews();
        return true;
    }
}

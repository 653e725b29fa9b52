// Stand-in for AdColony's app options (not the real SDK): keeps what the app sets.
package com.adcolony.sdk;

import android.os.Bundle;

public class AdColonyAppOptions {

    /**
     * This stub keeps these options but never reads them; the real SDK applies them when it is
     * configured.
     */
    private final Bundle options = new Bundle();

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        options.putBoolean(framework + "_required", required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        options.putString(framework + "_consent", consent);
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        options.putBoolean("keep_screen_on", keepScreenOn);
        return this;
    }

    public AdColonyAppOptions setTestModeEnabled(boolean enabled) {
        options.putBoolean("test_mode", enabled);
        return this;
    }
}

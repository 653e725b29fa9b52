// Stand-in for Unity Ads' banner error (not the real SDK).
package com.unity3d.services.banners;

public class BannerErrorInfo {

    public final String errorMessage;

    BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

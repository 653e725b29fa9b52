// Stand-in for Play Billing product details (not the real library): the product's JSON.
package com.android.billingclient.api;

import com.google.gson.JsonParser;

public class SkuDetails {

    private final String originalJson;

    /**
     * No JSONException here, unlike the real constructor.
     */
    public SkuDetails(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSku() {
        return JsonParser.parseString(originalJson).getAsJsonObject().get("productId").getAsString();
    }

    public String getOriginalJson() {
        return originalJson;
    }
}

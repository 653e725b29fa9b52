/*
 * Tracks whether the single remove-ads in-app product is owned and keeps the answer in private
 * SharedPreferences, so it survives restarts. A single instance made by init() builds a Play
 * Billing client and connects. Once connected, it restores ownership from purchases the client
 * already knows and caches the product's SKU details JSON. New purchases arrive through the client
 * listener and are acknowledged; then the stored flag is set and an analytics event fires.
 * isAdRemoved() reads only the stored flag, never the billing client.
 */
package com.torvivan.goodhabbits.core.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManager {
    private final SharedPreferences preferences;
    private BillingClient billingClient;
    private Runnable purchaseCallback;
    //Synchronized Singleton
    private volatile static PurchaseManager instance;
    private PurchaseManager(Context context){
        preferences = context.getSharedPreferences("inAppPurchasesHandler", Context.MODE_PRIVATE);

        BillingClient.Builder builder = BillingClient.newBuilder(context);
        // Every purchase update from the client is routed to onPurchasesUpdated on this instance.
        builder.setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases));
        builder.enablePendingPurchases();
        billingClient = builder.build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is BillingResponseCode.OK; any other code is only logged, and
                // the stored flag stays as it was.
                if (billingResult.getResponseCode() == 0) {
                    AdsHelper.logDebug("Purchase: Billing Client Connection Established");

                    List<Purchase> purchases = billingClient.queryPurchases("inapp").getPurchasesList();
                    if (purchases != null) {
                        for (Purchase p : purchases) {
                            // Matching against the fixed product id ignores case. A match stores
                            // its token and marks ads removed, and no match never clears an
                            // earlier true flag.
                            if (p.getSku().equalsIgnoreCase(getProductId())) {
                                saveSkuToken(p.getPurchaseToken());
                                saveAdRemoved(true);
                            }
                        }
                    }

                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(getProductId());

                    SkuDetailsParams.Builder skuParams = SkuDetailsParams.newBuilder();
                    skuParams.setSkusList(skuList);
                    skuParams.setType("inapp");

                    SkuDetailsParams skuDetailsParams = skuParams.build();
                    billingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult1, skuDetailsList) -> {
                        //Checks the connection result, not the SKU query result
                        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                                if (skuDetails.getSku().equalsIgnoreCase(getProductId())) {
                                    // A later matching entry overwrites the JSON stored by an
                                    // earlier one.
                                    saveSkuJson(skuDetails.getOriginalJson());
                                }
                            }
                        }
                    });
                } else {
                    AdsHelper.logDebug("Purchase: Billing Client Connection Failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                AdsHelper.logDebug("Purchase: Billing Service Disconnected");
            }
        });
    }

    //Synchronized Singleton
    public synchronized static void init(Context context) {
        // Only the first call uses its context; later calls do nothing, even with a different
        // context.
        if (instance == null) {
            instance = new PurchaseManager(context);
        }
    }

    //region Local Storage
    private void saveSkuToken(String token) {
        preferences.edit().putString("skuToken", token).apply();
    }

    private void saveSkuJson(String json) {
        preferences.edit().putString("skuJson", json).apply();
    }

    private boolean readAdRemoved() {
        return preferences.getBoolean("isAdRemoved", false);
    }

    private void saveAdRemoved(boolean status) {
        if (status) {
            AdsHelper.logDebug("Purchase: Ads Removed");
        } else {
            AdsHelper.logDebug("Purchase: Ads Consumed");
        }
        preferences.edit().putBoolean("isAdRemoved", status).apply();
    }
    //endregion

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Only the first purchase in the list is acknowledged. Nothing happens for a non-OK code,
        // such as a cancelled purchase, or for a null list.
        if (billingResult.getResponseCode() == 0 && list != null) {
            AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder();
            acknowledgePurchaseParams.setPurchaseToken(list.get(0).getPurchaseToken());
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), billingResult1 ->
                    onPurchaseAcknowledged(list, billingResult1));
        }
    }

    private void onPurchaseAcknowledged(List<Purchase> list, BillingResult billingResult) {
        // The acknowledgement result is not checked here. The flag is set whenever the first
        // purchase's SKU matches the product id, while the event and the callback run for any SKU.
        if (list.get(0).getSku().equalsIgnoreCase(getProductId())) {
            saveAdRemoved(true);
        }

        EventTracker.trackEvent("purchase", "action", "Purchase Successful");
        if (purchaseCallback != null) {
            purchaseCallback.run();
        }
    }

    /**
     * Throws NullPointerException if init() has not run, since instance is read directly.
     */
    public static Boolean isAdRemoved() {
        return instance.readAdRemoved();
    }

    private String getProductId() {
        return "com.noads.englishkids";
    }
}

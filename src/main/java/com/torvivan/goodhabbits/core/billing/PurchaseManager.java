package com.torvivan.goodhabbits.core.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h;

import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.core.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManager {
    private final SharedPreferences preferences;
    private c_2 billingClient;
    private Runnable purchaseCallback;
    //Synchronized Singleton
    private volatile static PurchaseManager instance;
    private PurchaseManager(Context context){
        preferences = context.getSharedPreferences("inAppPurchasesHandler", Context.MODE_PRIVATE);

        c_2.a_2 builder = c_2.b(context);
        builder.c((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases));
        builder.b();
        billingClient = builder.a();

        billingClient.e(new e_2() {
            @Override
            public void a(f_2 billingResult) {
                if (billingResult.a() == 0) {
                    AdsHelper.logDebug("Purchase: Billing Client Connection Established");

                    List<Purchase> purchases = billingClient.c("inapp").a();
                    if (purchases != null) {
                        for (Purchase p : purchases) {
                            if (p.d().equalsIgnoreCase(getProductId())) {
                                saveSkuToken(p.b());
                                saveAdRemoved(true);
                            }
                        }
                    }

                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(getProductId());

                    h.a_2 skuParams = h.c();
                    skuParams.b(skuList);
                    skuParams.c("inapp");

                    h skuDetailsParams = skuParams.a();
                    billingClient.d(skuDetailsParams, (billingResult1, skuDetailsList) -> {
                        //Checks the connection result, not the SKU query result
                        if (billingResult.a() == 0 && skuDetailsList != null) {
                            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                                if (skuDetails.b().equalsIgnoreCase(getProductId())) {
                                    saveSkuJson(skuDetails.a());
                                }
                            }
                        }
                    });
                } else {
                    AdsHelper.logDebug("Purchase: Billing Client Connection Failed: " + billingResult.a());
                }
            }

            @Override
            public void b() {
                AdsHelper.logDebug("Purchase: Billing Service Disconnected");
            }
        });
    }

    //Synchronized Singleton
    public synchronized static void init(Context context) {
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

    private void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {
        if (billingResult.a() == 0 && list != null) {
            a_2.a_3 acknowledgePurchaseParams = a_2.b();
            acknowledgePurchaseParams.b(list.get(0).b());
            billingClient.a(acknowledgePurchaseParams.a(), billingResult1 ->
                    onPurchaseAcknowledged(list, billingResult1));
        }
    }

    private void onPurchaseAcknowledged(List<Purchase> list, f_2 billingResult) {
        if (list.get(0).d().equalsIgnoreCase(getProductId())) {
            saveAdRemoved(true);
        }

        EventTracker.trackEvent("purchase", "action", "Purchase Successful");
        if (purchaseCallback != null) {
            purchaseCallback.run();
        }
    }

    public static Boolean isAdRemoved() {
        return instance.readAdRemoved();
    }

    private String getProductId() {
        return "com.noads.englishkids";
    }
}

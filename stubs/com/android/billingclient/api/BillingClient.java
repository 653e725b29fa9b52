// Stand-in for Play Billing (not the real library; no store behind it). It answers unpaid: it holds
// no purchase unless a test's own call to recordPurchaseForTest() records one. Listener calls
// arrive on the main looper.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    /** The purchases the store holds for this user, and the listeners of the clients built so far. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<PurchasesUpdatedListener> listeners = new ArrayList<>();

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub keeps a missing listener as null, while the real build() throws when no
         * listener is set.
         */
        public BillingClient build() {
            listeners.add(listener);
            return new BillingClient();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Test-only: records a finished purchase of the product, as the store would after a purchase
     * flow, and reports it to every client's PurchasesUpdatedListener.
     */
    public static void recordPurchaseForTest(String sku) {
        Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
        purchases.add(purchase);
        for (PurchasesUpdatedListener listener : listeners) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(purchase)));
        }
    }

    /**
     * This stub always reports setup OK and never disconnects, while the real client binds to the
     * Play Store service and can fail.
     */
    public void startConnection(BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(new BillingResult(0)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(purchases));
    }

    /** No products are set up in the stand-in, so the answer is always an empty list. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        post(() -> listener.onSkuDetailsResponse(new BillingResult(0), new ArrayList<>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(0)));
    }
}

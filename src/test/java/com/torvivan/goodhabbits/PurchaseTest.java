/*
 * Checks the remove-ads purchase through BillingClient's test hooks. Buying the listed product
 * marks ads as removed, logs the purchase, acknowledges it, and stops both banners and
 * interstitials; another product does none of this. It also shows the flag comes back from the
 * store on a fresh start with cleared preferences.
 */
package com.torvivan.goodhabbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.torvivan.goodhabbits.ads.display.InterstitialAds;
import com.torvivan.goodhabbits.core.billing.PurchaseManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 10: the remove-ads purchase, on the unpaid billing stand-in. */
public class PurchaseTest extends AppTest {

    /**
     * Builds a new MainActivity and waits just past the 500 ms banner delay, then returns its
     * holder.
     */
    private ViewGroup bannerHolderAfter500ms() {
        ViewGroup holder = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.banner_holder);
        idle(520);
        return holder;
    }

    @Test
    public void theRemoveAdsPurchaseStopsEveryAdAndIsRestoredOnTheNextStart() throws Exception {
        flags("{\"useAppLovinAdsBanner\": true, \"useAppLovinAdsInterstitial\": true}");
        launch(null);
        idle(1500);
        assertFalse(PurchaseManager.isAdRemoved());
        assertEquals(1, bannerHolderAfter500ms().getChildCount());
        assertTrue(InterstitialAds.isAnyAdReady());

        // Records the purchase as the store would deliver it; 100 ms lets the app's listener run.
        BillingClient.recordPurchaseForTest("com.noads.englishkids");
        idle(100);
        assertTrue(PurchaseManager.isAdRemoved());
        assertTrue(logs("FirebaseAnalytics").contains("en_purchase {action=Purchase Successful}"));
        assertTrue(BillingClient.newBuilder(app).setListener((result, purchases) -> { }).build()
                .queryPurchases("inapp").getPurchasesList().get(0).isAcknowledged());
        assertEquals(0, bannerHolderAfter500ms().getChildCount());
        assertFalse(InterstitialAds.isAnyAdReady());

        // A new install on the same account: the purchase comes back from the store.
        app.getSharedPreferences("inAppPurchasesHandler", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the inAppPurchasesHandler preferences and nulling PurchaseManager's static
        // instance makes init start as on a new install.
        Field instance = PurchaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PurchaseManager.init(app);
        // The flag is false right after init, so the true seen 100 ms later comes from the store's
        // purchase query.
        assertFalse(PurchaseManager.isAdRemoved());
        idle(100);
        assertTrue(PurchaseManager.isAdRemoved());
    }

    @Test
    public void aPurchaseOfAnotherProductRemovesNothing() throws Exception {
        launch(null);
        // A purchase of another product still logs as successful but leaves ads in place.
        BillingClient.recordPurchaseForTest("com.example.other");
        idle(100);
        assertTrue(logs("FirebaseAnalytics").contains("en_purchase {action=Purchase Successful}"));
        assertFalse(PurchaseManager.isAdRemoved());
    }
}

// Stand-in for the anjlab in-app billing library, which cannot be had here. It answers unpaid: no subscription is owned and subscribe buys nothing; only a test may mark a subscription owned.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static String ownedSubscription;
    private boolean released;

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /**
     * Reports itself initialized on the main looper, as the library does once its service is
     * connected. The key is neither checked nor needed.
     */
    public BillingProcessor(Context context, String licenseKey, String merchantId, final IBillingHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    handler.onBillingInitialized();
                }
            }
        });
    }

    /**
     * For tests only: marks one subscription as owned, or none with null.
     */
    public static void setOwnedSubscriptionForTest(String productId) {
        ownedSubscription = productId;
    }

    public boolean isSubscribed(String productId) {
        return productId.equals(ownedSubscription);
    }

    /**
     * No store can take a payment here, so nothing is bought.
     */
    public boolean subscribe(Activity activity, String productId) {
        return false;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public List<String> listOwnedSubscriptions() {
        List<String> owned = new ArrayList<>();
        if (ownedSubscription != null) {
            owned.add(ownedSubscription);
        }
        return owned;
    }

    public void release() {
        released = true;
    }
}

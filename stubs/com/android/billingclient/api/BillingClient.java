/*
 * Stand-in for the Google Play billing client (a billing service, not rebuilt here). It connects at
 * once and answers unpaid: no subscription is owned unless a test's own call to
 * setOwnedSubscriptions adds one.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface BillingResponse {
        int OK = 0;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    private static final List<Purchase> ownedSubscriptions = new ArrayList<>();

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the subscriptions owned from now on, none when no id is given. */
    public static void setOwnedSubscriptions(String... skus) {
        ownedSubscriptions.clear();
        for (String sku : skus) {
            ownedSubscriptions.add(new Purchase(sku));
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Calls the listener at once with OK on the caller's thread, unlike the real client, which
        // binds to the Play Store service and reports later.
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = SkuType.SUBS.equals(skuType) ? ownedSubscriptions : new ArrayList<>();
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public static final class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}

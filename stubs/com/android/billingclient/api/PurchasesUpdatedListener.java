/*
 * Stand-in for the Google Play billing client's purchase listener (a billing service, not rebuilt here).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}

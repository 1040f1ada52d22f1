// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.PurchasesUpdatedListener,
// told the outcome of every purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null when the flow ended without a purchase. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

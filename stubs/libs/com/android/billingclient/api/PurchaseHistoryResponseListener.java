// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.PurchaseHistoryResponseListener,
// the answer of BillingClient.queryPurchaseHistoryAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    /** purchaseHistoryRecordList is null when the result is not OK. */
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}

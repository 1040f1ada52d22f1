// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.PurchaseHistoryRecord,
// an entry of the purchase history, kept as its JSON text.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {

    private final String originalJson;

    public PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord: " + originalJson;
    }
}

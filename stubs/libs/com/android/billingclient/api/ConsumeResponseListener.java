// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.ConsumeResponseListener,
// the answer of BillingClient.consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    /** purchaseToken is the consumed token, null when the result is not OK. */
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

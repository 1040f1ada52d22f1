// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.SkuDetailsResponseListener,
// the answer of BillingClient.querySkuDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    /** skuDetailsList is null when the result is not OK. */
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.AcknowledgePurchaseParams.
// Only the type is needed (a parameter of a BillingClient method that StubBillingClient overrides and the app
// never calls), so it has no members.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    private AcknowledgePurchaseParams() {
    }
}

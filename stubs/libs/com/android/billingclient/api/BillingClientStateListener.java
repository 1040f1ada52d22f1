// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.BillingClientStateListener,
// told when BillingClient.startConnection has finished and when the connection is lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

/*
 * Builds the real Play Billing client with pending purchases enabled, and sends purchase updates
 * to the given listener.
 */
package com.ralnoto.femax.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

class BillingClientFactoryReal(context: Context) : BillingClientFactory(context) {

    override fun create(listener: PurchasesUpdatedListener): BillingClient {
        return BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(listener)
            .build()
    }
}

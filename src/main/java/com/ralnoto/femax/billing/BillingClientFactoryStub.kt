/*
 * Returns a StubBillingClient instead of the Play client, handing it the listener that receives
 * purchase updates.
 */
package com.ralnoto.femax.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

class BillingClientFactoryStub(context: Context) : BillingClientFactory(context) {
    override fun create(listener: PurchasesUpdatedListener): BillingClient =
        StubBillingClient(listener)
}

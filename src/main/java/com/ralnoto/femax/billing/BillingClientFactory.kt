package com.ralnoto.femax.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Creates the [BillingClient] that [RxBilling] connects, handing it the purchases listener.
 */
abstract class BillingClientFactory(protected val context: Context) {

    abstract fun create(listener: PurchasesUpdatedListener): BillingClient
}

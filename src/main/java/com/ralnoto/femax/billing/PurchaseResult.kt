/*
 * Pairs the BillingResult held in responseCode with the purchases returned alongside it.
 */
package com.ralnoto.femax.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchaseResult(
    val responseCode: BillingResult,
    val purchases: List<Purchase>
)

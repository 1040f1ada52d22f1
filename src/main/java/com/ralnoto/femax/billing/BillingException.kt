/*
 * Wraps an optional BillingResult; without one, the message shows null for both fields.
 */
package com.ralnoto.femax.billing

import com.android.billingclient.api.BillingResult

class BillingException(val result: BillingResult? = null) : Exception("Billing response code: ${result?.responseCode} ${result?.debugMessage}")

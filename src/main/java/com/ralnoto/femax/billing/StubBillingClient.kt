/*
 * Every BillingClient call is answered from memory, with no store connection. Results are posted
 * to the main looper. startConnection must finish first, because connected gates the purchase,
 * consume, history and SKU calls; before that they report SERVICE_DISCONNECTED. launchBillingFlow
 * builds a purchase for the requested SKU, stores it in purchases and pushes it to the
 * constructor's listener. queryPurchaseHistoryAsync later reads that same map back as history
 * records.
 */
package com.ralnoto.femax.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.RewardLoadParams
import com.android.billingclient.api.RewardResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import java.util.UUID

import kotlin.random.Random

// In-memory billing client that answers on the main thread after a short random delay.
class StubBillingClient(
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) : BillingClient() {

    /**
     * Set to true only inside the posted startConnection callback, so isReady stays false until
     * that delay has elapsed; endConnection clears it at once, on the calling thread.
     */
    private var connected = false
    /**
     * These three prebuilt results are shared by every call; each method returns or passes exactly
     * one of them.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    private val notConnected = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build()
    private val devError = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).build()

    /**
     * Bound to the main looper, so every posted block, including those that write purchases and
     * connected, runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Keyed by SKU, so buying the same SKU again replaces the earlier purchase and history holds
     * at most one record per SKU.
     */
    private val purchases: MutableMap<String, Purchase> = mutableMapOf()

    override fun isReady(): Boolean {
        return connected
    }

    /**
     * The connection is never refused: after the delay the listener always receives OK.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        handler.postDelayed({
            connected = true
            listener.onBillingSetupFinished(ok)
        }, delay())
    }

    override fun endConnection() {
        connected = false
    }

    /**
     * Reports every feature as supported, whatever the argument, null included.
     */
    override fun isFeatureSupported(feature: String?): BillingResult {
        return ok
    }

    /**
     * The returned OK only means the purchase was scheduled; the Purchase itself reaches
     * purchasesUpdatedListener after the delay. The activity is ignored.
     */
    override fun launchBillingFlow(activity: Activity?, params: BillingFlowParams?): BillingResult {
        if (!connected)
            return notConnected

        if (params == null)
            return devError

        handler.postDelayed({
            // The purchase is marked with purchaseState 0 and the current time, and each call gets
            // a token built from a fresh random UUID.
            val purchaseJson = """
                {
                  "packageName": "com.ralnoto.femax",
                  "productId": "${params.sku}",
                  "purchaseTime": ${System.currentTimeMillis()},
                  "purchaseState": 0,
                  "purchaseToken": "${UUID.randomUUID()}}"
                }""".trimIndent()
            val purchase = Purchase(purchaseJson, "-")
            // This overwrites any earlier purchase of the same SKU.
            purchases.put(params.sku, purchase)
            purchasesUpdatedListener.onPurchasesUpdated(ok, listOf(purchase))
        }, delay())

        return ok
    }

    /**
     * Only echoes the token back as consumed; the purchase stays in purchases, so it still appears
     * in later history queries.
     */
    override fun consumeAsync(params: ConsumeParams?, listener: ConsumeResponseListener) {
        if (!connected) {
            listener.onConsumeResponse(notConnected, null)
            return
        }
        if (params == null) {
            listener.onConsumeResponse(devError, null)
            return
        }
        handler.postDelayed({
            listener.onConsumeResponse(ok, params.purchaseToken)
        }, delay())
    }

    override fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ) {
        TODO("not implemented")
    }

    override fun queryPurchases(skuType: String?): Purchase.PurchasesResult {
        TODO("not implemented")
    }

    /**
     * skuType is ignored, so every stored purchase is returned for any type; if nothing has been
     * bought, the result is an empty list with OK.
     */
    override fun queryPurchaseHistoryAsync(
        skuType: String?,
        listener: PurchaseHistoryResponseListener
    ) {
        if (!connected) {
            listener.onPurchaseHistoryResponse(notConnected, null)
            return
        }

        handler.postDelayed({
            // The 10 is only an initial capacity; the list grows to hold every stored purchase.
            val historyRecords = ArrayList<PurchaseHistoryRecord>(10)
            purchases.values.forEach {
                historyRecords.add(PurchaseHistoryRecord(it.originalJson, "-"))
            }
            listener.onPurchaseHistoryResponse(ok, historyRecords)
        }, delay())
    }

    /**
     * Each requested SKU gets details with the same fixed price, for example SKU gold gives
     * productId gold, title "gold (CentraleOR)" and 590000 micros, which is 0.59 EUR. An empty
     * skusList yields an empty list with OK.
     */
    override fun querySkuDetailsAsync(
        params: SkuDetailsParams?,
        listener: SkuDetailsResponseListener
    ) {
        if (!connected) {
            listener.onSkuDetailsResponse(notConnected, null)
            return
        }

        if (params == null) {
            listener.onSkuDetailsResponse(devError, null)
            return
        }

        handler.postDelayed({
            val skus = params.skusList
            val details = ArrayList<SkuDetails>(10)
            skus.forEach { sku ->
                details.add(
                    SkuDetails(
                        """
                            {
                              "skuDetailsToken": "AEuhp4_$sku",
                              "productId": "$sku",
                              "type": "inapp",
                              "price": "€0.59",
                              "price_amount_micros": 590000,
                              "price_currency_code": "EUR",
                              "title": "$sku (CentraleOR)",
                              "description": "$sku"
                            }""".trimIndent()
                    )
                )
            }
            listener.onSkuDetailsResponse(ok, details)
        }, delay())
    }

    override fun loadRewardedSku(
        params: RewardLoadParams?,
        listener: RewardResponseListener
    ) {
        TODO("not implemented")
    }

    override fun launchPriceChangeConfirmationFlow(
        activity: Activity?,
        params: PriceChangeFlowParams?,
        listener: PriceChangeConfirmationListener
    ) {
        TODO("not implemented")
    }

    /**
     * The upper bound is exclusive, so each delay is between 50 and 199 ms.
     */
    private fun delay() = Random.nextLong(50, 200)
}

/*
 * Runs ContoControllerImpl.getCrediti as a logged-in user with a billing client that wraps the one
 * BillingClientFactoryReal builds but hides one product. It then checks that the credit packs
 * handed to the screen are exactly the remaining ones, with their store prices. StoreWithout
 * forwards every call unchanged except the product-details query, whose list it filters by product
 * id. The screen callbacks only store what arrives, and the test polls those values with
 * waitUntil.
 */
package com.ralnoto.femax.controllers

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.RewardLoadParams
import com.android.billingclient.api.RewardResponseListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.billing.BillingClientFactory
import com.ralnoto.femax.billing.BillingClientFactoryReal
import com.ralnoto.femax.billing.RxBilling
import com.ralnoto.femax.model.Crediti
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.Invoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * JobTest starts a fresh backend before each test, closes it afterwards, and supplies logIn and
 * waitUntil.
 */
class ContoControllerImplTest : JobTest() {

    @Test
    fun packWithNoStorePriceIsLeftOut() {
        logIn()
        // Overriding create routes every client that RxBilling asks for through StoreWithout.
        val rxBilling = RxBilling(object : BillingClientFactory(RuntimeEnvironment.getApplication()) {
            override fun create(listener: PurchasesUpdatedListener): BillingClient =
                StoreWithout("80_crediti_centraleor", BillingClientFactoryReal(context).create(listener))
        }).apply { connect() }
        // These are written by the screen callbacks and read inside waitUntil, which idles the
        // main looper between checks so that callbacks posted there can run.
        var received: List<Crediti>? = null
        var error: Throwable? = null
        ContoControllerImpl(object : ContoController.Screen {
            override fun loading(visible: Boolean) {}
            override fun onError(t: Throwable) { error = t }
            override fun onDataReceived(impianti: List<Impianto>, invoices: List<Invoice>) {}
            override fun onCreditiReceived(crediti: List<Crediti>) { received = crediti }
        }, rxBilling).getCrediti()

        // Stopping on an error too lets assertNull report it, rather than a timeout.
        waitUntil("the packs") { received != null || error != null }
        assertNull(error)
        // The comparison is order-sensitive, so it also fixes the order of the packs; the hidden
        // product appears nowhere in the list.
        assertEquals(listOf(5 to "€4.99", 20 to "€17.99", 40 to "€33.99", 200 to "€149.99"),
            received!!.map { it.numberOfCredits to it.skuDetails.price })
        // JobTest's teardown does not know this RxBilling, so the test ends it itself.
        rxBilling.destroy()
    }

    /** The stand-in store, with one product missing from its catalogue. */
    private class StoreWithout(private val sku: String, private val store: BillingClient) : BillingClient() {
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
            store.querySkuDetailsAsync(params) { result, details -> listener.onSkuDetailsResponse(result, details?.filter { it.sku != sku }) }
        override fun isReady() = store.isReady
        override fun startConnection(listener: BillingClientStateListener) = store.startConnection(listener)
        override fun endConnection() = store.endConnection()
        override fun isFeatureSupported(feature: String) = store.isFeatureSupported(feature)
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = store.launchBillingFlow(activity, params)
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = store.consumeAsync(params, listener)
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
            store.acknowledgePurchase(params, listener)
        override fun queryPurchases(skuType: String) = store.queryPurchases(skuType)
        override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
            store.queryPurchaseHistoryAsync(skuType, listener)
        override fun loadRewardedSku(params: RewardLoadParams, listener: RewardResponseListener) = store.loadRewardedSku(params, listener)
        override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) =
            store.launchPriceChangeConfirmationFlow(activity, params, listener)
    }
}

/*
 * Defines a payment flow. A store purchase is started for a credit package, and the purchase is
 * then reported together with its price, invoice and user group. The screen hears about the start,
 * completion, cancellation and confirmation of the purchase.
 */
package com.ralnoto.femax.controllers

import android.app.Activity
import com.ralnoto.femax.model.Crediti
import com.ralnoto.femax.ui.BaseScreen
import com.android.billingclient.api.Purchase
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

/*
transizioni:
start-> object|start|cancel
*/

interface PaymentController : Controller {
    fun startPurchase(activity: Activity, credito: Crediti): Disposable
    fun notifyPaymentToBe(purchase: Purchase, numberOfCredits: Int, price: BigDecimal, invoiceId: Int, userGroupId: Int): Disposable

    interface Screen : BaseScreen {
        fun onPurchaseStarted()
        fun onPurchaseCompleted(purchase: Purchase)
        fun onPurchaseCanceled()
        /**
         * Receives the same credit count that was passed to notifyPaymentToBe.
         */
        fun onPaymentConfirmed(numberOfCredits: Int)
    }

}

/*
 * Drives an in-app purchase through RxBilling and sends each outcome to the screen on the main
 * thread. startPurchase only reports that the billing flow launched. How the purchase ended
 * arrives through the purchase observable, which is watched through a separate subscription from
 * subscribePurchaseObservable. notifyPaymentToBe records the payment on the server and only then
 * finalizes the purchase with billing.
 */
package com.ralnoto.femax.controllers

import android.app.Activity
import com.ralnoto.femax.billing.RxBilling
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.model.Crediti
import com.ralnoto.femax.repositories.PaymentRequest
import com.android.billingclient.api.Purchase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

class PaymentControllerImpl(private val screen: PaymentController.Screen, private val rxBilling: RxBilling) : PaymentController {

    override fun startPurchase(activity: Activity, credito: Crediti): Disposable =
            rxBilling
                    .startPurchase(activity, credito.skuDetails)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        screen.onPurchaseStarted()
                    }) {
                        manageError(screen, it)
                    }

    /**
     * Not part of the interface, so it is reached only through this class. Each emitted item
     * offers value, empty and error callbacks, mapped to completion, cancellation and error.
     */
    fun subscribePurchaseObservable(): Disposable =
            rxBilling
                    .purchaseObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.onValue { screen.onPurchaseCompleted(it) }
                        it.onEmpty { screen.onPurchaseCanceled() }
                        it.onError { manageError(screen, it) }
                    }) {
                        manageError(screen, it)
                    }

    override fun notifyPaymentToBe(purchase: Purchase, numberOfCredits: Int, price: BigDecimal, invoiceId: Int, userGroupId: Int) =
            dependencies.repositories.token().read()
                    .flatMap { token -> dependencies.repositories.paymentToken().pay(token, PaymentRequest(numberOfCredits.toString(), price, invoiceId, userGroupId)).toSingleDefault(Unit) }
                    .toObservable()
                    .flatMap { rxBilling.finalizePurchase(purchase) }
                    .withLoadingOn(screen)
                    .subscribe({
                        // Called for each item that finalizePurchase emits.
                        screen.onPaymentConfirmed(numberOfCredits)
                    }) {
                        manageError(screen, it)
                    }

}

/*
 * Implements both ContoController requests on top of a token read. getData fetches products and
 * invoices for the token and delivers them together, while getCrediti fetches credits and pairs
 * each with its billing SKU details from RxBilling. Both chains toggle the screen's loading state
 * and send failures through manageError, so an unauthorized error takes the unauthorized path
 * instead of reaching onError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.billing.RxBilling
import com.ralnoto.femax.model.Crediti

import eu.daldafen.kreatine.zip
import eu.daldafen.log.Log

import io.reactivex.disposables.Disposable

class ContoControllerImpl(private val screen: ContoController.Screen, val rxBilling: RxBilling)
    : Controller, ContoController {

    override fun getData(): Disposable {
        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    val products = dependencies.repositories.products()
                            .getProducts(token)
                    // Both requests use the same token and are combined by zip, so onDataReceived
                    // gets products and invoices in one call, in that order.
                    val invoices = dependencies.repositories.invoices()
                            .getInvoices(token)
                    zip(products, invoices)
                }
                .withLoadingOn(screen)
                .subscribe(
                        { (products, invoices) ->
                            screen.onDataReceived(products, invoices)
                        },
                        { e ->
                            manageError(screen, e)
                        }
                )
    }

    override fun getCrediti(): Disposable {
        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    dependencies.repositories.credits().getCredits(token)
                }
                .flatMap { creditiBe ->
                    Log.d("creditiBe: $creditiBe", this)
                    // If querySkuDetails fails, the whole chain fails and the error goes to
                    // manageError.
                    rxBilling.querySkuDetails(creditiBe.map { it.sku }).map { skuDetails ->
                        Log.d("skuDetails: $skuDetails", this)
                        // A credit whose sku has no matching details is dropped, and for a
                        // repeated sku the first matching details are used. Example: credits with
                        // skus a and b and details only for a give a single Crediti.
                        creditiBe.mapNotNull { be ->
                            val details = skuDetails.firstOrNull { it.sku == be.sku }
                            if (details != null)
                                Crediti(be, details)
                            else
                                null
                        }
                    }
                }
                .withLoadingOn(screen)
                .subscribe(
                        { crediti ->
                            screen.onCreditiReceived(crediti)
                        },
                        { e ->
                            manageError(screen, e)
                        }
                )
    }
}

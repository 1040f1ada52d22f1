/*
 * Runs invoice create, edit and delete requests for a screen. Each method reads the stored token,
 * passes it with the invoice or its id to the invoices repository, and reports the result back to
 * the screen. The repository calls complete without a value, so toSingleDefault(Unit) turns each
 * into a Single that can be chained after the token read. Each method returns its subscription's
 * Disposable, which the caller keeps so it can cancel the request.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.model.Invoice

import io.reactivex.disposables.Disposable

class IndirizziControllerImpl(private val screen: IndirizziController.Screen) : IndirizziController {

    override fun newInvoice(invoice: Invoice): Disposable {

        // The token read comes first in the chain. If it fails, flatMap is skipped and the error
        // handler runs instead.
        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    dependencies.repositories.invoices().newInvoice(token, invoice).toSingleDefault(Unit)
                }.withLoadingOn(screen)
                .subscribe({
                    screen.onInvoiceCreated()
                }, {
                    manageError(screen, it)
                })
    }

    override fun editInvoice(invoice: Invoice): Disposable {

        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    dependencies.repositories.invoices().editInvoice(token, invoice).toSingleDefault(Unit)
                }.withLoadingOn(screen)
                .subscribe({
                    screen.onInvoiceModified()
                }, {
                    manageError(screen, it)
                })
    }

    override fun deleteInvoice(invoiceId: Int): Disposable {
        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    dependencies.repositories.invoices().deleteInvoice(token, invoiceId).toSingleDefault(Unit)
                }.withLoadingOn(screen)
                .subscribe({
                    screen.onInvoiceDeleted()
                }, {
                    manageError(screen, it)
                })
    }

}

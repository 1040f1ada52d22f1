/*
 * Maps each invoice operation directly onto the matching backend service call and subscribes it on
 * the io scheduler, with no caching or mapping in between.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Invoice
import io.reactivex.schedulers.Schedulers

class InvoicesRepositoryImpl(
    private val backend: Backend
) : InvoicesRepository {
    override fun getInvoices(token: Token) = backend.service
        .getInvoices(token)
        .subscribeOn(Schedulers.io())

    override fun newInvoice(token: Token, invoice: Invoice) = backend.service
        .newInvoice(token, invoice)
        .subscribeOn(Schedulers.io())

    /**
     * The id sent to the service is taken from invoice.id, so the invoice passed in must already
     * carry the id of the record being edited.
     */
    override fun editInvoice(token: Token, invoice: Invoice) = backend.service
        .editInvoice(token, invoice.id, invoice)
        .subscribeOn(Schedulers.io())

    override fun deleteInvoice(token: Token, invoiceId: Int) = backend.service
        .deleteInvoice(token, invoiceId)
        .subscribeOn(Schedulers.io())
}

/*
 * Contract for invoice operations for a token: create, edit and delete only signal completion,
 * while listing emits the full invoice list once.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Invoice
import io.reactivex.Completable
import io.reactivex.Single

interface InvoicesRepository : Repository {
    fun newInvoice(
        token: Token,
        invoice: Invoice,
    ): Completable

    fun editInvoice(
        token: Token,
        invoice: Invoice,
    ): Completable

    fun deleteInvoice(
        token: Token,
        invoiceId: Int,
    ): Completable

    fun getInvoices(
        token: Token,
    ): Single<List<Invoice>>
}

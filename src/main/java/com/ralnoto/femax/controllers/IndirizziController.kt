/*
 * Declares invoice delete, create and edit requests, each returning a Disposable, with one screen
 * callback for each completed operation.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.Invoice
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface IndirizziController : Controller {
    fun deleteInvoice(invoiceId: Int): Disposable

    fun newInvoice(invoice: Invoice): Disposable

    fun editInvoice(invoice: Invoice): Disposable


    interface Screen : BaseScreen {
        fun onInvoiceCreated()

        fun onInvoiceModified()

        fun onInvoiceDeleted()
    }
}

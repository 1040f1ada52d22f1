/*
 * Contract between a controller whose getData and getCrediti start requests and return their
 * Disposable, and a Screen that receives their results through the two callbacks.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.Crediti
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.Invoice
import com.ralnoto.femax.ui.BaseScreen

import io.reactivex.disposables.Disposable

interface ContoController: Controller {

    interface Screen: BaseScreen {
        fun onDataReceived(impianti: List<Impianto>, invoices: List<Invoice>)

        fun onCreditiReceived(crediti: List<Crediti>)
    }

    fun getData(): Disposable

    fun getCrediti(): Disposable

}

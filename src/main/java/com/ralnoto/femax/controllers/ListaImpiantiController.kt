/*
 * Declares the contract between a controller that loads and removes Impianto entries and the
 * Screen that receives the loaded list or the removed entry.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.ui.BaseScreen

import io.reactivex.disposables.Disposable

interface ListaImpiantiController : Controller {

    fun getImpianti(): Disposable
    fun removeImpianto(impianto: Impianto): Disposable

    interface Screen : BaseScreen {
        fun onListaImpiantiResponse(impianti: List<Impianto>)
        fun onImpiantoRemoved(impianto: Impianto)
    }
}

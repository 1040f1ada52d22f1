/*
 * Declares a request for the group list of a product serial, whose result reaches the screen
 * through a callback.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.Gruppo
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface GruppiController : Controller {
    /**
     * The returned Disposable lets the caller cancel the pending request.
     */
    fun getGruppi(productSerial: String, idUserGroup: Int?): Disposable

    interface Screen : BaseScreen {
        fun onListaGruppiResponse(gruppi: List<Gruppo>)
    }
}

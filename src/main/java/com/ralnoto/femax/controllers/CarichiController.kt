/*
 * Contract for loading the Carico list for a product serial and a nullable user group id, with
 * results delivered to onListaCarichiResponse.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.Carico
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface CarichiController : Controller {

    fun getCarichi(
        productSerial: String,
        idUserGroup: Int?
    ): Disposable

    interface Screen : BaseScreen {

        fun onListaCarichiResponse(carichi: List<Carico>)
    }
}

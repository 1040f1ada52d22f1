/*
 * Contract for registering an impianto: the controller starts the request and its screen is told
 * when it completes.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen

import io.reactivex.disposables.Disposable

interface AddImpiantoController: Controller {

    fun addImpianto(productSerial: String, utenza: Int, code: String) : Disposable

    interface Screen : BaseScreen {
        fun onAddImpiantoCompleted()
    }
}

/*
 * Defines how zone lists are loaded: getZone starts the request and onListaZoneResponse receives
 * the result.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.Zona
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface ZoneController : Controller {

  interface Screen : BaseScreen {
    fun onListaZoneResponse(zone: List<Zona>)
  }

  fun getZone(productSerial: String, idUserGroup : Int?): Disposable

}

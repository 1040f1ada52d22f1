/*
 * Keeps the given screen and adds no behaviour of its own.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen

class ImpiantoDettaglioControllerImpl(private val screen: BaseScreen) : ImpiantoDettaglioController

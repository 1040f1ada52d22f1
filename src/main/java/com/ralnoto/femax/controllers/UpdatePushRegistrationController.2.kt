package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface UpdatePushRegistrationController : Controller {

  interface Screen : BaseScreen {
    /**
     * Receives the Firebase instance token that was just registered.
     */
    fun onUpdatedPushRegistration(updated: String)
  }

  fun updatePushRegistration(): Disposable

}

package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Controller for user registration.
 */
interface RegisterController : Controller {

    /**
     * method causing register to be invoked
     */
    fun register(email: String, password1: String, password2: String, firstName: String, lastName: String): Disposable

    /**
     * The screen gets the raw JSON response and interprets it itself.
     */
    interface Screen : BaseScreen {
        fun onResponse(response: JSONObject)
    }
}

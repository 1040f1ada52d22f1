/*
 * Declares the login contract: the controller signs in with email and password or asks for a
 * password reset, and the Screen receives the Token or the reset confirmation.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.repositories.Token
import com.ralnoto.femax.ui.BaseScreen

import io.reactivex.disposables.Disposable

interface LoginController : Controller {

    fun loginViaEmail(email: String, password: String): Disposable
    fun resetPassword(email: String): Disposable

    interface Screen : BaseScreen {
        fun onResponse(token: Token)
        fun onResetPasswordOk()
    }

}

package com.ralnoto.femax.controllers

import com.ralnoto.femax.repositories.Profile
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface SplashController : Controller {
    /**
     * Executes the splash screen logic, which ends in either the home or the login screen.
     */
    fun execute(): Disposable

    /**
     * The screen reaches exactly one destination: home with the loaded profile, or login.
     */
    interface Screen : BaseScreen {
        fun gotoHome(value: Profile)

        fun gotoLogin()
    }
}

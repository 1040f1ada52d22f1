/*
 * Declares logout as a disposable operation whose Screen is told when logout completes.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface LogoutController : Controller {
    fun logout(): Disposable

    interface Screen: BaseScreen {
        fun onLogoutCompleted()
    }
}

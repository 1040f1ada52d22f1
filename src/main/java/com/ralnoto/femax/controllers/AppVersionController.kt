/*
 * Contract for checking the running app against the repository's version: execute starts the
 * check, and Screen.onAppObsolete is called when the app is out of date.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.repositories.AppVersion
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.Single
import io.reactivex.disposables.Disposable

interface AppVersionController : Controller {

    val screen: Screen

    fun execute(): Disposable

    fun getAppVersion(): Single<AppVersion>

    interface Screen : BaseScreen {

        fun onAppObsolete()
    }
}

/*
 * Contract for loading avatar URLs, which are delivered as a list to the screen's
 * onAvatarsResponse.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface AvatarsController : Controller {

    fun getAvatars(): Disposable

    interface Screen: BaseScreen {

        fun onAvatarsResponse(urls: List<String>)
    }
}

/*
 * Pairs a controller that fetches notifications as a disposable request with the screen that
 * receives the list.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.model.Notifica
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

interface NotificationsController : Controller {
    fun getNotifications(): Disposable

    interface Screen : BaseScreen {
        fun onNotificationsResponse(notifications: List<Notifica>)
    }
}

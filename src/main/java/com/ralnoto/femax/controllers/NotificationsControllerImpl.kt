/*
 * Reads the stored token, uses it to fetch notifications, and hands the list, or any error, to the
 * screen.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import io.reactivex.disposables.Disposable

class NotificationsControllerImpl(private val screen: NotificationsController.Screen) : NotificationsController {
    /**
     * The read must finish before the fetch starts, because the token is an input to the fetch;
     * disposing the result stops delivery to the screen.
     */
    override fun getNotifications(): Disposable =
            dependencies.repositories.token().read()
                    .flatMap { token -> dependencies.repositories.notifications().getNotifications(token) }
                    .withLoadingOn(screen)
                    .subscribe({
                        screen.onNotificationsResponse(it)
                    }) {
                        manageError(screen, it)
                    }

}

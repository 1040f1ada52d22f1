/*
 * Reads the stored token, logs out with it, and notifies the screen or passes failures to
 * manageError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import io.reactivex.disposables.Disposable

class LogoutControllerImpl(
    private val screen: LogoutController.Screen
) : LogoutController {

    override fun logout(): Disposable =
        dependencies.repositories.token().read()
            .flatMap {
                // toSingleDefault(Unit) turns the completion-only logout call into a Unit success.
                dependencies.repositories.logout().logout(it).toSingleDefault(Unit)
            }
            .withLoadingOn(screen)
            .subscribe({
                screen.onLogoutCompleted()
            }, {
                manageError(screen, it)
            })

}

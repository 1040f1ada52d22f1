/*
 * Fetches the logs using the stored token, then gives the list to the screen or the error to
 * manageError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import io.reactivex.disposables.Disposable

class LogsControllerImpl(private val screen: LogsController.Screen) : LogsController {

    override fun getLogs(productSerial: String, idUserGroup: Int?): Disposable =
        dependencies.repositories
            .token()
            .read()
            .flatMap {
                // A null idUserGroup is forwarded unchanged to the logs repository.
                dependencies.repositories.logs().getLogs(it, productSerial, idUserGroup)
            }
            .withLoadingOn(screen)
            .subscribe({
                screen.onLogsResponse(it)
            }, {
                manageError(screen, it)
            })

}

/*
 * Fetches groups in two chained steps: it reads the stored token, then passes it with the serial
 * and optional group id to the groups repository.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import io.reactivex.disposables.Disposable

class GruppiControllerImpl(private val screen: GruppiController.Screen) : GruppiController {

    override fun getGruppi(productSerial: String, idUserGroup: Int?): Disposable =
            dependencies.repositories.token()
                    .read()
                    .flatMap {
                        // Runs only after the token read emits; a failed read skips this and goes
                        // straight to the error handler.
                        dependencies.repositories.groups()
                                .getGroups(it, productSerial, idUserGroup)
                    }
                    .withLoadingOn(screen)
                    .subscribe(
                            { screen.onListaGruppiResponse(it) },
                            { manageError(screen, it) })
}

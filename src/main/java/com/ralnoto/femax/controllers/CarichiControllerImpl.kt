/*
 * Chains a token read into a request for the loads of one product serial and optional user group,
 * toggles the screen's loading state, and hands either the list or the error back to the screen.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies

import io.reactivex.disposables.Disposable

class CarichiControllerImpl(private val screen: CarichiController.Screen)
    : Controller, CarichiController {

    /**
     * A null idUserGroup is passed to getLoads as it is.
     */
    override fun getCarichi(productSerial: String, idUserGroup: Int?, ): Disposable{
        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    dependencies.repositories.loads()
                            .getLoads(token, productSerial, idUserGroup)
                }
                .withLoadingOn(screen)
                .subscribe(
                        { list ->
                            screen.onListaCarichiResponse(list)
                        },
                        { e ->
                            manageError(screen, e)
                        }
                )
    }

}

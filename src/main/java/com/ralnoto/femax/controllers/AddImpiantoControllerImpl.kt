/*
 * Reads the stored token, then sends the add-impianto request with it, and reports completion or
 * the error to the screen.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.AddImpianto

import io.reactivex.disposables.Disposable

class AddImpiantoControllerImpl(private val screen: AddImpiantoController.Screen) : AddImpiantoController {

    /**
     * utenza is sent as its decimal string. toSingleDefault turns the completion into a Single of
     * Unit so it can follow the token read in flatMap. The caller holds the returned Disposable to
     * cancel the request.
     */
    override fun addImpianto(productSerial: String, utenza: Int, code: String): Disposable {
        return dependencies.repositories.token()
            .read()
            .flatMap {
                dependencies.repositories.addImpianto()
                    .addImpianto(it, AddImpianto(productSerial, utenza.toString(), code))
                    .toSingleDefault(Unit)
            }
            .withLoadingOn(screen)
            .subscribe({
                screen.onAddImpiantoCompleted()
            }, {
                manageError(screen, it)
            })
    }
    
}

/*
 * Loads zones for a product by reading the stored token first, then querying the zones repository;
 * results go to onListaZoneResponse and failures to manageError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import io.reactivex.disposables.Disposable

class ZoneControllerImpl(private val screen: ZoneController.Screen)
    : ZoneController {

    /**
     * The caller owns the returned Disposable, and disposing it drops any pending callbacks.
     */
    override fun getZone(productSerial: String, idUserGroup : Int?): Disposable {
        return dependencies.repositories.token().read()
            .flatMap { token ->
                dependencies.repositories.zones().getZones(token, productSerial, idUserGroup)
            }
            .withLoadingOn(screen)
            .subscribe(
                { screen.onListaZoneResponse(it) },
                { manageError(screen, it) }
            )
    }
}

/*
 * Loads and removes Impianto entries for a ListaImpiantiController.Screen, reading the stored
 * token first and passing it to the repository call. The list comes from the products repository
 * and goes straight to onListaImpiantiResponse. Removal wraps the id in RemoveImpianto, and
 * because that call yields no value, toSingleDefault(Unit) lets it follow the token read.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.repositories.RemoveImpianto

import io.reactivex.disposables.Disposable

class ListaImpiantiControllerImpl(private val screen: ListaImpiantiController.Screen) : ListaImpiantiController {

    override fun getImpianti(): Disposable {

        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    dependencies.repositories.products().getProducts(token)
                }.withLoadingOn(screen)
                .subscribe({ list ->
                    screen.onListaImpiantiResponse(list)
                }, {
                    manageError(screen, it)
                })
    }

    override fun removeImpianto(impianto: Impianto): Disposable {
        return dependencies.repositories.token()
                .read()
                .flatMap { token ->
                    dependencies.repositories.removeImpianto().removeImpianto(token, RemoveImpianto(impianto.id)).toSingleDefault(Unit)
                }.withLoadingOn(screen)
                .subscribe({
                    // The caller's own impianto argument is passed back here, because the removal
                    // call returns nothing that identifies the entry.
                    screen.onImpiantoRemoved(impianto)
                }, {
                    manageError(screen, it)
                })
    }
}

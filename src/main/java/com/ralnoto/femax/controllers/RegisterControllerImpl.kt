/*
 * Builds a registration request from the form fields and sends it through the register repository,
 * with loading shown on the screen while it runs. The response goes to the screen and any error to
 * manageError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.RegisterProfile
import com.ralnoto.femax.repositories.RegisterRequest
import eu.daldafen.log.Log
import io.reactivex.disposables.Disposable

class RegisterControllerImpl(private val screen: RegisterController.Screen) : RegisterController {
    override fun register(email: String, password1: String, password2: String, firstName: String, lastName: String): Disposable {
        // The email fills both of the first two request fields.
        val request = RegisterRequest(email, email, password1, password2,
                RegisterProfile(firstName, lastName))
        return dependencies.repositories.register()
                .register(request)
                .doOnSuccess { Log.d("register returned $it", this) }
                .withLoadingOn(screen)
                .subscribe({ response ->
                    screen.onResponse(response)
                }, { error ->
                    manageError(screen, error)
                })
    }
}

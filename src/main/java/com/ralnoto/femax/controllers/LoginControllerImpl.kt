/*
 * Runs the login screen's actions as chained repository calls, sending success to a Screen
 * callback and errors to manageError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import eu.daldafen.log.Log

class LoginControllerImpl(private val screen: LoginController.Screen) : LoginController {

    /**
     * toSingleDefault(Unit) turns the completion-only reset call into a Unit success for
     * onResetPasswordOk.
     */
    override fun resetPassword(email: String) =
        dependencies
            .repositories
            .token()
            .resetPassword(email)
            .toSingleDefault(Unit)
            .withLoadingOn(screen)
            .subscribe({ screen.onResetPasswordOk() }, { manageError(screen, it) })

    /**
     * The profile is fetched with the new token and paired with it, but only the token reaches
     * onResponse.
     */
    override fun loginViaEmail(email: String, password: String) =
        dependencies
            .repositories
            .token()
            .login(email, password)
            .doOnSuccess { Log.d("login returned", this) }
            .flatMap { token ->
                dependencies
                    .profileComponent
                    .profileRepository
                    .getProfile(token)
                    .map { token to it }
            }
            .doOnSuccess { Log.d("profile returned ${it.second}", this) }
            .withLoadingOn(screen)
            .subscribe({ screen.onResponse(it.first) }, { manageError(screen, it) })
}

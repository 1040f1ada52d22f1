/*
 * Reads the token, fetches the avatar URL list with it while the screen shows loading, then hands
 * the list to the screen or the error to manageError.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies

class AvatarsControllerImpl(private val screen: AvatarsController.Screen) : AvatarsController {
    override fun getAvatars() = dependencies.repositories.token()
        .read()
        .flatMap { dependencies.repositories.avatars().getAvatars(it) }
        .withLoadingOn(screen)
        .subscribe({ screen.onAvatarsResponse(it) }, { manageError(screen, it) })
}

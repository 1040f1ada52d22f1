package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.UpdateProfile
import io.reactivex.disposables.Disposable

/**
 * This class is responsible to update the profile.
 *
 * @property screen [UpdateProfileController.Screen] the screen in charge to implement controller requests.
 */
class UpdateProfileControllerImpl(
        private val screen: UpdateProfileController.Screen
): UpdateProfileController {

    /**
     * Update the profile.
     *
     * @param firstName the new first name.
     * @param lastName the new last name.
     * @param avatarUrl the new avatar url.
     *
     * @return [Disposable] - the disposable for the web call.
     */
    override fun updateProfile(firstName: String, lastName: String, avatarUrl: String): Disposable {
        // The token is read first, and the update only runs once it is available. If the read
        // fails, the web call is skipped and the error goes to manageError. Both outcomes reach
        // the screen through the loading wrapper.
        return dependencies.repositories.token().read()
                .flatMap { token ->
                    dependencies.profileComponent.profileRepository.updateProfile(token, UpdateProfile(firstName, lastName, avatarUrl))
                }
                .withLoadingOn(screen)
                .subscribe({ profile ->
                    screen.onUpdatedProfileResponse(profile)
                }, { error ->
                    manageError(screen, error)
                })
    }
}

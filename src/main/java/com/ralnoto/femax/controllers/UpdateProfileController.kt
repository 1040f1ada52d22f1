package com.ralnoto.femax.controllers

import com.ralnoto.femax.repositories.Profile
import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

/**
 * Interface to the controller responsible to update the profile.
 */
interface UpdateProfileController : Controller {
    /**
     * Update the profile.
     *
     * @param firstName the new first name.
     * @param lastName the new last name.
     * @param avatarUrl the new avatar url.
     */
    fun updateProfile(firstName: String, lastName: String, avatarUrl: String): Disposable


    /**
     * Interface for the screen in charge to handle controller requests.
     */
    interface Screen : BaseScreen {
        /**
         * This method is called when the profile has been updated.
         *
         * @param profile the updated profile.
         */
        fun onUpdatedProfileResponse(profile: Profile)
    }
}

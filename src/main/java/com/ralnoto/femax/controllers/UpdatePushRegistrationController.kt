package com.ralnoto.femax.controllers

import com.ralnoto.femax.ui.BaseScreen
import io.reactivex.disposables.Disposable

/**
 * Interface to the controller responsible to update the push registration on server.
 */
interface UpdatePushRegistrationController : Controller {
    /**
     * Update the push registration on server.
     */
    fun updatePushRegistration(): Disposable


    /**
     * Interface for the screen in charge to handle controller requests.
     */
    interface Screen : BaseScreen {
        /**
         * This method is called when the push registration has been updated.
         *
         * @param pushId the Firebase instance token that was just registered.
         */
        fun onUpdatedPushRegistration(pushId: String)
    }
}

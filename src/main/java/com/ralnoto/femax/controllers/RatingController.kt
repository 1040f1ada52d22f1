/*
 * Lets a screen be told when to ask for a rating.
 */
package com.ralnoto.femax.controllers

import io.reactivex.disposables.Disposable

interface RatingController {
    fun checkAndShowRatingRequest(): Disposable

    interface Screen {
        fun onShowRatingRequest()
    }
}

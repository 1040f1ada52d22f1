/*
 * Asks the user for a rating at most once per app version. It reads the stored rating request,
 * compares its version code with the current one, and when the stored one is older it saves a
 * request for the current version and tells the screen to show the prompt.
 */
package com.ralnoto.femax.controllers

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.repositories.RatingRequest
import eu.daldafen.log.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class RatingControllerImpl(private val currentVersionCode: Long, private val screen: RatingController.Screen) : RatingController {
    override fun checkAndShowRatingRequest(): Disposable {
        val ratingRepository = dependencies.repositories.rating()
        // A failed read becomes version -1, so any non-negative current version shows the prompt.
        return ratingRepository.read().toObservable()
                .onErrorResumeNext(Observable.just(RatingRequest(-1L)))
                .flatMap {
                    Log.d("currentVersionCode: $currentVersionCode, lastVersionCode: ${it.lastVersionCode}", this)
                    // For example, a stored 41 with current 42 prompts and stores 42, and a later
                    // call then emits nothing.
                    if (it.lastVersionCode < currentVersionCode) {
                        Observable.just(RatingRequest(currentVersionCode))
                    } else {
                        Observable.empty<RatingRequest>()
                    }
                }
                .subscribe { request ->
                    val json = dependencies.moshi.adapter(RatingRequest::class.java).toJson(request)
                    val bytes = json.toByteArray()
                    ratingRepository.write(bytes)
                    screen.onShowRatingRequest()
                }
    }
}

/*
 * Forwards push registration updates to the backend service and subscribes on the IO scheduler, so
 * the network call leaves the caller's thread.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class PushRegistrationRepositoryImpl(private val backend: Backend) : PushRegistrationRepository {

    override fun updatePushRegistration(token: Token, request: PushRegistration): Completable =
            backend.service.updatePushRegistration(token, request).subscribeOn(Schedulers.io())
}

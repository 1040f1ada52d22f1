/*
 * Passes registration requests to the backend service and subscribes on the IO scheduler, so the
 * request runs off the caller's thread.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class RegisterRepositoryImpl(private val backend: Backend) : RegisterRepository {

    override fun register(request: RegisterRequest): Single<JSONObject> =
            backend.service.register(request).subscribeOn(Schedulers.io())
}

/*
 * Passes the call to the backend service and moves subscription onto RxJava's IO scheduler;
 * emissions stay there unless observeOn is used.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class RemoveImpiantoRepositoryImpl(private val backend: Backend) : RemoveImpiantoRepository {
    override fun removeImpianto(token: Token, request: RemoveImpianto): Completable {
        return backend.service.removeImpianto(token, request)
            .subscribeOn(Schedulers.io())
    }
}

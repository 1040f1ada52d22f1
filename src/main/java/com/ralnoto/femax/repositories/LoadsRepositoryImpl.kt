/*
 * Sends load queries straight to the backend service and subscribes them on the io scheduler,
 * adding no caching or mapping.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Carico
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LoadsRepositoryImpl(
    private val backend: Backend
) : LoadsRepository {
    override fun getLoads(token: Token, productSerial: String, idUserGroup: Int?): Single<List<Carico>> = backend.service
        .loads(token, productSerial, idUserGroup)
        .subscribeOn(Schedulers.io())
}

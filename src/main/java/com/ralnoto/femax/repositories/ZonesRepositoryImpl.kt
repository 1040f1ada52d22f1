/*
 * Fetches zones by passing all three arguments, including a null group id, to the backend service,
 * subscribed on the RxJava IO scheduler.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Zona

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ZonesRepositoryImpl(private val backend: Backend) : ZonesRepository {
    override fun getZones(token: Token, productSerial: String, idUserGroup: Int?): Single<List<Zona>> {
        return backend.service.zones(token, productSerial, idUserGroup).subscribeOn(Schedulers.io())
    }
}

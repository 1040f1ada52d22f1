/*
 * Passes group queries to the backend service unchanged, subscribing on the io scheduler so the
 * request runs off the caller's thread.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Gruppo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GroupsRepositoryImpl(
    private val backend: Backend
) : GroupsRepository {
    override fun getGroups(token: Token, productSerial: String, idUserGroup: Int?): Single<List<Gruppo>> = backend.service
        .groups(token, productSerial, idUserGroup)
        .subscribeOn(Schedulers.io())
}

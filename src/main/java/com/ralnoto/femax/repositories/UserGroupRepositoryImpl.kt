/*
 * Forwards each user-group call unchanged to the backend service and subscribes on the RxJava IO
 * scheduler, so the network work starts off the calling thread. No observeOn is applied here, so
 * callers decide where results are observed.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.UserGroup

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UserGroupRepositoryImpl(private val backend: Backend) : UserGroupRepository {
    override fun getUserGroup(token: Token, groupId: Int): Single<UserGroup> {
        return backend.service.userGroup(token,groupId).subscribeOn(Schedulers.io())
    }

    override fun updateUserGroupAntiJamming(token: Token, groupId: Int, request: UpdateUserGroupAntijamming): Completable {
        return backend.service.updateUserGroupAntiJamming(token,groupId, request).subscribeOn(Schedulers.io())
    }
}

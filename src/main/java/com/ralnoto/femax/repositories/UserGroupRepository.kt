/*
 * Declares the user-group operations: fetching one group and updating its anti-jamming settings,
 * each keyed by a token and a group id.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.UserGroup

import io.reactivex.Completable
import io.reactivex.Single

interface UserGroupRepository: Repository {
    fun getUserGroup(token: Token, groupId: Int) : Single<UserGroup>
    fun updateUserGroupAntiJamming(token: Token, groupId: Int, request: UpdateUserGroupAntijamming) : Completable
}

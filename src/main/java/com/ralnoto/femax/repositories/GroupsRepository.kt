/*
 * Contract for loading the groups of a product serial, with an optional user-group id, as one
 * emission.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Gruppo
import io.reactivex.Single

interface GroupsRepository : Repository {
    fun getGroups(
        token: Token,
        productSerial: String,
        idUserGroup: Int?,
    ): Single<List<Gruppo>>
}

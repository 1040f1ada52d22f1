/*
 * Contract for loading the loads of a product serial, with an optional user-group id, as one
 * emission.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Carico
import io.reactivex.Single

interface LoadsRepository : Repository {
    fun getLoads(
        token: Token,
        productSerial: String,
        idUserGroup: Int?,
    ): Single<List<Carico>>
}

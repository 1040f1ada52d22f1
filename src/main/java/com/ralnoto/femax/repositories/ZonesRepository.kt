/*
 * Declares fetching a product's zones for a serial number and an optional user group id.
 */
package com.ralnoto.femax.repositories

import com.ralnoto.femax.model.Zona

import io.reactivex.Single

interface ZonesRepository: Repository {
    fun getZones(token: Token, productSerial: String, idUserGroup: Int?) : Single<List<Zona>>
}

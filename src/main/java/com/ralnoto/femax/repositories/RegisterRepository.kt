/*
 * Sends a registration request and emits the backend's reply as a JSON object.
 */
package com.ralnoto.femax.repositories

import io.reactivex.Single
import org.json.JSONObject

interface RegisterRepository : Repository {
    fun register(request: RegisterRequest): Single<JSONObject>
}

/*
 * Holds the last version code, serialized under the JSON key last_versioncode.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingRequest(
    @Json(name = "last_versioncode")
    val lastVersionCode: Long
)

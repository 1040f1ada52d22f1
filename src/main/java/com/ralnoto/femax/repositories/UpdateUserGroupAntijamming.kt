/*
 * Holds an anti-jamming time as an Int and a telephone as a String, both required, under JSON
 * fields of the same names.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserGroupAntijamming(
    @Json(name = "anti_jamming_time") val anti_jamming_time: Int,
    @Json(name = "anti_jamming_telephone") val anti_jamming_telephone: String
)

/*
 * Holds a first and last name, both required, serialized as first_name and last_name.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterProfile(
        @Json(name = "first_name")
        val firstName: String,
        @Json(name = "last_name")
        val lastName: String
)

/*
 * Holds a user's numeric id, username and email, each mapped from the JSON key of the same name.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
        @Json(name="id") val id: Long,
        @Json(name = "username") val username: String,
        @Json(name = "email") val email: String
)

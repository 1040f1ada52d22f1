/*
 * Maps the profile JSON's snake_case keys to Kotlin properties, and all four properties are
 * required and non-null.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResponse(
    @Json(name = "user") val user: User,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "avatar") val avatar: String
)

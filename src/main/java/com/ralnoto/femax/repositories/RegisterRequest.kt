/*
 * Moshi request body for registration, with five required non-null fields; the profile is read and
 * written through the RegisterProfile adapter.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequest(
    @Json(name = "username") val username: String,
    @Json(name = "email") val email: String,
    @Json(name = "password1") val password1: String,
    @Json(name = "password2") val password2: String,
    @Json(name = "profile") val profile: RegisterProfile
)

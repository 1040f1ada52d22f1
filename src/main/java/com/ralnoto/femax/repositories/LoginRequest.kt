/*
 * Login body that Moshi writes as a JSON object with the keys username and password.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "username")
    val username: String,
    @Json(name = "password")
    val password: String
)

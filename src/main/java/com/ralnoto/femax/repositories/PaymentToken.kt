/*
 * Wraps a single string read from or written to the JSON key token.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentToken(
        @Json(name = "token")
        val token: String
)

/*
 * Moshi-mapped credit pack; the JSON key "credits" maps to numberOfCredits.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditiBe(
    @Json(name = "sku")
    val sku: String,
    @Json(name = "credits")
    val numberOfCredits: Int,
    @Json(name = "description")
    val description: String,
)

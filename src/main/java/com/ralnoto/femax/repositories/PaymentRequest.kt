/*
 * Holds a payment request serialized by a generated Moshi adapter. Each property maps to the JSON
 * key in its annotation, and type defaults to RICARICA.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PaymentRequest(
        @Json(name = "credits")
        val credits: String,
        @Json(name = "amount")
        val amount: BigDecimal,
        @Json(name = "invoice")
        val invoice: Int,
        @Json(name = "user_group")
        val user_group: Int,
        @Json(name = "type")
        val type: String = "RICARICA"
)

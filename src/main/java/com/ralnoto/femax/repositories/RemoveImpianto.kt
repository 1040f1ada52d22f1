/*
 * Moshi request body holding one required integer, serialized as product_id.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveImpianto(
    @Json(name = "product_id") val productId: Int
)

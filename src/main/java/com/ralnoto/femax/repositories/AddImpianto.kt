/*
 * Request body for registering a product, carrying the serial, utenza and code as required JSON
 * strings.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddImpianto(@Json(name = "product_serial") val productSerial: String,
                       @Json(name = "utenza") val utenza: String,
                       @Json(name = "code") val code: String)

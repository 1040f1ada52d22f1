/*
 * Holds one zone update in a websocket message; the @Json names map the JSON keys "product" and
 * "id" onto productId and zonaId.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZonaMessage(
    @param:Json(name = "product") val productId: Int,
    @param:Json(name = "id") val zonaId: Int,
    @param:Json(name = "status") val status: String,
    @param:Json(name = "included") val included: Int,
    @param:Json(name = "type") val type: String,
): WebsocketMessageContent

/*
 * Websocket content giving a load's state; productId and caricoId read the JSON keys product and
 * id.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaricoMessage(
    @Json(name = "product") val productId: Int,
    @Json(name = "id") val caricoId: Int,
    @Json(name = "state") val state: String,
) : WebsocketMessageContent

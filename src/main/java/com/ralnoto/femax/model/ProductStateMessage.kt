/*
 * Websocket message content carrying a required product number and four Boolean flags, each
 * defaulting to false when its key is absent from the JSON.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductStateMessage(
  @Json(name = "product") val product: Int,
  @Json(name = "allarme_sistema") val allarmeSistema: Boolean = false,
  @Json(name = "guasto_sistema") val guastoSistema: Boolean = false,
  @Json(name = "guasto_batteria") val guastoBatteria: Boolean = false,
  @Json(name = "mancanza_rete") val mancanzaRete: Boolean = false
) : WebsocketMessageContent

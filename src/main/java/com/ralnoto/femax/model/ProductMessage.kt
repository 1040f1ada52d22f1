/*
 * Holds a product number, its overall StatoImpianto status and a status string, used as one kind
 * of websocket message content.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductMessage(
  @Json(name = "product") val product: Int,
  @Json(name = "overall_status") val overallStatus: StatoImpianto,
  @Json(name = "status") val status: String
) : WebsocketMessageContent

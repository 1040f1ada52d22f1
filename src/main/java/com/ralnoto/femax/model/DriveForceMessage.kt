/*
 * A websocket message carrying product, group and usergroup ids plus a text body, mapped to the
 * JSON keys product, group, usergroup and msg.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DriveForceMessage(
    @Json(name = "product") val productId: Int,
    @Json(name = "group") val groupId: Int,
    @Json(name = "usergroup") val utenzaId: Int,
    @Json(name = "msg") val msg: String
) : WebsocketMessageContent

/*
 * Websocket message payload pairing a required user group id with a nullable inserted-group
 * string.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsertedGroupMessage(
  @Json(name = "usergroup_id")
  val usergroupId: Int,
  @Json(name = "inserted_group")
  val insertedGroup: String?
): WebsocketMessageContent

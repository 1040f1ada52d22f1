/*
 * Immutable pair of a message string and an integer code, serialized under the JSON keys "msg" and
 * "code".
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorMessage(
    @Json(name = "msg") val msg: String,
    @Json(name = "code") val code: Int
): WebsocketMessageContent

/*
 * Holds a push registration id for JSON, and the message type defaults to FCM when no value is
 * given.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushRegistration(
    @Json(name = "registration_id") val registrationId: String,
    @Json(name = "cloud_message_type") val cloud_message_type: String = "FCM"
)

/*
 * Models a notification read from JSON by Moshi: its push type, description, product name and
 * profile, plus a timestamp that has no default and so must be present. date() and time() format
 * that timestamp with Italian-locale patterns in GMT, using two formatters that every instance
 * shares.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class Notifica(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "push_type") val pushType: PushType = PushType.Disconnected,
    @Json(name = "description") val description: String = "",
    @Json(name = "product_name") val productName: String = "",
    @Json(name = "timestamp") val timestamp: Date,
    @Json(name = "profile") val profile: Int = 0
) {
    fun date() = dateFormat.format(timestamp)

    fun time() = timeFormat.format(timestamp)

    companion object {
        // With GMT fixed, an instant at 00:15 UTC always prints as 00:15:15-style GMT time and its
        // UTC date, whatever the device's own time zone.
        private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ITALY).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ITALY).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }
    }
}

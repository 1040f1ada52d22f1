/*
 * Holds one log record read from JSON by Moshi, with a required timestamp and defaults for every
 * other property; date() and time() render that timestamp as Italian-locale day-month-year and
 * hour-minute-second text.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class LogEntry(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "timestamp") val timestamp: Date,
    @Json(name = "tipo") val tipo: TipoLog = TipoLog.NonDefinito,
    @Json(name = "messaggio") val messaggio: String = "",
    @Json(name = "product") val product: Int = 0,
    @Json(name = "user_group") val userGroup: Int = 0
) {
    fun date() = dateFormat.format(timestamp)

    fun time() = timeFormat.format(timestamp)

    companion object {
        // Both formatters are pinned to GMT, so one timestamp always yields the same text on any
        // device; an instant at 23:30 UTC stays on that UTC calendar day.
        private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ITALY).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ITALY).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }
    }
}

/*
 * Zone record read by a Moshi-generated adapter, with an alarm check, a builder for the command
 * that toggles inclusion, and an ordering used for sorting zones.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Zona (
    @Json(name="id")        val id : Int,
    @Json(name="status")    val status : String,
    @Json(name="name")      val name : String,
    @Json(name="index")     val index : Int,
    @Json(name="type")      val type : String,
    @Json(name="included")  val included : Int,
    @Suppress("MemberVisibilityCanBePrivate")
    var waitingForResponse: Boolean = false
) : Comparable<Zona> {
    /**
     * Case-insensitive substring test, so any status that contains in_alarm counts.
     */
    fun isInAlarm() = status.contains("IN_ALARM", true)
    val isIncluded: Boolean
        get() = included>0

    /**
     * Flips inclusion: included 0 sends 1, and any other value sends 0.
     */
    fun getActionCommand(impiantoSerialNumber: String, token: String) = mapOf(
            "type" to "zone",
            "token" to token,
            "content" to mapOf(
                    "serial_number" to impiantoSerialNumber,
                    "id" to id,
                    "included" to if (included == 0) 1 else 0
            )
    )

    // Names in reverse order (ignoring case), then ascending index
    override fun compareTo(other: Zona): Int =
            name.compareTo(other.name, true).run {
                // Names differing only in case compare equal, so "Door" with index 2 and "door"
                // with index 1 are ordered by index, and "door" comes first.
                if (this != 0)  -this
                else index.compareTo(other.index)
            }

}

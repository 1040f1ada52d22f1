/*
 * Group state read from JSON, plus a mutable waitingForResponse flag that defaults to false.
 * getActionCommand turns the current state into a nested map command with the keys "type", "token"
 * and "content".
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Gruppo(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @GruppoStatusJson @Json(name = "status") val status: GruppoStatus,
    @Json(name = "insertable") val insertable: Boolean,
    var waitingForResponse: Boolean = false
) : WebsocketMessageContent {

    fun getActionCommand(
        impiantoSerialNumber: String,
        token: String,
        force: Boolean = false
    ): Map<String, Any> {
        // When force is true it overrides status and sends FORCED. Otherwise an INSERITO group
        // gets OFF and any other status gets ON, so the command always asks for the opposite of
        // the current status.
        val mode = if (force) {
            GruppoMode.FORCED.rawValue
        } else {
            if (status == GruppoStatus.INSERITO) {
                GruppoMode.OFF.rawValue
            } else {
                GruppoMode.ON.rawValue
            }
        }
        return mapOf(
            "type" to "group",
            "token" to token,
            "content" to mapOf(
                "serial_number" to impiantoSerialNumber,
                "id" to id,
                "mode" to mode
            )
        )
    }
}

/*
 * Models a load whose on/off state is a string, with a local flag for a pending request, and
 * builds the websocket command that flips it.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Carico(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "index") val index: Int,
    @Json(name = "state") var state: String,
    var waitingForResponse: Boolean = false,

) : WebsocketMessageContent {

    val isEnabled get() = state.equals("ATTIVATO", ignoreCase = true)

    /**
     * Asks for the opposite state. "attivato" makes isEnabled true because case is ignored, so the
     * command carries "DISATTIVATO". Any other state, even an unknown one, yields "ATTIVATO".
     */
    fun getActionCommand(impiantoSerialNumber: String, token: String): Map<String, Any> {
        val armedState = if (isEnabled) "DISATTIVATO" else "ATTIVATO"
        return mapOf(
            "type" to "load",
            "token" to token,
            "content" to mapOf(
                "serial_number" to impiantoSerialNumber,
                "id" to id,
                "state" to armedState,
            )
        )
    }
}

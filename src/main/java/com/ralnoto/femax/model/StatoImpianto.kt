/*
 * Maps plant status strings to enum values, both when Moshi reads JSON and by hand through
 * parseState, and gives each value a colour resource.
 */
package com.ralnoto.femax.model

import androidx.core.content.ContextCompat
import com.ralnoto.femax.appContext
import com.ralnoto.femax.R
import com.squareup.moshi.Json

/**
 * Unlike the other enums, this one stores only the resource id. The colour is resolved on every
 * call to stateColor, so the enum does not need appContext when it loads.
 */
enum class StatoImpianto(val rawValue: String, private val colorRes: Int) {
    @Json(name = "ALARM")
    Allarme("ALARM", R.color.melon),
    @Json(name = "CONNECTED")
    Connesso("CONNECTED", R.color.greenblue),
    @Json(name = "BUSY")
    Occupato("BUSY", R.color.clearBlue),
    @Json(name = "MAINTENANCE")
    Manutenzione("MAINTENANCE", R.color.palePurple),
    @Json(name = "MEMORY_ALARM")
    MemoriaAlarm("MEMORY_ALARM", R.color.goldenYellow),
    @Json(name = "DISCONNECTED")
    Disconnesso("DISCONNECTED", R.color.white),
    @Json(name = "")
    Normale("", R.color.transparent);

    fun stateColor(): Int = ContextCompat.getColor(appContext, colorRes)

    companion object {
        // Each rawValue here matches its @Json name. Any string that matches none of them,
        // including unknown codes, returns Normale instead of throwing.
        @JvmStatic
        fun parseState(rawValue: String): StatoImpianto = when (rawValue) {
            "ALARM" -> Allarme
            "CONNECTED" -> Connesso
            "BUSY" -> Occupato
            "MAINTENANCE" -> Manutenzione
            "MEMORY_ALARM" -> MemoriaAlarm
            "DISCONNECTED" -> Disconnesso
            else -> Normale
        }
    }
}

/*
 * Lists the push states read from JSON by their uppercase names. Each state has a label and a
 * colour that are fixed when the enum class first loads, so appContext must be set before any
 * state is used.
 */
package com.ralnoto.femax.model

import androidx.core.content.ContextCompat
import com.ralnoto.femax.appContext
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.fragments.util.darker
import com.squareup.moshi.Json

enum class PushType(val text: String, val color: Int)  {
    @Json(name = "CONNECTED")
    Connected("CONNESSO", ContextCompat.getColor(appContext, R.color.greenblue)),
    @Json(name = "BUSY")
    Busy("OCCUPATO", ContextCompat.getColor(appContext, R.color.goldenYellow)),
    @Json(name = "ALARM")
    Alarm("ALLARME", ContextCompat.getColor(appContext, R.color.melon)),
    @Json(name = "JAMMING")
    Jamming("JAMMING", ContextCompat.getColor(appContext, R.color.clearBlue)),
    @Json(name = "MAINTENANCE")
    Maintenance("MANUTENZIONE", ContextCompat.getColor(appContext, R.color.palePurple)),
    @Json(name = "DISCONNECTED")
    Disconnected("DISCONNESSO", ContextCompat.getColor(appContext, R.color.melon).darker());
}

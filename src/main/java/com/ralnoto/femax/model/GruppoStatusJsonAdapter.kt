/*
 * Maps status strings to GruppoStatus by case-insensitive substring match, where the first match
 * wins. For example, "memory_alarm" gives MEMORIA_ALLARME, and any unmatched text gives
 * NON_INSERITO.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class GruppoStatusJsonAdapter {

    @ToJson
    fun toJson(@GruppoStatusJson value: GruppoStatus): String {
        throw UnsupportedOperationException()
    }

    @FromJson
    @GruppoStatusJson
    fun fromJson(value: String) = when {
            value.contains("INSERTED", true) -> GruppoStatus.INSERITO
            value.contains("MEMORY_ALARM", true) -> GruppoStatus.MEMORIA_ALLARME
            value.contains("IN_ALARM", true) -> GruppoStatus.IN_ALLARME
            else -> GruppoStatus.NON_INSERITO
    }
}

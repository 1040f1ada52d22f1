/*
 * Models one alarm installation decoded from JSON by Moshi's generated adapter and lets it travel
 * between Android components as a Parcelable. Helper methods derive a display color, a parsed
 * state, an Italian fault summary and a maintenance request map from the decoded fields. The
 * parcel format is positional: writeToParcel writes the fields in declaration order and the
 * secondary constructor reads them back in that same order, so both must change together.
 */
package com.ralnoto.femax.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Impianto(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "serial_number") val serialNumber: String,
    @Json(name = "is_connected") val isConnected: Boolean,
    @Json(name = "is_technician") val isTechnician: Boolean,
    @Json(name = "state") val state: String,
    @Json(name = "overall_status") val overallStatus: StatoImpianto = StatoImpianto.Normale,
    @Json(name = "guasto_batteria") val guastoBatteria: Boolean,
    @Json(name = "guasto_sistema") val guastoSistema: Boolean,
    @Json(name = "mancanza_rete") val mancanzaRete: Boolean,
    @Json(name = "allarme_sistema") val allarmeSistema: Boolean,
    @Json(name = "model") val model: String,
    @Json(name = "firmware") val firmware: String,
    @Json(name = "user_groups") val userGroups: List<UserGroup>
) : Parcelable {

    /**
     * Booleans come back from ints, where any nonzero value means true; the non-null assertions
     * hold because every string field is non-nullable and is written as is.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        StatoImpianto.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        // user groups are stored as a count followed by each group's own parcel data
        parcel.readInt().let { count ->
            ArrayList<UserGroup>(count).apply {
                repeat(count) {
                    add(kotlinx.parcelize.parcelableCreator<UserGroup>().createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    /**
     * The color comes from overallStatus, while statoImpianto parses the raw state string, so the
     * two can disagree.
     */
    fun statoImpiantoColor(): Int = overallStatus.stateColor()

    fun statoImpianto(): StatoImpianto = StatoImpianto.parseState(state)

    /**
     * Adds one paragraph per active flag in a fixed order (alarm, system fault, mains loss,
     * battery), each followed by a blank line, and trim drops the final newlines; with
     * allarmeSistema and mancanzaRete set, the result is the alarm text, a blank line, then the
     * mains text. With no flag set, it falls back to a message naming the installation.
     */
    fun statoImpiantoSummary(): String = kotlin.run {
        var summary = ""
        if (allarmeSistema) {
            summary += "Allarme Sistema: attenzione impianto manomesso! Contattare l'assistenza.\n\n"
        }
        if (guastoSistema) {
            summary += "Guasto Sistema: malfunzionamento dell'impianto! Contattare l'assistenza.\n\n"
        }
        if (mancanzaRete) {
            summary += "Mancanza Rete: attenzione l'impianto risulta scollegato dalla rete elettrica!\n\n"
        }
        if (guastoBatteria) {
            summary += "Guasto Batteria: controllare lo stato della batteria. Contattare l'assistenza.\n\n"
        }
        if (summary.isEmpty()) {
            summary = "L'impianto $name non riscontra problemi."
        }
        summary.trim()
    }

    /**
     * The outer map carries the message type and token, and the inner content identifies this
     * installation by serial number and the maintenance kind by its rawValue.
     */
    fun getMaintenanceCommand(maintenance: MaintenanceType, token: String): Map<String, Any> =
        mapOf(
            "type" to "maintenance",
            "token" to token,
            "content" to mapOf(
                "serial_number" to serialNumber,
                "type" to maintenance.rawValue
            )
        )


    override
    fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(serialNumber)
        // This writes 1 or 0 so that the constructor's != 0 check restores the same boolean.
        parcel.writeInt(
            if (isConnected) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (isTechnician) {
                1
            } else {
                0
            }
        )
        parcel.writeString(state)
        parcel.writeString(overallStatus.name)
        parcel.writeInt(
            if (guastoBatteria) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (guastoSistema) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (mancanzaRete) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (allarmeSistema) {
                1
            } else {
                0
            }
        )
        parcel.writeString(model)
        parcel.writeString(firmware)
        // The count goes first so the constructor knows how many group entries follow.
        parcel.writeInt(userGroups.size)
        for (group in userGroups) {
            group.writeToParcel(parcel, 0)
        }
    }

    override
    fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances from a parcel, and newArray only allocates a
     * null-filled array.
     */
    companion object CREATOR : Parcelable.Creator<Impianto> {
        override fun createFromParcel(parcel: Parcel): Impianto {
            return Impianto(parcel)
        }

        override fun newArray(size: Int): Array<Impianto?> {
            return arrayOfNulls(size)
        }
    }
}

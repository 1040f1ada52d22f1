/*
 * A popover choice with a localized label and no state of its own. Parceling writes a single
 * marker int, and the creator rebuilds a fresh instance from that marker.
 */
package com.ralnoto.femax.ui.fragments.impianto

import android.os.Parcel
import android.os.Parcelable
import com.ralnoto.femax.R
import com.ralnoto.femax.appContext
import eu.daldafen.kreatine.PopoverChoice

internal class AggiungiCodiceUtentePopoverChoice : PopoverChoice {
    constructor() {}

    override fun text() = appContext.getString(R.string.impianto_settings_popover_choice_codice)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = object : Parcelable.Creator<AggiungiCodiceUtentePopoverChoice?> {
            override fun createFromParcel(parcel: Parcel): AggiungiCodiceUtentePopoverChoice? {
                // Any nonzero marker yields a new instance and zero yields null; writeToParcel
                // always writes 1, so a round trip always gives back an instance.
                return if (parcel.readInt() != 0) {
                    AggiungiCodiceUtentePopoverChoice()
                } else null
            }

            override fun newArray(size: Int): Array<AggiungiCodiceUtentePopoverChoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}

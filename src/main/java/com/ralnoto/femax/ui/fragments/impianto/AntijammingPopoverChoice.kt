/*
 * A stateless popover choice whose label comes from a string resource read through appContext. Its
 * parcel form is a single int marker, written as 1. The creator rebuilds a fresh instance for any
 * nonzero marker and returns null for 0.
 */
package com.ralnoto.femax.ui.fragments.impianto

import android.os.Parcel
import android.os.Parcelable
import com.ralnoto.femax.R
import com.ralnoto.femax.appContext
import eu.daldafen.kreatine.PopoverChoice

internal class AntijammingPopoverChoice : PopoverChoice {

    override fun text(): String = appContext.getString(R.string.impianto_settings_popover_choice_antijamming)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This marker is the only data written, and it tells createFromParcel to build an
        // instance.
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AntijammingPopoverChoice> {

            override fun createFromParcel(parcel: Parcel)
                = if (parcel.readInt() != 0) AntijammingPopoverChoice() else null

            override fun newArray(size: Int)
                = arrayOfNulls<AntijammingPopoverChoice?>(size)
        }
    }
}

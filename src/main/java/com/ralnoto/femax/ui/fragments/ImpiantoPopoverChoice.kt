/*
 * Pairs an Impianto and a MaintenanceType with the label shown for them as a popover choice. It is
 * made Parcelable by writing and reading its three fields in a fixed order.
 */
package com.ralnoto.femax.ui.fragments

import android.os.Parcel
import android.os.Parcelable

import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.MaintenanceType

import eu.daldafen.kreatine.PopoverChoice

data class ImpiantoPopoverChoice(val text: String, val impianto: Impianto, val tipoManutenzione: MaintenanceType) : PopoverChoice {
    override fun text(): String = text

    /**
     * Fields are written as text, then the Impianto's own parcel data, then the enum name.
     * createFromParcel reads them in exactly this order, so any change here must be mirrored
     * there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        impianto.writeToParcel(parcel, 0)
        parcel.writeString(tipoManutenzione.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImpiantoPopoverChoice> = object : Parcelable.Creator<ImpiantoPopoverChoice> {
            override fun createFromParcel(parcel: Parcel): ImpiantoPopoverChoice {
                // readString()!! throws on a null string. valueOf throws IllegalArgumentException
                // if the stored name no longer matches a MaintenanceType constant.
                return ImpiantoPopoverChoice(
                        parcel.readString()!!,
                        Impianto.CREATOR.createFromParcel(parcel),
                        MaintenanceType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<ImpiantoPopoverChoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}

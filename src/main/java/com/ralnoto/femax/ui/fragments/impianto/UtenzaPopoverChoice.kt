/*
 * A popover choice that pairs display text with a UserGroup. It is parceled as the text string
 * followed by the UserGroup's own parcel data. The creator reads both back in that same order,
 * using the parcelize creator for UserGroup.
 */
package com.ralnoto.femax.ui.fragments.impianto

import android.os.Parcel
import android.os.Parcelable
import com.ralnoto.femax.model.UserGroup
import eu.daldafen.kreatine.PopoverChoice

internal data class UtenzaPopoverChoice(
        val text: String,
        val userGroup: UserGroup
) : PopoverChoice {

    override fun text(): String = text

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // This write order must match the read order in createFromParcel, or the fields will
        // decode wrongly.
        userGroup.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UtenzaPopoverChoice> {

            override fun createFromParcel(parcel: Parcel) =
                UtenzaPopoverChoice(parcel.readString()!!, kotlinx.parcelize.parcelableCreator<UserGroup>().createFromParcel(parcel))

            override fun newArray(size: Int) = Array<UtenzaPopoverChoice?>(size) { null }
        }
    }
}

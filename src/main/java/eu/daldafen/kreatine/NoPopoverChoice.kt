/*
 * Singleton PopoverChoice with empty text; parcelling writes nothing, and unparcelling hands back
 * the same object, so identity checks still hold.
 */
package eu.daldafen.kreatine

import android.os.Parcel
import android.os.Parcelable

object NoPopoverChoice : PopoverChoice {
    override fun text() = ""

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoPopoverChoice> {
        override fun createFromParcel(`in`: Parcel) = NoPopoverChoice

        override fun newArray(size: Int) = arrayOfNulls<NoPopoverChoice?>(size)
    }
}

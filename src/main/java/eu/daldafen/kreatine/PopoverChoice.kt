/*
 * A Parcelable choice that exposes its text through text().
 */
package eu.daldafen.kreatine

import android.os.Parcelable

interface PopoverChoice : Parcelable {

    fun text(): String

}

/*
 * Holds a user group that Moshi reads from JSON and that can be passed between Android components
 * as a Parcelable.
 */
package com.ralnoto.femax.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class UserGroup(
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "credits") val credits: Int,
        @Json(name = "inserted_group") var inserted_group: String?,
        @Json(name = "expire_subscription") val expire_subscription: Date,

        @Json(name = "anti_jamming_time") val anti_jamming_time: Int,
        @Json(name = "anti_jamming_telephone") val anti_jamming_telephone: String
) : Parcelable {
    /**
     * Checks name, not id, against "0".
     */
    fun idOrAdmin(): String = when (name) {
        "0" -> "Admin"
        else -> name
    }
}

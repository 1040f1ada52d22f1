/*
 * Holds a purchasable credit pack: a credit count, a description and the raw store listing JSON.
 * It can be passed as an Android Parcelable and is read and written through Moshi under snake_case
 * keys.
 */
package com.ralnoto.femax.model

import android.os.Parcelable
import com.ralnoto.femax.repositories.CreditiBe
import com.android.billingclient.api.SkuDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import kotlin.LazyThreadSafetyMode.NONE

@Parcelize @JsonClass(generateAdapter = true)
data class Crediti(
    @Json(name = "number_of_credits")
    val numberOfCredits: Int,

    @Json(name = "description")
    val description: String,

    @Json(name = "sku_json")
    val skuJson: String
) : Parcelable {
    /**
     * Keeps only the listing's original JSON, so the object can be parceled as a plain String.
     */
    constructor(creditiBe: CreditiBe, skuDetails: SkuDetails) : this(
        creditiBe.numberOfCredits,
        creditiBe.description,
        skuDetails.originalJson
    )

    /**
     * Rebuilt from skuJson on first access and left out of the parcel. NONE means the lazy
     * initialisation is not synchronized.
     */
    @IgnoredOnParcel
    val skuDetails: SkuDetails by lazy(NONE) { SkuDetails(skuJson) }

}

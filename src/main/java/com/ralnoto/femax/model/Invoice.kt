/*
 * Carries one invoice's customer details in two forms. Moshi reads and writes it as JSON under
 * Italian key names. Android's Parcelable machinery flattens it into a Parcel and rebuilds it. The
 * Parcel path depends on writeToParcel and the Parcel constructor handling the ten fields in the
 * same order.
 */
package com.ralnoto.femax.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Invoice(@Json(name = "id") val id: Int,
                   @Json(name = "nome") val nome: String="",
                   @Json(name = "cognome") val cognome: String="",
                   @Json(name = "codice_fiscale") val codiceFiscale: String="",
                   @Json(name = "citta") val citta: String="",
                   @Json(name = "via") val indirizzo: String="",
                   @Json(name = "numero") val telefono: String="",
                   @Json(name = "cap") val cap: String="",
                   @Json(name = "email") val email: String?=null,
                   @Json(name = "codice_destinatario") val codiceDestinatario: String?=null)
    : Parcelable {
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. The seven non-null
     * strings are unwrapped with !!, so a null read there throws, while email and
     * codiceDestinatario may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nome)
        parcel.writeString(cognome)
        parcel.writeString(codiceFiscale)
        parcel.writeString(citta)
        parcel.writeString(indirizzo)
        parcel.writeString(telefono)
        parcel.writeString(cap)
        parcel.writeString(email)
        parcel.writeString(codiceDestinatario)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the CREATOR name to rebuild instances and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<Invoice> {
        override fun createFromParcel(parcel: Parcel): Invoice {
            return Invoice(parcel)
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }
}

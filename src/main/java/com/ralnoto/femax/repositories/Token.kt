/*
 * Holds a user token string, read from JSON field "key" or built from raw bytes.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.daldafen.kreatine.text

/**
 * User Token
 */

@JsonClass(generateAdapter = true)
data class Token(@Json(name = "key") val key: String) {
    constructor(data: ByteArray): this(data.text())
    override fun toString(): String = "Token $key"
}

/*
 * Moshi adapter that carries BigDecimal values as JSON strings, in both directions.
 */
package com.ralnoto.femax.repositories.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

object BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String): BigDecimal = BigDecimal(string)

    @ToJson
    fun toJson(value: BigDecimal): String = value.toString()
}

/*
 * Extension helpers: a recursive JSONObject-to-Bundle conversion, Map serialization through Moshi,
 * and a first-match scan over collections.
 */
package com.ralnoto.femax.model

import android.os.Bundle
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject

/**
 * A null receiver yields an empty Bundle, and nested objects become nested Bundles; for example,
 * {"a":1,"b":{"c":"x"}} gives an Int a and a Bundle b. Booleans, arrays and JSONObject.NULL values
 * reach the else branch and throw.
 */
fun JSONObject?.toBundle(): Bundle =
    Bundle().apply {
        this@toBundle?.keys()?.forEach { k ->
            val objValue = this@toBundle.opt(k) ?: return@forEach
            when (objValue) {
                is String -> putString(k, objValue)
                is Int -> putInt(k, objValue)
                is Long -> putLong(k, objValue)
                is Float -> putFloat(k, objValue)
                is Double -> putDouble(k, objValue)
                is JSONObject -> putBundle(k, objValue.toBundle())
                else -> throw IllegalArgumentException("Unsupported type ${objValue.javaClass}")
            }
        }
    }

fun Map<String, Any>.toJson(moshi: Moshi): String = moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)).toJson(this)

/**
 * Runs action at most once, with the index and element of the first match in iteration order; if
 * nothing matches, nothing happens.
 */
fun <T> Collection<T>.onFirst(predicate: (T) -> Boolean, action: (Int, T) -> Unit) {
    for ((index, element) in this.withIndex()) {
        if (predicate(element)) {
            action(index, element)
            break
        }
    }
}

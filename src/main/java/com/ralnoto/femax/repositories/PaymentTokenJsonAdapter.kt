/*
 * Converts PaymentToken values to and from JSON for Moshi. fromJson keeps only the "token" key and
 * reads it with a shared String adapter. toJson writes that one field back.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentTokenJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "token")

    /**
     * Capacity 34 fits the exact text: 21 characters for "GeneratedJsonAdapter(", 12 for the name
     * and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("PaymentToken").append(')') }

    override fun fromJson(reader: JsonReader): PaymentToken {
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                            "token", reader)
                }
                -1 -> {
                    // Unknown keys are consumed and ignored so the loop can move past them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after endObject, so an absent "token" is reported only once the whole object
        // is read.
        return PaymentToken(
                token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentToken?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}

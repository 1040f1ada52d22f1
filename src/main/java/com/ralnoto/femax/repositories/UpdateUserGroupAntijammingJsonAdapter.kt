/*
 * Converts UpdateUserGroupAntijamming to and from a JSON object with the keys anti_jamming_time
 * and anti_jamming_telephone, passing each value to an adapter obtained from the Moshi instance.
 * Reading requires both keys with non-null values and skips any other key, while writing emits
 * both keys.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateUserGroupAntijammingJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserGroupAntijamming>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 means the time and 1 means
     * the telephone.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("anti_jamming_time", "anti_jamming_telephone")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "anti_jamming_time")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "anti_jamming_telephone")

    override fun toString(): String {
        // The capacity of 48 equals the length of the result: 21 characters for the prefix, 26 for
        // the type name and 1 for the closing parenthesis.
        return StringBuilder(48).apply {
            append("GeneratedJsonAdapter(").append("UpdateUserGroupAntijamming").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): UpdateUserGroupAntijamming {
        var anti_jamming_time: Int? = null
        var anti_jamming_telephone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key throws at once, and if a key repeats, the later
                // value wins.
                0 -> anti_jamming_time = intAdapter.fromJson(reader)?:throw Util.unexpectedNull("anti_jamming_time", "anti_jamming_time", reader)
                1 -> anti_jamming_telephone = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("anti_jamming_telephone", "anti_jamming_telephone", reader)
                -1 -> {
                    // Keys outside options give -1 and are skipped together with their value, so
                    // extra fields never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws here, only after the whole object has been consumed; for example
        // {"anti_jamming_time":5} fails on anti_jamming_telephone.
        return UpdateUserGroupAntijamming(anti_jamming_time?:throw Util.missingProperty("anti_jamming_time", "anti_jamming_time", reader),
                anti_jamming_telephone?:throw Util.missingProperty("anti_jamming_telephone", "anti_jamming_telephone", reader))
    }

    override fun toJson(writer: JsonWriter, value: UpdateUserGroupAntijamming?) {
        if (value == null) {
            // To write a null value, the adapter has to be wrapped with nullSafe(), which handles
            // null before this method is reached.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("anti_jamming_time")
        intAdapter.toJson(writer, value.anti_jamming_time)
        writer.name("anti_jamming_telephone")
        stringAdapter.toJson(writer, value.anti_jamming_telephone)
        writer.endObject()
    }
}

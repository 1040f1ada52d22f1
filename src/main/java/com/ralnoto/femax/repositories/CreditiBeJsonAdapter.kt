/*
 * Reads and writes CreditiBe as a JSON object using Moshi's streaming API. Keys are matched by
 * index against one options table, string and int values go through adapters fetched once from
 * Moshi, and unknown keys are skipped. Reading fails unless all three fields are present and
 * non-null. Writing always emits sku, credits and description in that order.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
class CreditiBeJsonAdapter(moshi: Moshi): JsonAdapter<CreditiBe>() {
    /**
     * The order here fixes the indexes 0, 1 and 2 that fromJson's when branches use, so both must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sku", "credits", "description")

    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>

    init {
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "sku")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "numberOfCredits")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreditiBe)"
    }

    override fun fromJson(reader: JsonReader): CreditiBe {
        var sku: String? = null
        var numberOfCredits: Int? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options.
            when (reader.selectName(this.options)) {
                0 -> sku = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                1 -> numberOfCredits = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfCredits", "credits", reader)
                2 -> description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }

        reader.endObject()

        // A key that is present but null has already failed inside the loop; these checks catch
        // keys that never appeared.
        if (sku == null) throw Util.missingProperty("sku", "sku", reader)
        if (numberOfCredits == null) throw Util.missingProperty("numberOfCredits", "credits", reader)
        if (description == null) throw Util.missingProperty("description", "description", reader)

        return CreditiBe(sku, numberOfCredits, description)
    }

    override fun toJson(writer: JsonWriter, value: CreditiBe?) {
        // Null is rejected here rather than written as JSON null.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sku")
        this.stringAdapter.toJson(writer, value.sku)
        writer.name("credits")
        this.intAdapter.toJson(writer, value.numberOfCredits)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}

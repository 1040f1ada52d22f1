/*
 * Converts ZonaMessage to and from JSON with five keys, mapping "product" to productId and "id" to
 * zonaId. fromJson gathers values into nullable locals, throws on an explicit null or a missing
 * key, and then calls the ZonaMessage constructor directly with named arguments. toJson writes the
 * five properties back under their JSON names in a fixed order.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ZonaMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ZonaMessage>() {
    /**
     * The order here must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product", "id", "status", "included", "type"
    )
    /**
     * One Int adapter serves product, id and included; one String adapter serves status and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "productId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String {
        // 33 = 21 + 11 + 1, the length of "GeneratedJsonAdapter(ZonaMessage)".
        return StringBuilder(33).append("GeneratedJsonAdapter(").append("ZonaMessage").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ZonaMessage {
        reader.beginObject()

        var productId: Int? = null
        var zonaId: Int? = null
        var status: String? = null
        var included: Int? = null
        var type: String? = null

        // An unknown key is skipped with its value; a repeated key keeps the last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the Kotlin property and the JSON key, for example
                // productId and product.
                0 -> { productId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product", reader) }
                1 -> { zonaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zonaId", "id", reader) }
                2 -> { status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader) }
                3 -> { included = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("included", "included", reader) }
                4 -> { type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader) }
                -1 -> { reader.skipName(); reader.skipValue() }
                else -> { }
            }
        }

        reader.endObject()

        // The checks run in parameter order, so when several keys are missing, the first one in
        // that order is reported.
        return ZonaMessage(
            productId = productId ?: throw Util.missingProperty("productId", "product", reader),
            zonaId = zonaId ?: throw Util.missingProperty("zonaId", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            included = included ?: throw Util.missingProperty("included", "included", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ZonaMessage?) {
        // A null value must be handled by nullSafe() before it reaches this method.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("product"); intAdapter.toJson(writer, value.productId)
        writer.name("id"); intAdapter.toJson(writer, value.zonaId)
        writer.name("status"); stringAdapter.toJson(writer, value.status)
        writer.name("included"); intAdapter.toJson(writer, value.included)
        writer.name("type"); stringAdapter.toJson(writer, value.type)

        writer.endObject()
    }
}

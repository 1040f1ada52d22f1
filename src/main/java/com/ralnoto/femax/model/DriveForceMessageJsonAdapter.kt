/*
 * Converts between JSON objects and DriveForceMessage using Moshi, mapping the JSON keys
 * "product", "group", "usergroup" and "msg" onto productId, groupId, utenzaId and msg. Reading
 * matches each key against the options table by index and hands the value to a shared Int or
 * String adapter. The object is built only after the whole JSON object has been consumed. Writing
 * emits the four keys in a fixed order. A JSON null field, an absent field, or a null value to
 * write all throw.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DriveForceMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DriveForceMessage>() {

    /**
     * The order of these names sets the indices 0 to 3 that selectName returns in fromJson, so any
     * reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("product", "group", "usergroup", "msg")
    /**
     * This single Int adapter is reused for all three integer fields, even though it is requested
     * under the name "productId".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "productId"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "msg"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DriveForceMessage" + ")"
    }

    override fun fromJson(reader: JsonReader): DriveForceMessage {
        // These nullable locals record which keys were seen; if a key appears twice, the later
        // value overwrites the earlier one.
        var productId: Int? = null
        var groupId: Int? = null
        var utenzaId: Int? = null
        var msg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws here through unexpectedNull,
                // whereas an absent key throws missingProperty after the loop.
                0 -> productId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId", "product", reader
                )
                1 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "groupId", "group", reader
                )
                2 -> utenzaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "utenzaId", "usergroup", reader
                )
                3 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "msg", "msg", reader
                )
                -1 -> {
                    // Unknown keys, such as "extra" in {"product":1,"extra":true}, are skipped
                    // name first and then value, so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"product":3,"group":7,"msg":"x"} has no "usergroup", so this construction
        // throws missingProperty naming utenzaId and usergroup.
        return DriveForceMessage(
            productId = productId ?: throw Util.missingProperty("productId", "product", reader),
            groupId = groupId ?: throw Util.missingProperty("groupId", "group", reader),
            utenzaId = utenzaId ?: throw Util.missingProperty("utenzaId", "usergroup", reader),
            msg = msg ?: throw Util.missingProperty("msg", "msg", reader)
        )
    }

    /**
     * Null values must be handled by wrapping this adapter with nullSafe(). Output keys always
     * come in the order product, group, usergroup, msg, whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value: DriveForceMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        intAdapter.toJson(writer, value.productId)
        writer.name("group")
        intAdapter.toJson(writer, value.groupId)
        writer.name("usergroup")
        intAdapter.toJson(writer, value.utenzaId)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}

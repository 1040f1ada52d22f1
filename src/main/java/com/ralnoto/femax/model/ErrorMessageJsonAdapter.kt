/*
 * Reads and writes ErrorMessage as a JSON object with keys "msg" and "code", using Moshi's String
 * and Int adapters for the values. fromJson walks the object, matches keys by their index in the
 * options table and skips unknown keys. It builds the object only after endObject. A null value or
 * a missing key throws. toJson writes msg and then code, and refuses a null ErrorMessage.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorMessage>() {

    /**
     * Index 0 is "msg" and index 1 is "code", which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msg", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "msg"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "code"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ErrorMessage" + ")"
    }

    override fun fromJson(reader: JsonReader): ErrorMessage {
        var msg: String? = null
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "msg", "msg", reader
                )
                // For example, {"msg":"x","code":null} throws here, while {"msg":"x"} gets through
                // the loop and then hits the missingProperty throw for code below.
                1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code", "code", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorMessage(
            msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}

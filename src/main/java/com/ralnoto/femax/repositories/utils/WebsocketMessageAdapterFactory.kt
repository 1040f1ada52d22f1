/*
 * Decodes polymorphic websocket messages: the JSON object names its subtype in a type field and
 * holds the payload in a content field. The factory supplies the adapter only for
 * WebsocketMessage. fromJson scans a peeked copy of the object to find the type label and maps it
 * to a content Type. It then reads the real stream up to the content field and decodes it with
 * Moshi's adapter for that Type; an object without a content field gets NoContent. Encoding
 * throws.
 */
package com.ralnoto.femax.repositories.utils

import com.ralnoto.femax.model.NoContent
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.model.WebsocketMessageContent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type
import java.util.Arrays

class WebsocketMessageAdapterFactory(
        private val mappings: Map<String, Type>,
        private val typeKey: String = "type",
        private val contentKey: String = "content") : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try other factories for every other type.
        if (Types.getRawType(type) != WebsocketMessage::class.java) {
            return null
        }
        return WebsocketMessageAdapter(moshi, mappings, typeKey, contentKey)
    }

    class WebsocketMessageAdapter(
            private val moshi: Moshi,
            private val mappings: Map<String, Type>,
            private val typeKey: String = "type",
            private val contentKey: String = "content") : JsonAdapter<WebsocketMessage>() {

        /**
         * The array order matches typeValuesOptions, so the index from selectString picks the
         * label back out of it.
         */
        private val typeValues = mappings.keys.toTypedArray()
        private val typeKeyOptions = JsonReader.Options.of(typeKey)
        private val typeValuesOptions = JsonReader.Options.of(*typeValues)
        private val contentOptions = JsonReader.Options.of(contentKey)

        override fun fromJson(reader: JsonReader): WebsocketMessage? {
            // The peeked reader leaves the stream in place, so the type field may come after
            // content in the object.
            val type = findType(reader.peekJson())
            val typeValue = typeValues[type]
            val contentType = mappings.getValue(typeValue)

            val content = when {
                advanceToContent(reader) -> moshi.adapter<WebsocketMessageContent>(contentType).fromJson(reader)
                else -> NoContent
            }

            // Skips any fields after content so endObject can close the object.
            while (reader.hasNext()) {
                reader.skipName()
                reader.skipValue()
            }
            reader.endObject()

            // If the content adapter returns null, for example on a JSON null, the whole message
            // is null.
            return if (content != null) WebsocketMessage(typeValue, content) else null
        }

        private fun findType(reader: JsonReader): Int {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.selectName(typeKeyOptions) == -1) {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                val type = reader.selectString(typeValuesOptions)
                if (type == -1) {
                    // An unmapped label stops decoding rather than falling back to a default.
                    throw JsonDataException("Expected one of ${Arrays.toString(typeValues)} for key '$typeKey' but found '${reader.nextString()}'. Register a subtype for this label.")
                }
                // Closes only the peeked copy; the caller's reader stays open.
                reader.close()
                return type
            }
            throw JsonDataException("Missing $typeKey")
        }

        private fun advanceToContent(reader: JsonReader): Boolean {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.selectName(contentOptions) != -1) {
                    return true
                } else {
                    reader.skipName()
                    reader.skipValue()
                }
            }
            return false
        }

        override fun toJson(writer: JsonWriter, value: WebsocketMessage?) {
            throw UnsupportedOperationException()
        }
    }
}

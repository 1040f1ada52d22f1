/*
 * Reads and writes RatingRequest as a JSON object whose one key, last_versioncode, holds a number,
 * using Moshi's primitive long adapter. Reading ignores unknown keys and builds the object
 * directly through its constructor, because its one property has no default to track.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RatingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RatingRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("last_versioncode")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastVersionCode")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RatingRequest").append(')')
    }


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RatingRequest {
    // This is nullable so an absent key can be told apart from a parsed value, and if a key
    // repeats, the last value read wins.
    var lastVersionCode: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null is rejected here, while an absent key is caught only after the loop by
            // missingProperty.
            lastVersionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastVersionCode", "last_versioncode", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RatingRequest(
        lastVersionCode = lastVersionCode ?: throw Util.missingProperty("lastVersionCode", "last_versioncode", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: RatingRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last_versioncode")
    longAdapter.toJson(writer, value.lastVersionCode)
    writer.endObject()
  }
}

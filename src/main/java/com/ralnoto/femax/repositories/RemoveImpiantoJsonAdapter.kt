/*
 * Maps RemoveImpianto to and from a JSON object whose only known key is product_id, held in the
 * Kotlin property productId. Reading skips every other key and requires product_id to be present
 * and non-null. Writing emits just that one key.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RemoveImpiantoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoveImpianto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "productId")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemoveImpianto").append(')') }

  public override fun fromJson(reader: JsonReader): RemoveImpianto {
    var productId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the Kotlin property productId and the JSON key product_id, so a
        // message can be traced from either side.
        0 -> productId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body such as {}, or one with only unknown keys, fails here with missingProperty.
    return RemoveImpianto(
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoveImpianto?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    intAdapter.toJson(writer, value_.productId)
    writer.endObject()
  }
}

/*
 * Converts a CaricoMessage to and from a JSON object with the keys "product", "id" and "state",
 * which fill productId, caricoId and state. Reading walks the object's names once and matches each
 * against a fixed options table. Writing emits all three keys in a fixed order. Both directions
 * hand the values themselves to an Int adapter and a String adapter taken from the Moshi instance
 * at construction.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CaricoMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CaricoMessage>() {
  /**
   * fromJson's when branches depend on the position of each name here: 0 is "product", 1 is "id"
   * and 2 is "state", so reordering this list changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product", "id", "state")

  /**
   * One adapter serves both integer keys, "product" and "id".
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "productId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "state")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CaricoMessage").append(')') }

  override fun fromJson(reader: JsonReader): CaricoMessage {
    var productId: Int? = null
    var caricoId: Int? = null
    var state: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a key throws here instead of leaving the field unset, so a
        // null value is reported differently from a missing key.
        0 -> productId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product", reader)
        1 -> caricoId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caricoId", "id",
            reader)
        2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value consumes an unknown entry such as "extra": {...}
          // whole, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, and the matching property throws
    // missingProperty. If a key appears twice, the later value wins.
    return CaricoMessage(
        productId = productId ?: throw Util.missingProperty("productId", "product", reader),
        caricoId = caricoId ?: throw Util.missingProperty("caricoId", "id", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CaricoMessage?) {
    // Null is rejected here, so writing a null value needs this adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product")
    intAdapter.toJson(writer, value.productId)
    writer.name("id")
    intAdapter.toJson(writer, value.caricoId)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}

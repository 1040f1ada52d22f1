/*
 * Converts AddImpianto to and from a JSON object with Moshi, using the snake-case keys listed in
 * options. fromJson reads the keys in any order into nullable locals and builds the object only
 * after endObject. Because of this, a JSON null and an absent key fail with different errors.
 * toJson writes all three fields in a fixed order through the one shared string adapter.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddImpiantoJsonAdapter(moshi: Moshi) : JsonAdapter<AddImpianto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_serial",
      "utenza",
      "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "productSerial")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AddImpianto").append(')') }

  override fun fromJson(reader: JsonReader): AddImpianto {
    var productSerial: String? = null
    var utenza: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other name; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> productSerial = stringAdapter.fromJson(reader) ?:
         throw Util.unexpectedNull("productSerial", "product_serial", reader)
        1 -> utenza = stringAdapter.fromJson(reader) ?:
         throw Util.unexpectedNull("utenza", "utenza", reader)
        2 -> code = stringAdapter.fromJson(reader) ?:
         throw Util.unexpectedNull("code", "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input with no code key gets this far and then fails with a missing-property
    // error that names both code and its JSON key.
    return AddImpianto(
        productSerial = productSerial ?:
          throw Util.missingProperty("productSerial", "product_serial", reader),
        utenza = utenza ?:
          throw Util.missingProperty("utenza", "utenza", reader),
        code = code ?:
          throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AddImpianto?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_serial")
    stringAdapter.toJson(writer, value.productSerial)
    writer.name("utenza")
    stringAdapter.toJson(writer, value.utenza)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}

/*
 * Converts Crediti to and from a JSON object with the keys "number_of_credits", "description" and
 * "sku_json". Reading loops over the object's names, matches each against a fixed options table
 * and keeps one nullable local per field; the object is built only after the closing brace.
 * Writing emits the three keys in a fixed order. Value handling goes to an Int adapter and a
 * String adapter obtained from Moshi at construction.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreditiJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Crediti>() {
  /**
   * fromJson branches on the position of each name here (0, 1, 2), so this order must stay in step
   * with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number_of_credits",
      "description", "sku_json")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "numberOfCredits")

  /**
   * Shared by description and sku_json; the "description" argument only names the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "description")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Crediti").append(')') }

  override fun fromJson(reader: JsonReader): Crediti {
    var numberOfCredits: Int? = null
    var description: String? = null
    var skuJson: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key throws unexpectedNull at once, which keeps it distinct from a
        // key that is absent.
        0 -> numberOfCredits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberOfCredits", "number_of_credits", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> skuJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuJson",
            "sku_json", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed with their values, so new server-side fields do not break
          // reading.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the three keys left unset fails with missingProperty; for example, an object holding
    // only "description" fails on numberOfCredits first.
    return Crediti(
        numberOfCredits = numberOfCredits ?: throw Util.missingProperty("numberOfCredits",
            "number_of_credits", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        skuJson = skuJson ?: throw Util.missingProperty("skuJson", "sku_json", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Crediti?) {
    // Null is not written as JSON null here; callers that need that must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number_of_credits")
    intAdapter.toJson(writer, value.numberOfCredits)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("sku_json")
    stringAdapter.toJson(writer, value.skuJson)
    writer.endObject()
  }
}

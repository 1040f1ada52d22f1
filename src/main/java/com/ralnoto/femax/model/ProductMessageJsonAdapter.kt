/*
 * Converts ProductMessage to and from a JSON object with the keys product, overall_status and
 * status. Reading collects each value into a nullable local and skips unknown keys. It then calls
 * the constructor directly, since every property is required. Writing emits the three fields in
 * the same order.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductMessage>() {
  /**
   * Indices 0 to 2 select the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product", "overall_status",
      "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "product")

  private val statoImpiantoAdapter: JsonAdapter<StatoImpianto> =
      moshi.adapter(StatoImpianto::class.java, emptySet(), "overallStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductMessage").append(')') }

  override fun fromJson(reader: JsonReader): ProductMessage {
    // Null here means not yet seen, so a missing key stays distinct from any real value.
    var product: Int? = null
    var overallStatus: StatoImpianto? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull, and a repeated key keeps its last value.
        0 -> product = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product",
            reader)
        1 -> overallStatus = statoImpiantoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("overallStatus", "overall_status", reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty, naming both the property and its JSON key, for example
    // overallStatus and overall_status.
    return ProductMessage(
        product = product ?: throw Util.missingProperty("product", "product", reader),
        overallStatus = overallStatus ?: throw Util.missingProperty("overallStatus", "overall_status", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProductMessage?) {
    // Only non-null values are accepted; writing null needs a nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product")
    intAdapter.toJson(writer, value.product)
    writer.name("overall_status")
    statoImpiantoAdapter.toJson(writer, value.overallStatus)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}

/*
 * Converts Notifica to and from a JSON object with snake_case keys, handing each field to an
 * adapter obtained from Moshi. Reading records in a bitmask which fields appeared. It then builds
 * the object through a cached reflective constructor, which fills the remaining fields with Kotlin
 * defaults. Writing emits all six fields in a fixed order.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class NotificaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Notifica>() {
  /**
   * Key order matches the numbers selectName returns, which are the branch numbers of the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "push_type", "description",
      "product_name", "timestamp", "profile")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val pushTypeAdapter: JsonAdapter<PushType> = moshi.adapter(PushType::class.java,
      emptySet(), "pushType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "timestamp")

  /**
   * Caches the reflective constructor lookup; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Notifica>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Notifica").append(')') }

  override fun fromJson(reader: JsonReader): Notifica {
    // The 0 placeholders suit the primitive int parameters; the constructor ignores them whenever
    // their mask bit stays set.
    var id: Int? = 0
    var pushType: PushType? = null
    var description: String? = null
    var productName: String? = null
    var timestamp: Date? = null
    var profile: Int? = 0
    // Bits 0 (id) to 5 (profile) start set, which means use the default, and reading a field
    // clears its bit. For example, a body with only id and timestamp leaves 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than treated as absent, and a repeated key
          // overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pushType = pushTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushType",
              "push_type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          productName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName",
              "product_name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // No mask bit is cleared here, because a missing timestamp throws when the constructor
        // arguments are built.
        4 -> timestamp = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        5 -> {
          profile = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The six properties plus the int mask and the marker type match the synthetic defaults
    // constructor that Kotlin generates.
    val localConstructor: Constructor<Notifica> = this.constructorRef ?:
        Notifica::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, PushType::class.java,
        String::class.java, String::class.java, Date::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        id,
        pushType,
        description,
        productName,
        timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        profile,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Notifica?) {
    // Every field is written unconditionally, so writing a null value needs a nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("push_type")
    pushTypeAdapter.toJson(writer, value.pushType)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("product_name")
    stringAdapter.toJson(writer, value.productName)
    writer.name("timestamp")
    dateAdapter.toJson(writer, value.timestamp)
    writer.name("profile")
    intAdapter.toJson(writer, value.profile)
    writer.endObject()
  }
}

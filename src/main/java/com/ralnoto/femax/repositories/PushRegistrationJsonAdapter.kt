/*
 * Converts PushRegistration to and from a JSON object with the keys registration_id and
 * cloud_message_type, passing each string value to a shared Moshi String adapter. Reading collects
 * both fields into locals and skips unknown keys with their values. It then builds the object
 * through a reflectively found constructor that takes a bit mask, so a missing cloud_message_type
 * falls back to the default declared on PushRegistration. Writing emits both keys in a fixed order
 * and rejects a null value instead of writing JSON null.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class PushRegistrationJsonAdapter(moshi: Moshi) : JsonAdapter<PushRegistration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("registration_id",
      "cloud_message_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "registrationId")

  @Volatile
  private var constructorRef: Constructor<PushRegistration>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PushRegistration").append(')')
    }


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): PushRegistration {
    var registrationId: String? = null
    var cloudMessageType: String? = null
    // Each set bit tells the constructor to use the declared default for that parameter, and
    // starting from -1 sets every bit until a key is seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            registrationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registrationId", "registration_id", reader)
        }
        1 -> {
            cloudMessageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cloud_message_type", "cloud_message_type", reader)
          // Clears bit 1, the second parameter: -1 and 0xfffffffd gives -3, so the parsed
          // cloudMessageType is used instead of its default.
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup runs once and is cached, and the volatile field lets other threads see the cached
    // constructor.
    val localConstructor = constructorRef ?: PushRegistration::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(registrationId ?: throw Util.missingProperty("registrationId", "registration_id", reader), cloudMessageType, mask0, null)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: PushRegistration?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registration_id")
    stringAdapter.toJson(writer, value.registrationId)
    writer.name("cloud_message_type")
    stringAdapter.toJson(writer, value.cloud_message_type)
    writer.endObject()
  }
}

/*
 * Converts RegisterProfile to and from a JSON object with the string keys first_name and
 * last_name. Reading loops over the object's keys, keeps each known value in a nullable local, and
 * skips unknown keys with their values. Only after endObject does it check that both names
 * arrived. Writing always emits both keys in the same order.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RegisterProfileJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterProfile>() {
  /**
   * The option indexes match the when branches below: 0 is first_name, 1 is last_name, and -1
   * means no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name")

  /**
   * One String adapter serves both properties, because both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RegisterProfile").append(')')
    }


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RegisterProfile {
    var firstName: String? = null
    var lastName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
        }
        1 -> {
            lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"first_name":"A"} the loop ends with lastName still null, so missingProperty is thrown
    // for last_name.
    return RegisterProfile(
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: RegisterProfile?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.lastName)
    writer.endObject()
  }
}

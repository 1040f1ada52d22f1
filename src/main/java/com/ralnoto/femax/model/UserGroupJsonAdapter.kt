/*
 * Converts between a JSON object and a UserGroup using Moshi's streaming reader and writer.
 * fromJson collects each known key into a local nullable variable and skips unknown keys. It
 * builds the UserGroup only after the object closes, so required fields are checked once, at the
 * end. toJson writes all seven fields back in a fixed order, using the same adapters that the
 * constructor looks up once.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class UserGroupJsonAdapter(moshi: Moshi) : JsonAdapter<UserGroup>() {
  /**
   * Order matters: selectName returns a key's position in this list, and the branches in fromJson
   * are numbered to match, so inserting a name here shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "credits",
      "inserted_group",
      "expire_subscription",
      "anti_jamming_time",
      "anti_jamming_telephone")

  /**
   * One Int adapter serves id, credits and anti_jamming_time; the field name passed in only
   * appears in Moshi's error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inserted_group")

  /**
   * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered, or this
   * lookup throws while the adapter is being constructed.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "expire_subscription")

  @ExperimentalStdlibApi
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UserGroup").append(')')
  }

  /**
   * A key present with a null value throws unexpectedNull at once, while a required key that never
   * appears throws missingProperty after endObject; inserted_group alone may be null or absent. A
   * repeated key overwrites the earlier value, so the last one wins.
   */
  public override fun fromJson(reader: JsonReader): UserGroup {
    var id: Int? = null
    var name: String? = null
    var credits: Int? = null
    var inserted_group: String? = null
    var expire_subscription: Date? = null
    var anti_jamming_time: Int? = null
    var anti_jamming_telephone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        2 -> credits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credits",
            "credits", reader)
        3 -> inserted_group = nullableStringAdapter.fromJson(reader)
        4 -> expire_subscription =
            dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expire_subscription", "expire_subscription", reader)
        5 -> anti_jamming_time =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anti_jamming_time", "anti_jamming_time", reader)
        6 -> anti_jamming_telephone = stringAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("anti_jamming_telephone", "anti_jamming_telephone", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the key and skipValue consumes its whole value, including any nested
          // object or array, which leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":1,"name":"A"} throws missingProperty for credits, the first required field
    // still null.
    return UserGroup(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        credits = credits ?: throw Util.missingProperty("credits", "credits", reader),
        inserted_group = inserted_group,
        expire_subscription = expire_subscription ?: throw Util.missingProperty("expire_subscription", "expire_subscription", reader),
        anti_jamming_time = anti_jamming_time ?: throw Util.missingProperty("anti_jamming_time", "anti_jamming_time", reader),
        anti_jamming_telephone = anti_jamming_telephone ?: throw Util.missingProperty("anti_jamming_telephone", "anti_jamming_telephone", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: UserGroup?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("credits")
    intAdapter.toJson(writer, value.credits)
    writer.name("inserted_group")
    nullableStringAdapter.toJson(writer, value.inserted_group)
    writer.name("expire_subscription")
    dateAdapter.toJson(writer, value.expire_subscription)
    writer.name("anti_jamming_time")
    intAdapter.toJson(writer, value.anti_jamming_time)
    writer.name("anti_jamming_telephone")
    stringAdapter.toJson(writer, value.anti_jamming_telephone)
    writer.endObject()
  }
}

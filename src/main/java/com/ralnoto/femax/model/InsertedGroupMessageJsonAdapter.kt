/*
 * Converts InsertedGroupMessage to and from a two-key JSON object with Moshi. fromJson reads keys
 * in any order, skips unknown ones, requires usergroup_id and treats inserted_group as optional,
 * then calls the primary constructor directly; toJson writes both keys.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InsertedGroupMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InsertedGroupMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("usergroup_id", "inserted_group")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "usergroupId")

  /**
   * Unlike intAdapter, this one accepts JSON null, so inserted_group may be null or absent, and
   * both cases yield a null insertedGroup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "insertedGroup")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("InsertedGroupMessage").append(')') }

  override fun fromJson(reader: JsonReader): InsertedGroupMessage? {
    var usergroupId: Int? = null
    var insertedGroup: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for usergroup_id is rejected immediately, while a missing key is caught only
        // after endObject.
        0 -> usergroupId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("usergroupId", "usergroup_id", reader)
        1 -> insertedGroup = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No default-value mask is needed because every constructor argument is supplied, with a
    // missing insertedGroup simply passing null.
    return InsertedGroupMessage(
        usergroupId = usergroupId ?: throw Util.missingProperty("usergroupId", "usergroup_id",
            reader),
        insertedGroup = insertedGroup
    )
  }

  override fun toJson(writer: JsonWriter, value: InsertedGroupMessage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("usergroup_id")
    intAdapter.toJson(writer, value.usergroupId)
    writer.name("inserted_group")
    nullableStringAdapter.toJson(writer, value.insertedGroup)
    writer.endObject()
  }
}

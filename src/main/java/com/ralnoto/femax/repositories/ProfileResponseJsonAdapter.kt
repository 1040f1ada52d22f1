/*
 * Converts ProfileResponse to and from a JSON object with the keys user, first_name, last_name and
 * avatar. Reading matches each key against a prebuilt options table and hands the value to a User
 * or String adapter. Unknown keys are skipped, and reading fails if any of the four values is null
 * or absent.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileResponse>() {
  /**
   * Order matters here, because selectName returns the index into this list and the when in
   * fromJson branches on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user",
      "first_name", "last_name", "avatar")

  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(),
      "user")

  /**
   * A single String adapter is reused for first_name, last_name and avatar.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  override fun toString(): String {
    return "GeneratedJsonAdapter(${"ProfileResponse"})"
  }

  override fun fromJson(reader: JsonReader): ProfileResponse {
    var user: User? = null
    var firstName: String? = null
    var lastName: String? = null
    var avatar: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key first_name yields 1, and a key not in options yields -1.
      when (reader.selectName(options)) {
        0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "first_name", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "last_name", reader)
        3 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
            "avatar", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, so missingProperty is thrown; this
    // is a different error from the unexpectedNull thrown for an explicit JSON null.
    return ProfileResponse(
        user = user ?: throw Util.missingProperty("user", "user", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every write emits all four keys in this fixed order.
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("avatar")
    stringAdapter.toJson(writer, value.avatar)
    writer.endObject()
  }
}

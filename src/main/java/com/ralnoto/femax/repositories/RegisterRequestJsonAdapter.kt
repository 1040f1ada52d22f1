/*
 * Converts RegisterRequest to and from JSON with Moshi. The constructor builds the name table and
 * both delegate adapters once, and every fromJson and toJson call reuses them. Reading collects
 * each known key into a nullable local and skips unknown keys. The object is built only after the
 * closing brace, so key order in the input does not matter.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegisterRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterRequest>() {
  /**
   * Order matters here: selectName returns the index in this list, and fromJson's when branches
   * match on it (username is 0, profile is 4).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "email",
      "password1", "password2", "profile")

  /**
   * One String adapter serves all four string fields; the "username" argument only names the field
   * in Moshi's lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val registerProfileAdapter: JsonAdapter<RegisterProfile> =
      moshi.adapter(RegisterProfile::class.java, emptySet(), "profile")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RegisterRequest").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterRequest {
    var username: String? = null
    var email: String? = null
    var password1: String? = null
    var password2: String? = null
    var profile: RegisterProfile? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails at once with unexpectedNull, before the
        // missing-property checks run.
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        2 -> password1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password1",
            "password1", reader)
        3 -> password2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password2",
            "password2", reader)
        4 -> profile = registerProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards nested objects and arrays, so extra keys of any shape are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws missingProperty. With a duplicate key the later value wins, because
    // the local is just reassigned: {"username":"a","username":"b",...} yields username "b".
    return RegisterRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        password1 = password1 ?: throw Util.missingProperty("password1", "password1", reader),
        password2 = password2 ?: throw Util.missingProperty("password2", "password2", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RegisterRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in a fixed order. password1 and password2 are sent as given, with no
    // comparison between them here.
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password1")
    stringAdapter.toJson(writer, value_.password1)
    writer.name("password2")
    stringAdapter.toJson(writer, value_.password2)
    writer.name("profile")
    registerProfileAdapter.toJson(writer, value_.profile)
    writer.endObject()
  }
}

/*
 * Converts Gruppo objects to and from JSON objects with the keys id, name, status, insertable and
 * waitingForResponse, using Moshi. The constructor resolves one sub-adapter per value type, and
 * the @GruppoStatusJson qualifier picks the status adapter. Reading collects each value into a
 * local, then builds Gruppo through a reflective constructor that is looked up once and cached.
 * That call passes a bit mask, so an absent waitingForResponse falls back to Gruppo's own default.
 * Writing always emits all five keys in fixed order.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class GruppoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Gruppo>() {
  /**
   * Each name's position here is the index selectName returns in fromJson, so reordering this list
   * means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "status",
      "insertable", "waitingForResponse")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @field:GruppoStatusJson
  private val gruppoStatusAtGruppoStatusJsonAdapter: JsonAdapter<GruppoStatus> = moshi.adapter(GruppoStatus::class.java,
      Types.getFieldJsonQualifierAnnotations(javaClass,
      "gruppoStatusAtGruppoStatusJsonAdapter"), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "insertable")

  /**
   * Volatile so a constructor cached by one thread is seen by others; threads racing here may each
   * look it up, which only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Gruppo>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Gruppo").append(')') }

  override fun fromJson(reader: JsonReader): Gruppo {
    var id: Int? = null
    var name: String? = null
    var status: GruppoStatus? = null
    var insertable: Boolean? = null
    var waitingForResponse: Boolean = false
    // A set bit marks a constructor parameter that should take its default value; only bit 4,
    // which belongs to waitingForResponse as the fifth parameter, is ever cleared.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.intAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
        2 -> status = gruppoStatusAtGruppoStatusJsonAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("status", "status", reader)
        3 -> insertable = this.booleanAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("insertable", "insertable", reader)
        4 -> {
          waitingForResponse = this.booleanAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("waitingForResponse",
              "waitingForResponse", reader)

          // -1 and 0xffffffef leaves every bit set except bit 4, so the value read from JSON is
          // used instead of the default.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var localConstructor: Constructor<Gruppo>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = Gruppo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, GruppoStatus::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Required fields absent from the JSON fail here with missingProperty, while an explicit JSON
    // null already failed while reading with unexpectedNull; the trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
          id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
          name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
          status ?: throw com.squareup.moshi.internal.Util.missingProperty("status", "status",
        reader), insertable ?: throw com.squareup.moshi.internal.Util.missingProperty("insertable",
        "insertable", reader),
          waitingForResponse,
          mask0,
          null
        )
  }

  override fun toJson(writer: JsonWriter, value: Gruppo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.intAdapter.toJson(writer, value.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("status")
    this.gruppoStatusAtGruppoStatusJsonAdapter.toJson(writer, value.status)
    writer.name("insertable")
    this.booleanAdapter.toJson(writer, value.insertable)
    writer.name("waitingForResponse")
    this.booleanAdapter.toJson(writer, value.waitingForResponse)
    writer.endObject()
  }

}
